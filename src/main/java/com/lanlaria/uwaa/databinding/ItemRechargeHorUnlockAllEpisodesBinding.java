/*
 * Binds the unlock-all-episodes variant of the horizontal recharge item, which carries only a
 * Lottie guide, a description and a price on its ConstraintLayout root. inflate builds the tree
 * and passes it to bind, which requires three children by id before constructing the holder.
 * clParent is the root cast, not a lookup.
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

/** Holds the views of R.layout.item_recharge_hor_unlock_all_episodes; clParent is the root itself. */
public final class ItemRechargeHorUnlockAllEpisodesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final LottieAnimationView lavGuide;

  @NonNull
  public final RegularTextView tvDesc;

  @NonNull
  public final BoldTextView tvPriceValue;

  private ItemRechargeHorUnlockAllEpisodesBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clParent, @NonNull LottieAnimationView lavGuide, @NonNull RegularTextView tvDesc, @NonNull BoldTextView tvPriceValue) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.lavGuide = lavGuide;
    this.tvDesc = tvDesc;
    this.tvPriceValue = tvPriceValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeHorUnlockAllEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeHorUnlockAllEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation, so bind always receives the item root; attaching afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_recharge_hor_unlock_all_episodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeHorUnlockAllEpisodesBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means a lookup failed, and id still holds that view's id.
    missingId: {
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.lavGuide;
      LottieAnimationView lavGuide = ViewBindings.findChildViewById(rootView, id);
      if (lavGuide == null) {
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

      return new ItemRechargeHorUnlockAllEpisodesBinding((ConstraintLayout) rootView, clParent, lavGuide, tvDesc, tvPriceValue);
    }
    // The message names the first missing view of lavGuide, tvDesc and tvPriceValue, in that
    // order; for example, it ends in id/tvDesc when the guide exists but the description does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
