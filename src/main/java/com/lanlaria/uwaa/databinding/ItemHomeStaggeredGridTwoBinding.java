/*
 * Holds the views of one grid card from the item_home_staggered_grid_two layout: a cover image
 * inside a card, the name, a watch count with its icon, a tag text and a spacing view. inflate
 * builds the layout and forwards the root to bind. bind checks seven descendants one after
 * another, stops at the first one it cannot find, and throws naming that id. On success it returns
 * a holder of final references in which the root appears twice, as getRoot and as clParent.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class ItemHomeStaggeredGridTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final RegularTextView flowTag;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatImageView ivWatchLogo;

  @NonNull
  public final RegularTextView tvName;

  @NonNull
  public final RegularTextView tvWatchNum;

  @NonNull
  public final View viewPadding;

  /**
   * When built by bind, rootView and clParent are the same object, so changes through either field
   * act on the one root view.
   */
  private ItemHomeStaggeredGridTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ConstraintLayout clParent,
      @NonNull RegularTextView flowTag, @NonNull AppCompatImageView ivCover,
      @NonNull AppCompatImageView ivWatchLogo, @NonNull RegularTextView tvName,
      @NonNull RegularTextView tvWatchNum, @NonNull View viewPadding) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.clParent = clParent;
    this.flowTag = flowTag;
    this.ivCover = ivCover;
    this.ivWatchLogo = ivWatchLogo;
    this.tvName = tvName;
    this.tvWatchNum = tvWatchNum;
    this.viewPadding = viewPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeStaggeredGridTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeStaggeredGridTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout parameters here; attaching, when requested, is
    // done by addView below so root stays the item view.
    View root = inflater.inflate(R.layout.item_home_staggered_grid_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeStaggeredGridTwoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.cardView;
      // Lookups run in declaration order, so a layout lacking several views reports only the
      // earliest, for example cardView before flowTag.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // clParent is the root itself rather than a searched child: findChildViewById searches only
      // beneath the root and could not return it. A root that is not a ConstraintLayout fails on
      // this cast with a ClassCastException.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.flowTag;
      RegularTextView flowTag = ViewBindings.findChildViewById(rootView, id);
      if (flowTag == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivWatchLogo;
      AppCompatImageView ivWatchLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivWatchLogo == null) {
        break missingId;
      }

      id = R.id.tvName;
      RegularTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvWatchNum;
      RegularTextView tvWatchNum = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchNum == null) {
        break missingId;
      }

      id = R.id.viewPadding;
      // viewPadding is typed as plain View, so any view class with this id satisfies the lookup;
      // only its absence fails.
      View viewPadding = ViewBindings.findChildViewById(rootView, id);
      if (viewPadding == null) {
        break missingId;
      }

      // Passing rootView and clParent separately gives both fields the same reference, since
      // clParent was cast from rootView above.
      return new ItemHomeStaggeredGridTwoBinding((ConstraintLayout) rootView, cardView, clParent,
          flowTag, ivCover, ivWatchLogo, tvName, tvWatchNum, viewPadding);
    }
    // Reached only through a break, when id still names the absent child, so the message points at
    // that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
