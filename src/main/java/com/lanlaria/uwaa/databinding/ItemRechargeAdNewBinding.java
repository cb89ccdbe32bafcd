/*
 * Binds the item_recharge_ad_new layout in the same shape as the older ad item. It has an inner
 * content layout, bold ad text, unlock-count and title text views and a selection-marker view, but
 * its title is a RegularTextView rather than bold. The inflate overloads produce the tree and hand
 * it to bind, which looks up each required id in turn and builds the binding or throws, naming the
 * first absent one. clParent is filled from the root, so it is the very object getRoot() returns.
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

public final class ItemRechargeAdNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Refers to the root itself, not to a child found by id, so changes made through clParent and
   * through getRoot() affect the same view.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final BoldTextView tvAd;

  @NonNull
  public final RegularTextView tvAdUnlockCount;

  /**
   * Typed as RegularTextView, so the layout's tvTitle must be that class or a subclass, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RegularTextView tvTitle;

  @NonNull
  public final View viewSelectPoint;

  private ItemRechargeAdNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clParent,
      @NonNull BoldTextView tvAd, @NonNull RegularTextView tvAdUnlockCount,
      @NonNull RegularTextView tvTitle, @NonNull View viewSelectPoint) {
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
  public static ItemRechargeAdNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeAdNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the step below, so the inflater returns the item's root and bind can
    // cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.item_recharge_ad_new, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeAdNewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    // Every lookup first stores its id. A break therefore leaves id naming the first child that
    // was missing, in the order clContent, tvAd, tvAdUnlockCount, tvTitle, viewSelectPoint.
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // Taken from the root by cast, with no id to report. A root of another type ends in
      // ClassCastException, not the missing-view error.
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
      RegularTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewSelectPoint;
      View viewSelectPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectPoint == null) {
        break missingId;
      }

      return new ItemRechargeAdNewBinding((ConstraintLayout) rootView, clContent, clParent, tvAd,
          tvAdUnlockCount, tvTitle, viewSelectPoint);
    }
    // Only a break reaches here; id is then the failed lookup and getResourceName gives its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
