/*
 * Binds the children of the item_recharge_list_new layout to typed fields so callers reach each
 * one without their own id lookups. The inflate overloads create the view tree and pass its root
 * to bind. bind resolves each required child by id and, once all are found, builds the binding
 * through the private constructor. The first child that cannot be found aborts with a
 * NullPointerException that names it, so no partly filled binding is ever returned.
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

public final class ItemRechargeListNewBinding implements ViewBinding {
  /**
   * Holds the same view as clParent, typed for the ViewBinding contract that getRoot satisfies.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Filled by casting the root itself rather than by an id search, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final AppCompatImageView ivCoinLogo;

  @NonNull
  public final LottieAnimationView lavGuide;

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
   * Called only from bind after all nine child lookups succeed, so each public field is non-null
   * for the life of the binding.
   */
  private ItemRechargeListNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clParent,
      @NonNull AppCompatImageView ivCoinLogo, @NonNull LottieAnimationView lavGuide,
      @NonNull RegularTextView tvBonusValue, @NonNull BoldTextView tvCoinValue,
      @NonNull BoldTextView tvDiscountRate, @NonNull RegularTextView tvPrice,
      @NonNull BoldTextView tvSign, @NonNull View viewSelectPoint) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clParent = clParent;
    this.ivCoinLogo = ivCoinLogo;
    this.lavGuide = lavGuide;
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
  public static ItemRechargeListNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a root with no parent and no parent layout params; adding it to a container is left
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params; attachToParent
    // then adds the root manually and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_recharge_list_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose children carry these ids with compatible types; only the root must be
   * a ConstraintLayout.
   */
  @NonNull
  public static ItemRechargeListNewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the id to report.
    int id;
    // Lookups follow field order, so if tvBonusValue and tvSign were both absent the break happens
    // at tvBonusValue and only that id is reported.
    missingId: {
      id = R.id.clContent;
      // Looks among rootView's descendants for this id; a null result means the layout has no such
      // child.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // Taken from the root with no lookup; a root of another type throws ClassCastException here
      // instead of the missing-view error.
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

      // Reached only when every lookup above found its view; the root is passed both as rootView
      // and as clParent.
      return new ItemRechargeListNewBinding((ConstraintLayout) rootView, clContent, clParent,
          ivCoinLogo, lavGuide, tvBonusValue, tvCoinValue, tvDiscountRate, tvPrice, tvSign,
          viewSelectPoint);
    }
    // Converts the failing numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
