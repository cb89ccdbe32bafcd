/*
 * Wraps the item_my_list_watch_child layout so callers reach its card, cover image, progress bar
 * and three text views as typed fields instead of repeated id lookups. Both inflate overloads
 * build the view tree and pass it to bind, which resolves each child once and constructs the
 * instance. bind can also be called on a tree inflated elsewhere, as long as it is this layout's
 * root. The instance only holds references, and getRoot returns the same root view that was bound.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class ItemMyListWatchChildBinding implements ViewBinding {
  /**
   * The bound root is kept private and exposed only through getRoot, which satisfies ViewBinding
   * with the layout's own top-level ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView ivGridCover;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RegularTextView tvEpInfo1;

  @NonNull
  public final RegularTextView tvEpInfo2;

  @NonNull
  public final RegularTextView tvName;

  private ItemMyListWatchChildBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull AppCompatImageView ivGridCover, @NonNull ProgressBar progressBar,
      @NonNull RegularTextView tvEpInfo1, @NonNull RegularTextView tvEpInfo2,
      @NonNull RegularTextView tvName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivGridCover = ivGridCover;
    this.progressBar = progressBar;
    this.tvEpInfo1 = tvEpInfo1;
    this.tvEpInfo2 = tvEpInfo2;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyListWatchChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the new root stays detached and the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyListWatchChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but never asking it to attach lets it build LayoutParams
    // suited to that parent. It also makes it return the item's own root rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.item_my_list_watch_child, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with null this call throws
      // NullPointerException before bind is reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyListWatchChildBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    // Lookups run in a fixed order and id holds the one just tried, so the exit below names the
    // first missing child. For example, a layout lacking tvEpInfo2 and tvName leaves id =
    // R.id.tvEpInfo2.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivGridCover;
      AppCompatImageView ivGridCover = ViewBindings.findChildViewById(rootView, id);
      if (ivGridCover == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvEpInfo1;
      RegularTextView tvEpInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEpInfo1 == null) {
        break missingId;
      }

      id = R.id.tvEpInfo2;
      RegularTextView tvEpInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEpInfo2 == null) {
        break missingId;
      }

      id = R.id.tvName;
      RegularTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ItemMyListWatchChildBinding((ConstraintLayout) rootView, cardView, ivGridCover,
          progressBar, tvEpInfo1, tvEpInfo2, tvName);
    }
    // Reached only by a break. getResourceName gives the full package:type/entry form, so the
    // message ends in something like id/tvEpInfo2 with the package in front.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
