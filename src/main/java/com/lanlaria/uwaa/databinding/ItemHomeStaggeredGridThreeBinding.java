/*
 * Wraps the item_home_staggered_grid_three layout: a section header included from the staggered
 * title layout, and a RecyclerView for the section's items. inflate builds the layout and forwards
 * the root to bind. bind finds the included header, binds it with its own title holder, then finds
 * the list, and returns both in final fields. Any view that is not found, in this holder or in the
 * header, stops binding with an exception.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;

public final class ItemHomeStaggeredGridThreeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemHomeStaggeredTitleBinding floorTitle;

  @NonNull
  public final RecyclerView rvFloorData;

  private ItemHomeStaggeredGridThreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemHomeStaggeredTitleBinding floorTitle, @NonNull RecyclerView rvFloorData) {
    this.rootView = rootView;
    this.floorTitle = floorTitle;
    this.rvFloorData = rvFloorData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeStaggeredGridThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeStaggeredGridThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so root is the item's own view; this is
    // what bind needs to look up children.
    View root = inflater.inflate(R.layout.item_home_staggered_grid_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeStaggeredGridThreeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.floorTitle;
      // The header is found as a plain View because it is the root of the included layout and is
      // handed whole to the title holder below.
      View floorTitle = ViewBindings.findChildViewById(rootView, id);
      if (floorTitle == null) {
        break missingId;
      }
      // The title holder checks ivMore and tvTitle inside the header; if either is absent it
      // throws its own exception here, before rvFloorData is looked up, and the message names the
      // inner view.
      ItemHomeStaggeredTitleBinding binding_floorTitle = ItemHomeStaggeredTitleBinding.bind(floorTitle);

      id = R.id.rvFloorData;
      // Reached only after the header is fully bound, so a layout missing both the header and the
      // list reports floorTitle.
      RecyclerView rvFloorData = ViewBindings.findChildViewById(rootView, id);
      if (rvFloorData == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout, otherwise a
      // ClassCastException is thrown instead of the missing-view error.
      return new ItemHomeStaggeredGridThreeBinding((ConstraintLayout) rootView, binding_floorTitle,
          rvFloorData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
