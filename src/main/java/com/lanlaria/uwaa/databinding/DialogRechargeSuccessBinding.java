/*
 * Binds seven child views of the dialog_recharge_success layout, plus its root, to typed, final
 * fields. inflate builds the tree unattached, adds it to a parent on request and hands the root to
 * bind. bind looks up each child by id in order and either constructs the binding or throws,
 * naming the first absent view.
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

public final class DialogRechargeSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivCoin;

  @NonNull
  public final RegularTextView tvBonusValue;

  @NonNull
  public final RegularTextView tvCoinValue;

  @NonNull
  public final BoldTextView tvConfirm;

  @NonNull
  public final BoldTextView tvTitle;

  /**
   * Parameter order must match the call in bind. The two RegularTextView parameters and the two
   * BoldTextView parameters could each be swapped without a compile error.
   */
  private DialogRechargeSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivCoin, @NonNull RegularTextView tvBonusValue,
      @NonNull RegularTextView tvCoinValue, @NonNull BoldTextView tvConfirm,
      @NonNull BoldTextView tvTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivClose = ivClose;
    this.ivCoin = ivCoin;
    this.tvBonusValue = tvBonusValue;
    this.tvCoinValue = tvCoinValue;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRechargeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRechargeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives this layout's root, not the parent that an
    // attaching inflate would return.
    View root = inflater.inflate(R.layout.dialog_recharge_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRechargeSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The id variable always holds the id of the lookup in progress, so a break hands the failing
    // id to the error path below.
    missingId: {
      // The id here is cl_content while the field is clContent, so the layout must declare
      // cl_content for this lookup to succeed.
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCoin;
      AppCompatImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.tvBonusValue;
      RegularTextView tvBonusValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusValue == null) {
        break missingId;
      }

      id = R.id.tvCoinValue;
      RegularTextView tvCoinValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinValue == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      BoldTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      BoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Otherwise ClassCastException is thrown after
      // all seven lookups pass.
      return new DialogRechargeSuccessBinding((ConstraintLayout) rootView, clContent, ivClose,
          ivCoin, tvBonusValue, tvCoinValue, tvConfirm, tvTitle);
    }
    // getResourceName gives the id's full name, for example one ending in id/cl_content. The
    // NullPointerException below carries that name, so the missing element can be found in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
