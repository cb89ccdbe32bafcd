/*
 * Binds the views of the dialog_recharge_off layout to typed, final fields. inflate builds the
 * tree from that layout without attaching it, optionally adds it to a parent, and passes the
 * inflated root to bind. bind resolves twenty-one child views by id in a fixed sequence. It either
 * passes them all to the private constructor or throws with the name of the first one it could not
 * find. The root handed to bind must be a ConstraintLayout, and getRoot returns that same object.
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
import com.lanlaria.uwaa.widget.BoldColorTextView;
import com.lanlaria.uwaa.widget.BoldTextView;
import com.lanlaria.uwaa.widget.RegularTextView;
import com.lanlaria.uwaa.widget.ThirdPayListView;

public final class DialogRechargeOffBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. It is the exact view given to bind, whether that view
   * came from inflate or from a caller's existing hierarchy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are final and filled only from successful lookups, so each is non-null on any instance
   * bind returns.
   */
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivColonMin;

  @NonNull
  public final AppCompatImageView ivColonSec;

  @NonNull
  public final AppCompatImageView ivRechargeOff;

  @NonNull
  public final ConstraintLayout llRetainCounting;

  @NonNull
  public final LottieAnimationView lottieBuy;

  @NonNull
  public final RegularTextView tvAutoRenew;

  @NonNull
  public final BoldTextView tvHour;

  @NonNull
  public final BoldTextView tvInfo;

  @NonNull
  public final BoldTextView tvMin;

  @NonNull
  public final BoldTextView tvRechargeOff;

  @NonNull
  public final BoldTextView tvRechargeOffPrice;

  @NonNull
  public final RegularTextView tvRechargeOffPriceOr;

  @NonNull
  public final BoldTextView tvSec;

  @NonNull
  public final BoldColorTextView tvTitle;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vBgPadding;

  @NonNull
  public final View vBtPadding;

  @NonNull
  public final ThirdPayListView vThirdPay;

  @NonNull
  public final View vTopBg;

  @NonNull
  public final View vTopPadding;

  /**
   * Argument order must mirror the call in bind. With six BoldTextView parameters and five plain
   * View ones side by side, a swapped pair would compile yet bind the wrong views.
   */
  private DialogRechargeOffBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivColonMin,
      @NonNull AppCompatImageView ivColonSec, @NonNull AppCompatImageView ivRechargeOff,
      @NonNull ConstraintLayout llRetainCounting, @NonNull LottieAnimationView lottieBuy,
      @NonNull RegularTextView tvAutoRenew, @NonNull BoldTextView tvHour,
      @NonNull BoldTextView tvInfo, @NonNull BoldTextView tvMin, @NonNull BoldTextView tvRechargeOff,
      @NonNull BoldTextView tvRechargeOffPrice, @NonNull RegularTextView tvRechargeOffPriceOr,
      @NonNull BoldTextView tvSec, @NonNull BoldColorTextView tvTitle, @NonNull View vBg,
      @NonNull View vBgPadding, @NonNull View vBtPadding,
      @NonNull ThirdPayListView vThirdPay, @NonNull View vTopBg, @NonNull View vTopPadding) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivColonMin = ivColonMin;
    this.ivColonSec = ivColonSec;
    this.ivRechargeOff = ivRechargeOff;
    this.llRetainCounting = llRetainCounting;
    this.lottieBuy = lottieBuy;
    this.tvAutoRenew = tvAutoRenew;
    this.tvHour = tvHour;
    this.tvInfo = tvInfo;
    this.tvMin = tvMin;
    this.tvRechargeOff = tvRechargeOff;
    this.tvRechargeOffPrice = tvRechargeOffPrice;
    this.tvRechargeOffPriceOr = tvRechargeOffPriceOr;
    this.tvSec = tvSec;
    this.tvTitle = tvTitle;
    this.vBg = vBg;
    this.vBgPadding = vBgPadding;
    this.vBtPadding = vBtPadding;
    this.vThirdPay = vThirdPay;
    this.vTopBg = vTopBg;
    this.vTopPadding = vTopPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRechargeOffBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRechargeOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the inflated root rather than
    // the parent, which bind needs. The parent, when given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_recharge_off, parent, false);
    // Requires a non-null parent when true, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRechargeOffBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each check stores its id in id before the lookup, so a break leaves id pointing at the view
    // that failed. All later lookups are then skipped.
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivColonMin;
      AppCompatImageView ivColonMin = ViewBindings.findChildViewById(rootView, id);
      if (ivColonMin == null) {
        break missingId;
      }

      id = R.id.ivColonSec;
      AppCompatImageView ivColonSec = ViewBindings.findChildViewById(rootView, id);
      if (ivColonSec == null) {
        break missingId;
      }

      id = R.id.ivRechargeOff;
      AppCompatImageView ivRechargeOff = ViewBindings.findChildViewById(rootView, id);
      if (ivRechargeOff == null) {
        break missingId;
      }

      id = R.id.llRetainCounting;
      // Typed ConstraintLayout, so the view carrying this id must be a ConstraintLayout or a
      // subclass. Any other class throws ClassCastException at this assignment instead of raising
      // a missing-view error.
      ConstraintLayout llRetainCounting = ViewBindings.findChildViewById(rootView, id);
      if (llRetainCounting == null) {
        break missingId;
      }

      id = R.id.lottieBuy;
      LottieAnimationView lottieBuy = ViewBindings.findChildViewById(rootView, id);
      if (lottieBuy == null) {
        break missingId;
      }

      id = R.id.tvAutoRenew;
      RegularTextView tvAutoRenew = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoRenew == null) {
        break missingId;
      }

      id = R.id.tvHour;
      BoldTextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      BoldTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvMin;
      BoldTextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tvRechargeOff;
      BoldTextView tvRechargeOff = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeOff == null) {
        break missingId;
      }

      id = R.id.tvRechargeOffPrice;
      BoldTextView tvRechargeOffPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeOffPrice == null) {
        break missingId;
      }

      id = R.id.tvRechargeOffPriceOr;
      RegularTextView tvRechargeOffPriceOr = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeOffPriceOr == null) {
        break missingId;
      }

      id = R.id.tvSec;
      BoldTextView tvSec = ViewBindings.findChildViewById(rootView, id);
      if (tvSec == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      BoldColorTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBg;
      // vBg, vBgPadding, vBtPadding, vTopBg and vTopPadding are typed as plain View, so only their
      // ids matter, not their classes in the layout.
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.vBgPadding;
      View vBgPadding = ViewBindings.findChildViewById(rootView, id);
      if (vBgPadding == null) {
        break missingId;
      }

      id = R.id.vBtPadding;
      View vBtPadding = ViewBindings.findChildViewById(rootView, id);
      if (vBtPadding == null) {
        break missingId;
      }

      id = R.id.vThirdPay;
      ThirdPayListView vThirdPay = ViewBindings.findChildViewById(rootView, id);
      if (vThirdPay == null) {
        break missingId;
      }

      id = R.id.vTopBg;
      View vTopBg = ViewBindings.findChildViewById(rootView, id);
      if (vTopBg == null) {
        break missingId;
      }

      id = R.id.vTopPadding;
      View vTopPadding = ViewBindings.findChildViewById(rootView, id);
      if (vTopPadding == null) {
        break missingId;
      }

      // The root cast assumes dialog_recharge_off has a ConstraintLayout root. A different root
      // class throws ClassCastException, and only after all twenty-one lookups succeed.
      return new DialogRechargeOffBinding((ConstraintLayout) rootView, ivClose, ivColonMin,
          ivColonSec, ivRechargeOff, llRetainCounting, lottieBuy, tvAutoRenew, tvHour, tvInfo, tvMin,
          tvRechargeOff, tvRechargeOffPrice, tvRechargeOffPriceOr, tvSec, tvTitle, vBg, vBgPadding,
          vBtPadding, vThirdPay, vTopBg, vTopPadding);
    }
    // Resolves the failed int id to its full resource name, such as one ending in id/tvSec when
    // that view is absent. An id with no resource entry would make getResourceName itself throw.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException carrying the resolved name, so the failure points at the
    // layout element rather than at some later use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
