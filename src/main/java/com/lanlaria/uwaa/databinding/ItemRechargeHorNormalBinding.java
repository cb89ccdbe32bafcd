/*
 * Binds the views of one horizontal recharge item. inflate builds the view tree from the layout
 * and hands it to bind, which looks up each required child by id and only then builds the holder.
 * The root doubles as clParent, so the layout's root must be a ConstraintLayout or the cast throws
 * ClassCastException.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;
import com.lanlaria.uwaa.widget.RegularTextView;

/** Holds the views of R.layout.item_recharge_hor_normal; clParent is the root itself. */
public final class ItemRechargeHorNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final LottieAnimationView lavGuide;

  @NonNull
  public final RegularTextView tvBonusValue;

  @NonNull
  public final BoldTextView tvCoinValue;

  @NonNull
  public final BoldTextView tvPriceValue;

  @NonNull
  public final BoldTextView tvTag;

  private ItemRechargeHorNormalBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clParent, @NonNull LottieAnimationView lavGuide, @NonNull RegularTextView tvBonusValue, @NonNull BoldTextView tvCoinValue, @NonNull BoldTextView tvPriceValue, @NonNull BoldTextView tvTag) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.lavGuide = lavGuide;
    this.tvBonusValue = tvBonusValue;
    this.tvCoinValue = tvCoinValue;
    this.tvPriceValue = tvPriceValue;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeHorNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeHorNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand afterwards, so the view returned is always
    // the item root; attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_recharge_hor_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeHorNormalBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break out of this block leaves id naming the missing
    // view. ViewBindings.findChildViewById searches below the root, not the root itself, which is
    // why clParent comes from a cast.
    missingId: {
      ConstraintLayout clParent = (ConstraintLayout) rootView;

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

      // rootView fills both the root slot and the clParent slot.
      return new ItemRechargeHorNormalBinding((ConstraintLayout) rootView, clParent, lavGuide, tvBonusValue, tvCoinValue, tvPriceValue, tvTag);
    }
    // Names only the first absent child in lookup order; for example, with tvCoinValue and tvTag
    // both gone, the message ends in id/tvCoinValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
