/*
 * Binds the children of the item_recharge_vip_new layout to typed fields so callers reach each one
 * without repeated id lookups. An inflate overload inflates the layout and hands the root to bind.
 * bind looks up the eleven required children in field order and then builds the binding through
 * the private constructor. The first child that is absent stops everything with a
 * NullPointerException naming that id, so no binding exists with a null field. The class keeps no
 * state beyond its final view references.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

public final class ItemRechargeVipNewBinding implements ViewBinding {
  /**
   * Refers to the same view as clParent, typed for the root that getRoot exposes.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Assigned from a cast of the root, not from an id search, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final AppCompatImageView ivTimeIcon;

  @NonNull
  public final AppCompatImageView ivVipLogo;

  @NonNull
  public final LottieAnimationView lavGuide;

  @NonNull
  public final LinearLayout llTag;

  @NonNull
  public final BoldTextView tvSign;

  @NonNull
  public final BoldTextView tvTimeContent;

  @NonNull
  public final BoldTextView tvVipName;

  @NonNull
  public final RegularTextView tvVipPrice;

  @NonNull
  public final RegularTextView tvVipTips;

  @NonNull
  public final View viewSelectPoint;

  /**
   * Invoked only from bind once every lookup has returned non-null, so each public field is set
   * exactly once and is never null.
   */
  private ItemRechargeVipNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clParent,
      @NonNull AppCompatImageView ivTimeIcon, @NonNull AppCompatImageView ivVipLogo,
      @NonNull LottieAnimationView lavGuide, @NonNull LinearLayout llTag,
      @NonNull BoldTextView tvSign, @NonNull BoldTextView tvTimeContent,
      @NonNull BoldTextView tvVipName, @NonNull RegularTextView tvVipPrice,
      @NonNull RegularTextView tvVipTips, @NonNull View viewSelectPoint) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clParent = clParent;
    this.ivTimeIcon = ivTimeIcon;
    this.ivVipLogo = ivVipLogo;
    this.lavGuide = lavGuide;
    this.llTag = llTag;
    this.tvSign = tvSign;
    this.tvTimeContent = tvTimeContent;
    this.tvVipName = tvVipName;
    this.tvVipPrice = tvVipPrice;
    this.tvVipTips = tvVipTips;
    this.viewSelectPoint = viewSelectPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeVipNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent-derived layout params and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeVipNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only provides layout params, and attachToParent
    // adds the root afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_recharge_vip_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds any tree whose children have these ids and compatible types, provided the root itself is
   * a ConstraintLayout.
   */
  @NonNull
  public static ItemRechargeVipNewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the id to report.
    int id;
    // Because lookups run in field order, a tree missing both ivVipLogo and tvVipPrice fails at
    // ivVipLogo, and the exception names ivVipLogo.
    missingId: {
      id = R.id.clContent;
      // Looks through the descendants of rootView for this id; a null result is the only sign that
      // the child is missing.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // Uses the root directly with no lookup; a root of any other type fails here with
      // ClassCastException, not with the missing-view error.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.ivTimeIcon;
      AppCompatImageView ivTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeIcon == null) {
        break missingId;
      }

      id = R.id.ivVipLogo;
      AppCompatImageView ivVipLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivVipLogo == null) {
        break missingId;
      }

      id = R.id.lavGuide;
      LottieAnimationView lavGuide = ViewBindings.findChildViewById(rootView, id);
      if (lavGuide == null) {
        break missingId;
      }

      id = R.id.llTag;
      LinearLayout llTag = ViewBindings.findChildViewById(rootView, id);
      if (llTag == null) {
        break missingId;
      }

      id = R.id.tvSign;
      BoldTextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tvTimeContent;
      BoldTextView tvTimeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeContent == null) {
        break missingId;
      }

      id = R.id.tvVipName;
      BoldTextView tvVipName = ViewBindings.findChildViewById(rootView, id);
      if (tvVipName == null) {
        break missingId;
      }

      id = R.id.tvVipPrice;
      RegularTextView tvVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPrice == null) {
        break missingId;
      }

      id = R.id.tvVipTips;
      RegularTextView tvVipTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTips == null) {
        break missingId;
      }

      id = R.id.viewSelectPoint;
      View viewSelectPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectPoint == null) {
        break missingId;
      }

      // Reached only when all eleven children were found; the root is passed both as rootView and
      // as clParent.
      return new ItemRechargeVipNewBinding((ConstraintLayout) rootView, clContent, clParent,
          ivTimeIcon, ivVipLogo, lavGuide, llTag, tvSign, tvTimeContent, tvVipName, tvVipPrice,
          tvVipTips, viewSelectPoint);
    }
    // Maps the failing numeric id to its package:type/entry resource name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
