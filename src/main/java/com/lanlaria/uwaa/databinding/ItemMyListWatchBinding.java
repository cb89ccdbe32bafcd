/*
 * Binds the item_my_list_watch layout, holding its ConstraintLayout root and one
 * HorizontalRecyclerView found by id. Both inflate methods build the tree from the resource and
 * pass its root to bind. bind either returns an instance or throws when that child is absent.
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

public final class ItemMyListWatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under this id must be a HorizontalRecyclerView or a subclass, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final HorizontalRecyclerView rvWatchHistory;

  private ItemMyListWatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalRecyclerView rvWatchHistory) {
    this.rootView = rootView;
    this.rvWatchHistory = rvWatchHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyListWatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyListWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only, so inflate returns the item root. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_my_list_watch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyListWatchBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // With a single child, the break path can only carry R.id.rvWatchHistory, so any
      // missing-view message names that id.
      id = R.id.rvWatchHistory;
      HorizontalRecyclerView rvWatchHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvWatchHistory == null) {
        break missingId;
      }

      // The root cast is checked here. A root that is not a ConstraintLayout throws
      // ClassCastException after the lookup succeeds.
      return new ItemMyListWatchBinding((ConstraintLayout) rootView, rvWatchHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
