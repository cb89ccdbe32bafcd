/*
 * Binds the item_my_list_collect layout, holding a CardView, a cover image, a ProgressBar and
 * three text views found by id under a ConstraintLayout root. inflate produces the tree from the
 * resource and passes its root to bind. bind can also be called directly on a root obtained some
 * other way. Every lookup must succeed for an instance to be built, and the first failure ends
 * binding with a NullPointerException carrying that view's resource name.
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

public final class ItemMyListCollectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView ivGridCover;

  /**
   * Typed as android.widget.ProgressBar, so the view with this id must be a ProgressBar or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RegularTextView tvEpInfo1;

  @NonNull
  public final RegularTextView tvEpInfo2;

  @NonNull
  public final RegularTextView tvName;

  /**
   * Private, so an instance exists only after bind has found all six children.
   */
  private ItemMyListCollectBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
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
  public static ItemMyListCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyListCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item root rather than parent, yet still
    // builds layout params for parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_my_list_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyListCollectBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cardView;
      // Every child, ivGridCover included, is searched from rootView rather than from cardView, so
      // it is found anywhere beneath the root, whether or not it sits inside the card.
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

      // tvName is searched last. A layout lacking both tvEpInfo2 and tvName reports only
      // tvEpInfo2.
      id = R.id.tvName;
      RegularTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast only here. A root that is not a ConstraintLayout passes all six lookups
      // and then throws ClassCastException.
      return new ItemMyListCollectBinding((ConstraintLayout) rootView, cardView, ivGridCover,
          progressBar, tvEpInfo1, tvEpInfo2, tvName);
    }
    // id is the last value assigned before the break, which is the child that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
