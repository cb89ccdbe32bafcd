/*
 * Binds the view_play_page_third_party_payment layout: its root ConstraintLayout, an inner
 * ConstraintLayout, a LottieAnimationView, a ThirdPayListView and a nested ItemVipCardNewBinding
 * for the vipCard child. inflate yields the root and hands it to bind. bind looks up the four IDs
 * in order, wraps vipCard with its own binding class, and only then constructs this binding. The
 * first missing ID aborts the lookups with an exception that names it.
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
import com.lanlaria.uwaa.widget.ThirdPayListView;

public final class ViewPlayPageThirdPartyPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clThirdPay;

  @NonNull
  public final LottieAnimationView scanAnimation;

  @NonNull
  public final ThirdPayListView vThirdPay;

  /**
   * Holds a binding object rather than a View, so callers reach the card's inner views through it;
   * its root is the view found under R.id.vipCard.
   */
  @NonNull
  public final ItemVipCardNewBinding vipCard;

  private ViewPlayPageThirdPartyPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clThirdPay, @NonNull LottieAnimationView scanAnimation,
      @NonNull ThirdPayListView vThirdPay, @NonNull ItemVipCardNewBinding vipCard) {
    this.rootView = rootView;
    this.clThirdPay = clThirdPay;
    this.scanAnimation = scanAnimation;
    this.vThirdPay = vThirdPay;
    this.vipCard = vipCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayPageThirdPartyPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayPageThirdPartyPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root that bind needs, while parent still
    // provides layout params; when attachToParent is true, the root is attached explicitly just
    // below.
    View root = inflater.inflate(R.layout.view_play_page_third_party_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayPageThirdPartyPaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clThirdPay;
      ConstraintLayout clThirdPay = ViewBindings.findChildViewById(rootView, id);
      if (clThirdPay == null) {
        break missingId;
      }

      id = R.id.scanAnimation;
      LottieAnimationView scanAnimation = ViewBindings.findChildViewById(rootView, id);
      if (scanAnimation == null) {
        break missingId;
      }

      id = R.id.vThirdPay;
      ThirdPayListView vThirdPay = ViewBindings.findChildViewById(rootView, id);
      if (vThirdPay == null) {
        break missingId;
      }

      id = R.id.vipCard;
      // The vipCard child is fetched as a plain View because its type is only needed by
      // ItemVipCardNewBinding.bind on the next step.
      View vipCard = ViewBindings.findChildViewById(rootView, id);
      if (vipCard == null) {
        break missingId;
      }
      // Nested binding happens after all four IDs are confirmed present, so this file's own
      // missing-ID exception is raised before the nested bind runs.
      ItemVipCardNewBinding binding_vipCard = ItemVipCardNewBinding.bind(vipCard);

      // The cast requires the outer root to be a ConstraintLayout; otherwise a ClassCastException
      // is thrown here after every child lookup has succeeded.
      return new ViewPlayPageThirdPartyPaymentBinding((ConstraintLayout) rootView, clThirdPay,
          scanAnimation, vThirdPay, binding_vipCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
