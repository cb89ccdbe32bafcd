/*
 * Binds the views of the activity_wallet layout to typed final fields. Both inflate methods
 * inflate that layout and pass its root to bind, and bind can also be called on a root inflated
 * elsewhere. bind looks up every required child by id in a fixed order and wraps the included
 * toolbar in ToolBarBinding. It throws a NullPointerException naming the first id it cannot find,
 * so no binding is ever built with a missing view.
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

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;
import com.lanlaria.uwaa.widget.RegularTextView;

/**
 * Built only by bind through the private constructor; each public field is final and set once.
 */
public final class ActivityWalletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAutoUnlock;

  @NonNull
  public final ConstraintLayout clBonus;

  @NonNull
  public final ConstraintLayout clBonusExpiredDate;

  @NonNull
  public final ConstraintLayout clCoins;

  @NonNull
  public final ConstraintLayout clSpendingHistory;

  @NonNull
  public final ConstraintLayout clTopUpHistory;

  @NonNull
  public final AppCompatImageView ivAutoUnlock;

  /**
   * The included toolbar's own binding, so its children are reached as fields of toolbar instead
   * of through findViewById.
   */
  @NonNull
  public final ToolBarBinding toolbar;

  @NonNull
  public final RegularTextView tvBonus;

  @NonNull
  public final BoldTextView tvBonusValue;

  @NonNull
  public final RegularTextView tvCoin;

  @NonNull
  public final BoldTextView tvCoinValue;

  @NonNull
  public final BoldTextView tvRecharge;

  @NonNull
  public final View vBtPadding;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vTopPadding;

  /**
   * Plain assignment of the references bind resolved; null safety comes entirely from the checks
   * in bind.
   */
  private ActivityWalletBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAutoUnlock, @NonNull ConstraintLayout clBonus,
      @NonNull ConstraintLayout clBonusExpiredDate, @NonNull ConstraintLayout clCoins,
      @NonNull ConstraintLayout clSpendingHistory, @NonNull ConstraintLayout clTopUpHistory,
      @NonNull AppCompatImageView ivAutoUnlock, @NonNull ToolBarBinding toolbar,
      @NonNull RegularTextView tvBonus, @NonNull BoldTextView tvBonusValue,
      @NonNull RegularTextView tvCoin, @NonNull BoldTextView tvCoinValue,
      @NonNull BoldTextView tvRecharge, @NonNull View vBtPadding, @NonNull View vLine,
      @NonNull View vTopPadding) {
    this.rootView = rootView;
    this.clAutoUnlock = clAutoUnlock;
    this.clBonus = clBonus;
    this.clBonusExpiredDate = clBonusExpiredDate;
    this.clCoins = clCoins;
    this.clSpendingHistory = clSpendingHistory;
    this.clTopUpHistory = clTopUpHistory;
    this.ivAutoUnlock = ivAutoUnlock;
    this.toolbar = toolbar;
    this.tvBonus = tvBonus;
    this.tvBonusValue = tvBonusValue;
    this.tvCoin = tvCoin;
    this.tvCoinValue = tvCoinValue;
    this.tvRecharge = tvRecharge;
    this.vBtPadding = vBtPadding;
    this.vLine = vLine;
    this.vTopPadding = vTopPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params come from a parent during inflation, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root itself, which bind needs;
    // with true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup is what lets the code after the block report the failing id.
      // For example, if clCoins is absent, the three lookups before it succeed and the message
      // names clCoins.
      id = R.id.clAutoUnlock;
      ConstraintLayout clAutoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (clAutoUnlock == null) {
        break missingId;
      }

      id = R.id.clBonus;
      ConstraintLayout clBonus = ViewBindings.findChildViewById(rootView, id);
      if (clBonus == null) {
        break missingId;
      }

      id = R.id.clBonusExpiredDate;
      ConstraintLayout clBonusExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (clBonusExpiredDate == null) {
        break missingId;
      }

      id = R.id.clCoins;
      ConstraintLayout clCoins = ViewBindings.findChildViewById(rootView, id);
      if (clCoins == null) {
        break missingId;
      }

      id = R.id.clSpendingHistory;
      ConstraintLayout clSpendingHistory = ViewBindings.findChildViewById(rootView, id);
      if (clSpendingHistory == null) {
        break missingId;
      }

      id = R.id.clTopUpHistory;
      ConstraintLayout clTopUpHistory = ViewBindings.findChildViewById(rootView, id);
      if (clTopUpHistory == null) {
        break missingId;
      }

      id = R.id.ivAutoUnlock;
      AppCompatImageView ivAutoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoUnlock == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View, because typed access to the toolbar comes from ToolBarBinding.bind,
      // which is called on it next.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.tvBonus;
      RegularTextView tvBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus == null) {
        break missingId;
      }

      id = R.id.tvBonusValue;
      BoldTextView tvBonusValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusValue == null) {
        break missingId;
      }

      id = R.id.tvCoin;
      RegularTextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tvCoinValue;
      BoldTextView tvCoinValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinValue == null) {
        break missingId;
      }

      id = R.id.tvRecharge;
      BoldTextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.vBtPadding;
      View vBtPadding = ViewBindings.findChildViewById(rootView, id);
      if (vBtPadding == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vTopPadding;
      View vTopPadding = ViewBindings.findChildViewById(rootView, id);
      if (vTopPadding == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups have succeeded. The cast throws ClassCastException
      // if rootView is not a ConstraintLayout.
      return new ActivityWalletBinding((ConstraintLayout) rootView, clAutoUnlock, clBonus,
          clBonusExpiredDate, clCoins, clSpendingHistory, clTopUpHistory, ivAutoUnlock,
          binding_toolbar, tvBonus, tvBonusValue, tvCoin, tvCoinValue, tvRecharge, vBtPadding, vLine,
          vTopPadding);
    }
    // Resolves the failing integer id to its resource name for the message; only the break paths
    // reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
