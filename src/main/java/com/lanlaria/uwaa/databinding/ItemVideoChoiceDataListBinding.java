/*
 * Binds the state icon and name text of the item_video_choice_data_list layout to typed fields.
 * Either inflate overload builds the layout detached, optionally adds it to parent, then hands the
 * root to bind. bind looks up ivState and then tvName and throws if either is absent.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;

public final class ItemVideoChoiceDataListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivState;

  @NonNull
  public final BoldTextView tvName;

  private ItemVideoChoiceDataListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivState, @NonNull BoldTextView tvName) {
    this.rootView = rootView;
    this.ivState = ivState;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoChoiceDataListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoChoiceDataListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that match parent;
    // when attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.item_video_choice_data_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoChoiceDataListBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup skip straight past the return, leaving id set to the view
    // that was not found.
    missingId: {
      id = R.id.ivState;
      AppCompatImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tvName;
      BoldTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed, so an absent child is reported
      // before a wrong root type would surface as ClassCastException.
      return new ItemVideoChoiceDataListBinding((ConstraintLayout) rootView, ivState, tvName);
    }
    // For example, if ivState is found but tvName is absent, id still equals R.id.tvName and its
    // resource name ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
