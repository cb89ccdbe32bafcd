/*
 * Wraps the item_home_staggered_banner layout, a ConstraintLayout root holding one horizontal
 * list, rvBanner. inflate builds the layout and gives its root to bind. bind finds the list under
 * the root and returns a holder with final references, or throws naming the missing id. The caller
 * gets the list from rvBanner and the item view from getRoot.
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
import com.lanlaria.uwaa.widget.HorizontalRecyclerView;

public final class ItemHomeStaggeredBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalRecyclerView rvBanner;

  private ItemHomeStaggeredBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalRecyclerView rvBanner) {
    this.rootView = rootView;
    this.rvBanner = rvBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeStaggeredBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeStaggeredBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_staggered_banner, parent, false);
    // attachToParent true needs a non-null parent; the one-argument inflate passes null with false
    // and so skips this step.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeStaggeredBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.rvBanner;
      // The search covers only the root's descendants, so rvBanner must sit inside the root
      // element; the declared type must also match the view class in the layout, or the assignment
      // fails with a ClassCastException.
      HorizontalRecyclerView rvBanner = ViewBindings.findChildViewById(rootView, id);
      if (rvBanner == null) {
        break missingId;
      }

      // The ConstraintLayout cast requires that type on the layout's top element; a root of any
      // other type fails here.
      return new ItemHomeStaggeredBannerBinding((ConstraintLayout) rootView, rvBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
