/*
 * Holds typed references to the nine child views of the dialog_home_page layout: two card views,
 * five images, a linear layout and a border view. inflate builds the tree and passes the root to
 * bind. bind looks up each id below the root in field order and either stops at the first absent
 * one with an exception or passes all nine to the private constructor. Since the constructor is
 * private and only bind calls it, every public field of a returned instance is non-null.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;

public final class DialogHomePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cardView and cardView1 are bound from distinct ids, as are ivCover and ivCover1, so each pair
   * refers to two separate views.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardView1;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatImageView ivCover1;

  @NonNull
  public final AppCompatImageView ivLevelAbove;

  @NonNull
  public final AppCompatImageView ivLevelBottom;

  @NonNull
  public final LinearLayout llBtn;

  /**
   * Typed as plain View, so the vBorder id may belong to a view of any type.
   */
  @NonNull
  public final View vBorder;

  private DialogHomePageBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull CardView cardView1, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivCover, @NonNull AppCompatImageView ivCover1,
      @NonNull AppCompatImageView ivLevelAbove, @NonNull AppCompatImageView ivLevelBottom,
      @NonNull LinearLayout llBtn, @NonNull View vBorder) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardView1 = cardView1;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.ivCover1 = ivCover1;
    this.ivLevelAbove = ivLevelAbove;
    this.ivLevelBottom = ivLevelBottom;
    this.llBtn = llBtn;
    this.vBorder = vBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's LayoutParams; adding to it is done by the
    // addView below, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomePageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Nine lookups share one exit, and a null result leaves the block with id naming that view.
    // For instance, a layout lacking ivLevelAbove gets through cardView to ivCover1, then fails,
    // and ivLevelBottom, llBtn and vBorder are never searched.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardView1;
      CardView cardView1 = ViewBindings.findChildViewById(rootView, id);
      if (cardView1 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivCover1;
      AppCompatImageView ivCover1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover1 == null) {
        break missingId;
      }

      id = R.id.ivLevelAbove;
      AppCompatImageView ivLevelAbove = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelAbove == null) {
        break missingId;
      }

      id = R.id.ivLevelBottom;
      AppCompatImageView ivLevelBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelBottom == null) {
        break missingId;
      }

      id = R.id.llBtn;
      // A view with this id that is not a LinearLayout throws ClassCastException at this
      // assignment rather than the missing-view error.
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.vBorder;
      View vBorder = ViewBindings.findChildViewById(rootView, id);
      if (vBorder == null) {
        break missingId;
      }

      return new DialogHomePageBinding((ConstraintLayout) rootView, cardView, cardView1, ivClose,
          ivCover, ivCover1, ivLevelAbove, ivLevelBottom, llBtn, vBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
