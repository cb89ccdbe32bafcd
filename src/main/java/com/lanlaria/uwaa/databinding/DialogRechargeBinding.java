/*
 * Binds the views of the dialog_recharge layout to typed, final fields so callers can reach them
 * without repeated lookups. inflate builds the view tree from the layout and hands its root to
 * bind. bind resolves twenty-one child views by id in a fixed order. It then either constructs the
 * binding or throws, naming the first absent id. The private constructor is called only from bind,
 * so every public field is set once and is non-null on any instance a caller holds. getRoot
 * returns the same root that was passed to bind, and that root must be a ConstraintLayout for the
 * cast to succeed.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.RegularTextView;
import com.lanlaria.uwaa.widget.ThirdPayListView;
import com.lanlaria.uwaa.widget.recharge.RechargeGridWidget;
import com.lanlaria.uwaa.widget.recharge.RechargeSpecialWidget;
import com.lanlaria.uwaa.widget.recharge.VipWidget;

/**
 * Instances exist only after every lookup in bind has succeeded, so code holding one never needs
 * null checks on its fields.
 */
public final class DialogRechargeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which meets the ViewBinding contract with a
   * ConstraintLayout return type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and set once by the constructor, so it stays tied to the same view
   * object for as long as this binding is kept.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clThirdPay;

  @NonNull
  public final AppCompatImageView ivBonusIcon;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivCoinIcon;

  @NonNull
  public final LinearLayout llBalance;

  @NonNull
  public final RecyclerView rcvVipList;

  @NonNull
  public final RegularTextView tvBalance;

  @NonNull
  public final RegularTextView tvBalanceBonusValue;

  @NonNull
  public final RegularTextView tvBalanceCoinValue;

  @NonNull
  public final RegularTextView tvNext;

  @NonNull
  public final RegularTextView tvPriceUnit;

  @NonNull
  public final RegularTextView tvThisEpisodes;

  @NonNull
  public final RegularTextView tvUnitBonus;

  @NonNull
  public final RegularTextView tvUnitCoins;

  @NonNull
  public final ThirdPayListView vThirdPay;

  @NonNull
  public final View vThirdPayEmpty;

  @NonNull
  public final View vTopArea;

  @NonNull
  public final RechargeGridWidget viewRechargeGrid;

  @NonNull
  public final RechargeSpecialWidget viewRechargeSpecial;

  @NonNull
  public final VipWidget viewSubscription;

  /**
   * Parameters follow field order, and bind must pass them in that order. Many share a type, such
   * as the eight RegularTextView ones, so a swapped pair would still compile but point fields at
   * the wrong views.
   */
  private DialogRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clThirdPay,
      @NonNull AppCompatImageView ivBonusIcon, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivCoinIcon, @NonNull LinearLayout llBalance,
      @NonNull RecyclerView rcvVipList, @NonNull RegularTextView tvBalance,
      @NonNull RegularTextView tvBalanceBonusValue, @NonNull RegularTextView tvBalanceCoinValue,
      @NonNull RegularTextView tvNext, @NonNull RegularTextView tvPriceUnit,
      @NonNull RegularTextView tvThisEpisodes, @NonNull RegularTextView tvUnitBonus,
      @NonNull RegularTextView tvUnitCoins, @NonNull ThirdPayListView vThirdPay,
      @NonNull View vThirdPayEmpty, @NonNull View vTopArea,
      @NonNull RechargeGridWidget viewRechargeGrid,
      @NonNull RechargeSpecialWidget viewRechargeSpecial,
      @NonNull VipWidget viewSubscription) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clThirdPay = clThirdPay;
    this.ivBonusIcon = ivBonusIcon;
    this.ivClose = ivClose;
    this.ivCoinIcon = ivCoinIcon;
    this.llBalance = llBalance;
    this.rcvVipList = rcvVipList;
    this.tvBalance = tvBalance;
    this.tvBalanceBonusValue = tvBalanceBonusValue;
    this.tvBalanceCoinValue = tvBalanceCoinValue;
    this.tvNext = tvNext;
    this.tvPriceUnit = tvPriceUnit;
    this.tvThisEpisodes = tvThisEpisodes;
    this.tvUnitBonus = tvUnitBonus;
    this.tvUnitCoins = tvUnitCoins;
    this.vThirdPay = vThirdPay;
    this.vThirdPayEmpty = vThirdPayEmpty;
    this.vTopArea = vTopArea;
    this.viewRechargeGrid = viewRechargeGrid;
    this.viewRechargeSpecial = viewRechargeSpecial;
    this.viewSubscription = viewSubscription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent from which to build layout params for the
    // root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. LayoutInflater returns the parent
    // instead of the inflated root when it attaches, so inflating unattached keeps the layout's
    // own root for bind, while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_recharge, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRechargeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order and the block exits at the first failure, so if tvNext and
    // vThirdPay are both absent, only tvNext is reported. Falling through to the return means all
    // twenty-one views were found.
    missingId: {
      id = R.id.clContent;
      // findChildViewById is generic, so its result is cast to the local's type here. A view with
      // the right id but an unrelated class fails with ClassCastException rather than being
      // reported as missing.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.clThirdPay;
      ConstraintLayout clThirdPay = ViewBindings.findChildViewById(rootView, id);
      if (clThirdPay == null) {
        break missingId;
      }

      id = R.id.ivBonusIcon;
      AppCompatImageView ivBonusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBonusIcon == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCoinIcon;
      AppCompatImageView ivCoinIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCoinIcon == null) {
        break missingId;
      }

      id = R.id.llBalance;
      LinearLayout llBalance = ViewBindings.findChildViewById(rootView, id);
      if (llBalance == null) {
        break missingId;
      }

      id = R.id.rcvVipList;
      RecyclerView rcvVipList = ViewBindings.findChildViewById(rootView, id);
      if (rcvVipList == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      RegularTextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvBalanceBonusValue;
      RegularTextView tvBalanceBonusValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceBonusValue == null) {
        break missingId;
      }

      id = R.id.tvBalanceCoinValue;
      RegularTextView tvBalanceCoinValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceCoinValue == null) {
        break missingId;
      }

      id = R.id.tvNext;
      RegularTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvPriceUnit;
      RegularTextView tvPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceUnit == null) {
        break missingId;
      }

      id = R.id.tvThisEpisodes;
      RegularTextView tvThisEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (tvThisEpisodes == null) {
        break missingId;
      }

      id = R.id.tvUnitBonus;
      RegularTextView tvUnitBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitBonus == null) {
        break missingId;
      }

      id = R.id.tvUnitCoins;
      RegularTextView tvUnitCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitCoins == null) {
        break missingId;
      }

      id = R.id.vThirdPay;
      ThirdPayListView vThirdPay = ViewBindings.findChildViewById(rootView, id);
      if (vThirdPay == null) {
        break missingId;
      }

      // vThirdPayEmpty and vTopArea are typed as plain View, so any view class carrying these ids
      // passes the lookup.
      id = R.id.vThirdPayEmpty;
      View vThirdPayEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vThirdPayEmpty == null) {
        break missingId;
      }

      id = R.id.vTopArea;
      View vTopArea = ViewBindings.findChildViewById(rootView, id);
      if (vTopArea == null) {
        break missingId;
      }

      id = R.id.viewRechargeGrid;
      RechargeGridWidget viewRechargeGrid = ViewBindings.findChildViewById(rootView, id);
      if (viewRechargeGrid == null) {
        break missingId;
      }

      id = R.id.viewRechargeSpecial;
      RechargeSpecialWidget viewRechargeSpecial = ViewBindings.findChildViewById(rootView, id);
      if (viewRechargeSpecial == null) {
        break missingId;
      }

      id = R.id.viewSubscription;
      VipWidget viewSubscription = ViewBindings.findChildViewById(rootView, id);
      if (viewSubscription == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout. Any other root class
      // throws ClassCastException here, and only after every child lookup has passed.
      return new DialogRechargeBinding((ConstraintLayout) rootView, clContent, clThirdPay,
          ivBonusIcon, ivClose, ivCoinIcon, llBalance, rcvVipList, tvBalance, tvBalanceBonusValue,
          tvBalanceCoinValue, tvNext, tvPriceUnit, tvThisEpisodes, tvUnitBonus, tvUnitCoins,
          vThirdPay, vThirdPayEmpty, vTopArea, viewRechargeGrid, viewRechargeSpecial,
          viewSubscription);
    }
    // getResourceName turns the int id into a readable name in the form package:id/entry, for
    // example one ending in id/tvNext, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind or inflate time, before any field could be used, and is thrown
    // as NullPointerException with the resolved name appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
