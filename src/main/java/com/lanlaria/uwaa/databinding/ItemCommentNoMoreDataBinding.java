/*
 * Wraps the item_comment_no_more_data layout, whose single required child is a BoldTextView with
 * id tvNoMoreData. bind looks it up under the given root and builds the holder, and both inflate
 * overloads funnel into bind.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;

public final class ItemCommentNoMoreDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BoldTextView tvNoMoreData;

  private ItemCommentNoMoreDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull BoldTextView tvNoMoreData) {
    this.rootView = rootView;
    this.tvNoMoreData = tvNoMoreData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentNoMoreDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the layout_ attributes on the root element are not
    // turned into layout params; a caller adding the root later supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentNoMoreDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_comment_no_more_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentNoMoreDataBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to the error below.
    int id;
    missingId: {
      id = R.id.tvNoMoreData;
      BoldTextView tvNoMoreData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMoreData == null) {
        break missingId;
      }

      // The cast to ConstraintLayout follows the lookup, so a root of another class fails here
      // with ClassCastException.
      return new ItemCommentNoMoreDataBinding((ConstraintLayout) rootView, tvNoMoreData);
    }
    // Only tvNoMoreData is checked, so that is the id this message names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
