/*
 * Binds the item_my_list_edit layout: a CardView, two image views, a ProgressBar, three text views
 * and a plain View, all found by id under a ConstraintLayout root. Both inflate methods build the
 * tree from the resource and pass its root to bind. bind is also the entry point for an already
 * inflated root. It searches the eight children in a fixed order and builds an instance only if
 * none is missing, otherwise it throws a NullPointerException naming the first one absent.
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

public final class ItemMyListEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView ivEditState;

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

  @NonNull
  public final View vShadow;

  /**
   * Private, so every instance carries eight non-null children checked by bind.
   */
  private ItemMyListEditBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull AppCompatImageView ivEditState, @NonNull AppCompatImageView ivGridCover,
      @NonNull ProgressBar progressBar, @NonNull RegularTextView tvEpInfo1,
      @NonNull RegularTextView tvEpInfo2, @NonNull RegularTextView tvName, @NonNull View vShadow) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivEditState = ivEditState;
    this.ivGridCover = ivGridCover;
    this.progressBar = progressBar;
    this.tvEpInfo1 = tvEpInfo1;
    this.tvEpInfo2 = tvEpInfo2;
    this.tvName = tvName;
    this.vShadow = vShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyListEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyListEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only, so inflate returns the item root that bind needs.
    // Attaching happens afterwards, and only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_my_list_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyListEditBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Each step overwrites id before searching. A break therefore leaves id pointing at the
      // child that was not found, and the children after it are never looked up.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivEditState;
      AppCompatImageView ivEditState = ViewBindings.findChildViewById(rootView, id);
      if (ivEditState == null) {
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

      // vShadow is searched last. If it alone is missing, seven lookups succeed first and the
      // message names vShadow.
      id = R.id.vShadow;
      View vShadow = ViewBindings.findChildViewById(rootView, id);
      if (vShadow == null) {
        break missingId;
      }

      // The cast of rootView is checked here, after all eight lookups. A root of another class
      // throws ClassCastException instead of the missing-view error.
      return new ItemMyListEditBinding((ConstraintLayout) rootView, cardView, ivEditState,
          ivGridCover, progressBar, tvEpInfo1, tvEpInfo2, tvName, vShadow);
    }
    // Reached only by a break. For a layout lacking ivEditState, cardView is found, id becomes
    // R.id.ivEditState, and that resource's full name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
