/*
 * Binds the views of the activity_vip layout to typed fields: a toolbar, a scroll area, a recycler
 * list, a bottom bar, image views, text views and a custom ThirdPayListView. inflate creates the
 * tree from R.layout.activity_vip and passes its root to bind. bind checks twenty-two ids in a
 * fixed order, then either returns a fully populated binding or throws for the first id it cannot
 * find. The toolbar entry is itself a ToolBarBinding, so its views are reached one level down.
 * Nothing changes after construction.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;
import com.lanlaria.uwaa.widget.RegularTextView;
import com.lanlaria.uwaa.widget.ThirdPayListView;

/**
 * All fields are final and non-null, assigned once by the private constructor from views already
 * checked in bind.
 */
public final class ActivityVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final AppCompatImageView ivAdFree;

  @NonNull
  public final AppCompatImageView ivCustomer;

  @NonNull
  public final AppCompatImageView ivQuality;

  @NonNull
  public final AppCompatImageView ivViewing;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RecyclerView rcvData;

  @NonNull
  public final NestedScrollView scrollContent;

  /**
   * A nested binding over the view found at R.id.toolbar, not a View itself.
   */
  @NonNull
  public final ToolBarBinding toolbar;

  @NonNull
  public final BoldTextView tvBuyVip;

  @NonNull
  public final RegularTextView tvLockDesc;

  @NonNull
  public final RegularTextView tvPrivacyPolicy;

  @NonNull
  public final RegularTextView tvRestore;

  @NonNull
  public final RegularTextView tvRestoreRight;

  @NonNull
  public final RegularTextView tvUserAgreement;

  @NonNull
  public final BoldTextView tvVipBenefits;

  @NonNull
  public final RegularTextView tvVipBottomDesc;

  @NonNull
  public final RegularTextView tvVipBottomTitle;

  /**
   * Typed as plain View, so the lookup accepts whatever view class the layout uses for this id,
   * with no cast to a narrower type.
   */
  @NonNull
  public final View vBtPadding;

  /**
   * A project widget type; the lookup's result is cast to it, so the layout must declare this id
   * with that class or a subclass.
   */
  @NonNull
  public final ThirdPayListView vThirdPay;

  @NonNull
  public final View vTop;

  @NonNull
  public final View vTopPadding;

  /**
   * Private, so the only instances are those bind returns after every lookup has succeeded.
   */
  private ActivityVipBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clBottom,
      @NonNull AppCompatImageView ivAdFree, @NonNull AppCompatImageView ivCustomer,
      @NonNull AppCompatImageView ivQuality, @NonNull AppCompatImageView ivViewing,
      @NonNull LinearLayout llBottom, @NonNull RecyclerView rcvData,
      @NonNull NestedScrollView scrollContent, @NonNull ToolBarBinding toolbar,
      @NonNull BoldTextView tvBuyVip, @NonNull RegularTextView tvLockDesc,
      @NonNull RegularTextView tvPrivacyPolicy, @NonNull RegularTextView tvRestore,
      @NonNull RegularTextView tvRestoreRight, @NonNull RegularTextView tvUserAgreement,
      @NonNull BoldTextView tvVipBenefits, @NonNull RegularTextView tvVipBottomDesc,
      @NonNull RegularTextView tvVipBottomTitle, @NonNull View vBtPadding,
      @NonNull ThirdPayListView vThirdPay, @NonNull View vTop, @NonNull View vTopPadding) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.ivAdFree = ivAdFree;
    this.ivCustomer = ivCustomer;
    this.ivQuality = ivQuality;
    this.ivViewing = ivViewing;
    this.llBottom = llBottom;
    this.rcvData = rcvData;
    this.scrollContent = scrollContent;
    this.toolbar = toolbar;
    this.tvBuyVip = tvBuyVip;
    this.tvLockDesc = tvLockDesc;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvRestore = tvRestore;
    this.tvRestoreRight = tvRestoreRight;
    this.tvUserAgreement = tvUserAgreement;
    this.tvVipBenefits = tvVipBenefits;
    this.tvVipBottomDesc = tvVipBottomDesc;
    this.tvVipBottomTitle = tvVipBottomTitle;
    this.vBtPadding = vBtPadding;
    this.vThirdPay = vThirdPay;
    this.vTop = vTop;
    this.vTopPadding = vTopPadding;
  }

  /**
   * Returns the view bind was given, cast to ConstraintLayout; every other field is a view found
   * beneath it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; the inflater is told not to attach.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    // Attaching by hand requires a non-null parent whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so a bind failure can leave the root already in
    // parent.
    return bind(root);
  }

  /**
   * Checks ids in declaration order and reports only the first absent one; for example, with both
   * tvRestore and vTop missing, the message names tvRestore. A root that is not a ConstraintLayout
   * fails with ClassCastException at construction instead.
   */
  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below with its id.
    int id;
    // The return is the last statement in this labelled block, so the code after it runs only when
    // a check breaks out.
    missingId: {
      // Assigning id before each lookup keeps it pointing at the view currently being sought.
      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.ivAdFree;
      AppCompatImageView ivAdFree = ViewBindings.findChildViewById(rootView, id);
      if (ivAdFree == null) {
        break missingId;
      }

      id = R.id.ivCustomer;
      AppCompatImageView ivCustomer = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomer == null) {
        break missingId;
      }

      id = R.id.ivQuality;
      AppCompatImageView ivQuality = ViewBindings.findChildViewById(rootView, id);
      if (ivQuality == null) {
        break missingId;
      }

      id = R.id.ivViewing;
      AppCompatImageView ivViewing = ViewBindings.findChildViewById(rootView, id);
      if (ivViewing == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rcvData;
      RecyclerView rcvData = ViewBindings.findChildViewById(rootView, id);
      if (rcvData == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped in its own binding here, ahead of the remaining checks.
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.tvBuyVip;
      BoldTextView tvBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyVip == null) {
        break missingId;
      }

      id = R.id.tvLockDesc;
      RegularTextView tvLockDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLockDesc == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      RegularTextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvRestore;
      RegularTextView tvRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvRestore == null) {
        break missingId;
      }

      id = R.id.tvRestoreRight;
      RegularTextView tvRestoreRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRestoreRight == null) {
        break missingId;
      }

      id = R.id.tvUserAgreement;
      RegularTextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tvVipBenefits;
      BoldTextView tvVipBenefits = ViewBindings.findChildViewById(rootView, id);
      if (tvVipBenefits == null) {
        break missingId;
      }

      id = R.id.tvVipBottomDesc;
      RegularTextView tvVipBottomDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVipBottomDesc == null) {
        break missingId;
      }

      id = R.id.tvVipBottomTitle;
      RegularTextView tvVipBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipBottomTitle == null) {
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

      id = R.id.vTop;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      id = R.id.vTopPadding;
      View vTopPadding = ViewBindings.findChildViewById(rootView, id);
      if (vTopPadding == null) {
        break missingId;
      }

      // Arguments are positional and several share a type, so their order must track the
      // constructor exactly; a swap compiles but binds the wrong view.
      return new ActivityVipBinding((ConstraintLayout) rootView, clBottom, ivAdFree, ivCustomer,
          ivQuality, ivViewing, llBottom, rcvData, scrollContent, binding_toolbar, tvBuyVip,
          tvLockDesc, tvPrivacyPolicy, tvRestore, tvRestoreRight, tvUserAgreement, tvVipBenefits,
          tvVipBottomDesc, tvVipBottomTitle, vBtPadding, vThirdPay, vTop, vTopPadding);
    }
    // id still holds the failed lookup, so the message names that view, for example
    // "com.lanlaria.uwaa:id/tvBuyVip".
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so bind and both inflate overloads declare nothing, and a layout
    // mismatch fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
