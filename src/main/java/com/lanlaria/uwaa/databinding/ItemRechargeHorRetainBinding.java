/*
 * Binds the views of the retain variant of the horizontal recharge item, which adds ivTimeIcon,
 * llRetainCounting, llTag, tvHour, tvMin, tvSec and tvTimeContent to the guide, coin, bonus, price
 * and tag views. inflate builds the tree and hands it to bind, which checks twelve required
 * children before constructing the holder. The ConstraintLayout root is cast once and serves as
 * both the root and clParent.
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

/** Holds the views of R.layout.item_recharge_hor_retain; clParent is the root itself. */
public final class ItemRechargeHorRetainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final AppCompatImageView ivTimeIcon;

  @NonNull
  public final LottieAnimationView lavGuide;

  /**
   * Both row fields are LinearLayout; if the layout puts another view class under these ids,
   * assigning the generic lookup's result in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout llRetainCounting;

  @NonNull
  public final LinearLayout llTag;

  @NonNull
  public final RegularTextView tvBonusValue;

  @NonNull
  public final BoldTextView tvCoinValue;

  @NonNull
  public final BoldTextView tvHour;

  @NonNull
  public final BoldTextView tvMin;

  @NonNull
  public final BoldTextView tvPriceValue;

  @NonNull
  public final BoldTextView tvSec;

  @NonNull
  public final BoldTextView tvTag;

  @NonNull
  public final RegularTextView tvTimeContent;

  private ItemRechargeHorRetainBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clParent, @NonNull AppCompatImageView ivTimeIcon, @NonNull LottieAnimationView lavGuide, @NonNull LinearLayout llRetainCounting, @NonNull LinearLayout llTag, @NonNull RegularTextView tvBonusValue, @NonNull BoldTextView tvCoinValue, @NonNull BoldTextView tvHour, @NonNull BoldTextView tvMin, @NonNull BoldTextView tvPriceValue, @NonNull BoldTextView tvSec, @NonNull BoldTextView tvTag, @NonNull RegularTextView tvTimeContent) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.ivTimeIcon = ivTimeIcon;
    this.lavGuide = lavGuide;
    this.llRetainCounting = llRetainCounting;
    this.llTag = llTag;
    this.tvBonusValue = tvBonusValue;
    this.tvCoinValue = tvCoinValue;
    this.tvHour = tvHour;
    this.tvMin = tvMin;
    this.tvPriceValue = tvPriceValue;
    this.tvSec = tvSec;
    this.tvTag = tvTag;
    this.tvTimeContent = tvTimeContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeHorRetainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the item is not attached, and the XML root's layout params are not
    // generated against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeHorRetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent false, so bind receives the item root. When
    // attachToParent is true, the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_recharge_hor_retain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeHorRetainBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labelled block skips construction and leaves id holding the child that was
    // not found. The lookups search the root's descendants, never the root itself, so clParent is
    // taken from the cast instead.
    missingId: {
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

      id = R.id.llRetainCounting;
      LinearLayout llRetainCounting = ViewBindings.findChildViewById(rootView, id);
      if (llRetainCounting == null) {
        break missingId;
      }

      id = R.id.llTag;
      LinearLayout llTag = ViewBindings.findChildViewById(rootView, id);
      if (llTag == null) {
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

      id = R.id.tvHour;
      BoldTextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tvMin;
      BoldTextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tvPriceValue;
      BoldTextView tvPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceValue == null) {
        break missingId;
      }

      id = R.id.tvSec;
      BoldTextView tvSec = ViewBindings.findChildViewById(rootView, id);
      if (tvSec == null) {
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

      // Reached only when all twelve lookups succeed; rootView is passed as both the root and
      // clParent.
      return new ItemRechargeHorRetainBinding((ConstraintLayout) rootView, clParent, ivTimeIcon, lavGuide, llRetainCounting, llTag, tvBonusValue, tvCoinValue, tvHour, tvMin, tvPriceValue, tvSec, tvTag, tvTimeContent);
    }
    // Lookups run in the order above, so only the first absent child is named; for example, with
    // ivTimeIcon and tvSec both missing, the message ends in id/ivTimeIcon. getResourceName throws
    // its own exception if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
