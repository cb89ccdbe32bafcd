/*
 * Binds the item_recharge_ad layout, exposing its inner content layout, bold ad and title text,
 * unlock-count text and a selection-marker view as fields. The inflate overloads create the tree
 * and delegate to bind, which walks the required ids one by one and either builds the binding or
 * throws, naming the first id it could not find. clParent is not a separate child: bind fills it
 * with the root itself, so clParent and getRoot() are one and the same ConstraintLayout object.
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
import com.lanlaria.uwaa.widget.BoldTextView;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class ItemRechargeAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Same object as rootView; bind takes it from the root by cast, not by id lookup.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final BoldTextView tvAd;

  @NonNull
  public final RegularTextView tvAdUnlockCount;

  @NonNull
  public final BoldTextView tvTitle;

  @NonNull
  public final View viewSelectPoint;

  private ItemRechargeAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clParent,
      @NonNull BoldTextView tvAd, @NonNull RegularTextView tvAdUnlockCount,
      @NonNull BoldTextView tvTitle, @NonNull View viewSelectPoint) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clParent = clParent;
    this.tvAd = tvAd;
    this.tvAdUnlockCount = tvAdUnlockCount;
    this.tvTitle = tvTitle;
    this.viewSelectPoint = viewSelectPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent; the caller attaches getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs LayoutParams here. Attaching happens on the next line, so bind
    // receives the item root and never the container.
    View root = inflater.inflate(R.layout.item_recharge_ad, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeAdBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    // The id checked last before a break is the one reported. If tvTitle and viewSelectPoint are
    // both absent, id ends as R.id.tvTitle, since tvTitle is tried first.
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // No lookup and no break here: the root serves as clParent. A root that is not a
      // ConstraintLayout fails with ClassCastException at this cast rather than with the
      // missing-view message.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.tvAd;
      BoldTextView tvAd = ViewBindings.findChildViewById(rootView, id);
      if (tvAd == null) {
        break missingId;
      }

      id = R.id.tvAdUnlockCount;
      RegularTextView tvAdUnlockCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAdUnlockCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      BoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewSelectPoint;
      View viewSelectPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectPoint == null) {
        break missingId;
      }

      return new ItemRechargeAdBinding((ConstraintLayout) rootView, clContent, clParent, tvAd,
          tvAdUnlockCount, tvTitle, viewSelectPoint);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
