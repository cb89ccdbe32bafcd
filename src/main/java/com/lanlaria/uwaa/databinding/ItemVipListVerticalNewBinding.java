/*
 * Holds typed references to the views of the item_vip_list_vertical_new layout: a
 * LottieAnimationView and a nested binding for the included card. Both inflate overloads inflate
 * the layout and pass its root to bind, which resolves every field or throws, so an instance never
 * holds a missing view.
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

public final class ItemVipListVerticalNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView scanAnimation;

  @NonNull
  public final ItemVipCardNewBinding vipCard;

  private ItemVipListVerticalNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView scanAnimation, @NonNull ItemVipCardNewBinding vipCard) {
    this.rootView = rootView;
    this.scanAnimation = scanAnimation;
    this.vipCard = vipCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipListVerticalNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipListVerticalNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens below, so attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_vip_list_vertical_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipListVerticalNewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.scanAnimation;
      LottieAnimationView scanAnimation = ViewBindings.findChildViewById(rootView, id);
      if (scanAnimation == null) {
        break missingId;
      }

      id = R.id.vipCard;
      View vipCard = ViewBindings.findChildViewById(rootView, id);
      if (vipCard == null) {
        break missingId;
      }
      ItemVipCardNewBinding binding_vipCard = ItemVipCardNewBinding.bind(vipCard);

      // The cast needs a ConstraintLayout root; any other root fails here with ClassCastException
      // even though both lookups succeeded.
      return new ItemVipListVerticalNewBinding((ConstraintLayout) rootView, scanAnimation,
          binding_vipCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
