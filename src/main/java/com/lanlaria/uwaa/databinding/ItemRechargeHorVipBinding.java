/*
 * Binds the views of one inflated layout to typed fields. The inflate overloads inflate the
 * layout, add it to the parent only when asked, and pass the new root to bind. bind looks up each
 * required child by id in a fixed order and builds the binding only when all of them exist.
 * Otherwise it throws a NullPointerException that names the first missing id.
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

/** Holds the views of R.layout.item_recharge_hor_vip; clParent is the root itself. */
public final class ItemRechargeHorVipBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same view for this field and for clParent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final AppCompatImageView ivTimeIcon;

  @NonNull
  public final LottieAnimationView lavGuide;

  @NonNull
  public final LinearLayout llTag;

  @NonNull
  public final RegularTextView tvDesc;

  @NonNull
  public final BoldTextView tvPriceValue;

  @NonNull
  public final BoldTextView tvTag;

  @NonNull
  public final RegularTextView tvTimeContent;

  @NonNull
  public final BoldTextView tvTitle;

  private ItemRechargeHorVipBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clParent, @NonNull AppCompatImageView ivTimeIcon, @NonNull LottieAnimationView lavGuide, @NonNull LinearLayout llTag, @NonNull RegularTextView tvDesc, @NonNull BoldTextView tvPriceValue, @NonNull BoldTextView tvTag, @NonNull RegularTextView tvTimeContent, @NonNull BoldTextView tvTitle) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.ivTimeIcon = ivTimeIcon;
    this.lavGuide = lavGuide;
    this.llTag = llTag;
    this.tvDesc = tvDesc;
    this.tvPriceValue = tvPriceValue;
    this.tvTag = tvTag;
    this.tvTimeContent = tvTimeContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeHorVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with no parent and attachToParent false, so the
    // root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeHorVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent, and the layout's params are still built from the parent when one is given; the
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.item_recharge_hor_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeHorVipBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out of this labeled block leaves the
    // id of the first missing view for the error below.
    missingId: {
      // No lookup for the root: the cast throws ClassCastException when the layout's root is not a
      // ConstraintLayout.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.ivTimeIcon;
      AppCompatImageView ivTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeIcon == null) {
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

      id = R.id.tvDesc;
      RegularTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvPriceValue;
      BoldTextView tvPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceValue == null) {
        break missingId;
      }

      id = R.id.tvTag;
      BoldTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTimeContent;
      RegularTextView tvTimeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      BoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight child lookups have found a view.
      return new ItemRechargeHorVipBinding((ConstraintLayout) rootView, clParent, ivTimeIcon, lavGuide, llTag, tvDesc, tvPriceValue, tvTag, tvTimeContent, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name; if tvTag is missing, for
    // example, the message ends with that id's name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
