/*
 * Wraps the item_home_staggered_hor layout: a section header included from the staggered title
 * layout, and a horizontally scrolling list of the section's items. inflate builds the layout and
 * forwards the root to bind. bind binds the header through its own title holder, then finds the
 * list. It returns final references, or throws naming the first view not found, whether in this
 * holder or in the header.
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

public final class ItemHomeStaggeredHorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemHomeStaggeredTitleBinding floorTitle;

  @NonNull
  public final HorizontalRecyclerView rvFloorData;

  private ItemHomeStaggeredHorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemHomeStaggeredTitleBinding floorTitle,
      @NonNull HorizontalRecyclerView rvFloorData) {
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
  public static ItemHomeStaggeredHorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeStaggeredHorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the item root instead of the parent, so bind receives the
    // view whose children it searches.
    View root = inflater.inflate(R.layout.item_home_staggered_hor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeStaggeredHorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.floorTitle;
      // The included header is taken as a plain View because the title holder below needs only its
      // root to find ivMore and tvTitle.
      View floorTitle = ViewBindings.findChildViewById(rootView, id);
      if (floorTitle == null) {
        break missingId;
      }
      // The title holder throws for a missing ivMore or tvTitle before rvFloorData is checked, and
      // it also requires the header root to be a ConstraintLayout.
      ItemHomeStaggeredTitleBinding binding_floorTitle = ItemHomeStaggeredTitleBinding.bind(floorTitle);

      id = R.id.rvFloorData;
      // The view with id rvFloorData must be a HorizontalRecyclerView here; a view of another
      // class with the same id fails this assignment with a ClassCastException.
      HorizontalRecyclerView rvFloorData = ViewBindings.findChildViewById(rootView, id);
      if (rvFloorData == null) {
        break missingId;
      }

      // The outer root is cast the same way as the header root, so both top elements must be
      // ConstraintLayouts.
      return new ItemHomeStaggeredHorBinding((ConstraintLayout) rootView, binding_floorTitle,
          rvFloorData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
