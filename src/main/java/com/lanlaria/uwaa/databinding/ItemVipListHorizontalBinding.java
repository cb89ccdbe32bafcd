/*
 * Binds the item_vip_list_horizontal layout, whose root holds a LottieAnimationView and an
 * included card that is bound in turn through ItemVipCardBinding. inflate inflates the layout and
 * passes its root to bind, which finds the animation view, then the card root, and binds the
 * card's own children before building this object.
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

public final class ItemVipListHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView scanAnimation;

  /**
   * A nested binding rather than a view, so the card's children are reached through this field.
   */
  @NonNull
  public final ItemVipCardBinding vipCard;

  private ItemVipListHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView scanAnimation, @NonNull ItemVipCardBinding vipCard) {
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
  public static ItemVipListHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null if attachToParent is true; attachToRoot stays false so the layout's
   * own root is returned for bind.
   */
  @NonNull
  public static ItemVipListHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vip_list_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipListHorizontalBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.scanAnimation;
      LottieAnimationView scanAnimation = ViewBindings.findChildViewById(rootView, id);
      if (scanAnimation == null) {
        break missingId;
      }

      id = R.id.vipCard;
      // Looked up as a plain View because it only serves as the root passed to the nested bind.
      View vipCard = ViewBindings.findChildViewById(rootView, id);
      if (vipCard == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind propagates out of this method unchanged, so it
      // does not go through the missing-id report below.
      ItemVipCardBinding binding_vipCard = ItemVipCardBinding.bind(vipCard);

      return new ItemVipListHorizontalBinding((ConstraintLayout) rootView, scanAnimation,
          binding_vipCard);
    }
    // Runs only when scanAnimation or the card root is absent; id names whichever lookup failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
