/*
 * Binds the children of the item_recharge_list layout to typed fields so callers reach each one
 * without their own id lookups. Either inflate overload builds the view tree and passes its root
 * to bind. bind finds each required child by id, checks that it is present, and hands them all to
 * the private constructor. If any child is missing, bind throws a NullPointerException naming that
 * id, so a caller gets either a fully populated binding or none. The binding holds no state beyond
 * these final view references.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class ItemRechargeListBinding implements ViewBinding {
  /**
   * Same object as clParent, stored under the ViewBinding root type so getRoot can return it
   * directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Not found by id: bind casts the root view itself into this field, so it is identical to
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final AppCompatImageView ivCoinLogo;

  @NonNull
  public final LottieAnimationView lavGuide;

  @NonNull
  public final RegularTextView tvBonusUnit;

  @NonNull
  public final RegularTextView tvBonusValue;

  @NonNull
  public final BoldTextView tvCoinValue;

  @NonNull
  public final BoldTextView tvDiscountRate;

  @NonNull
  public final RegularTextView tvPrice;

  @NonNull
  public final BoldTextView tvSign;

  @NonNull
  public final View viewSelectPoint;

  /**
   * Only bind calls this, and only after every child lookup has returned non-null, so every public
   * field is set once and is never null.
   */
  private ItemRechargeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clParent,
      @NonNull AppCompatImageView ivCoinLogo, @NonNull LottieAnimationView lavGuide,
      @NonNull RegularTextView tvBonusUnit, @NonNull RegularTextView tvBonusValue,
      @NonNull BoldTextView tvCoinValue, @NonNull BoldTextView tvDiscountRate,
      @NonNull RegularTextView tvPrice, @NonNull BoldTextView tvSign, @NonNull View viewSelectPoint) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clParent = clParent;
    this.ivCoinLogo = ivCoinLogo;
    this.lavGuide = lavGuide;
    this.tvBonusUnit = tvBonusUnit;
    this.tvBonusValue = tvBonusValue;
    this.tvCoinValue = tvCoinValue;
    this.tvDiscountRate = tvDiscountRate;
    this.tvPrice = tvPrice;
    this.tvSign = tvSign;
    this.viewSelectPoint = viewSelectPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent-derived layout params; the caller must add getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater only uses parent to build layout params for the
    // root; any attaching happens below, and parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_recharge_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a root inflated from this layout; its lookups depend only on child ids, so any tree
   * with matching ids and types also binds.
   */
  @NonNull
  public static ItemRechargeListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the id to report.
    int id;
    // Checks run in field order, so with both ivCoinLogo and tvPrice absent the lookup breaks at
    // ivCoinLogo, and that is the id named in the message.
    missingId: {
      id = R.id.clContent;
      // Searches the descendants of rootView for this id and yields null when none has it, which
      // is the only signal of a missing view.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // No lookup is made for this field; the cast throws ClassCastException rather than the
      // missing-view error if the root is not a ConstraintLayout.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.ivCoinLogo;
      AppCompatImageView ivCoinLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCoinLogo == null) {
        break missingId;
      }

      id = R.id.lavGuide;
      LottieAnimationView lavGuide = ViewBindings.findChildViewById(rootView, id);
      if (lavGuide == null) {
        break missingId;
      }

      id = R.id.tvBonusUnit;
      RegularTextView tvBonusUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusUnit == null) {
        break missingId;
      }

      id = R.id.tvBonusValue;
      RegularTextView tvBonusValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusValue == null) {
        break missingId;
      }

      id = R.id.tvCoinValue;
      BoldTextView tvCoinValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinValue == null) {
        break missingId;
      }

      id = R.id.tvDiscountRate;
      BoldTextView tvDiscountRate = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountRate == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      RegularTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSign;
      BoldTextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.viewSelectPoint;
      View viewSelectPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectPoint == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root appears twice, as rootView and as
      // clParent.
      return new ItemRechargeListBinding((ConstraintLayout) rootView, clContent, clParent,
          ivCoinLogo, lavGuide, tvBonusUnit, tvBonusValue, tvCoinValue, tvDiscountRate, tvPrice,
          tvSign, viewSelectPoint);
    }
    // Turns the numeric id into its full resource name, package, type and entry, so the error
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
