/*
 * Gives typed access to the view_long_press_action layout: its root ConstraintLayout plus
 * speedView, tvSpeed, vLeftPadding and vRightPadding as final fields, so callers skip repeated ID
 * lookups. Both inflate overloads inflate the layout and pass its root to bind. bind resolves each
 * child by ID in a fixed order and builds the instance through the private constructor. If any of
 * those IDs is absent, bind throws rather than returning a partial binding.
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
import com.lanlaria.uwaa.widget.RegularTextView;

public final class ViewLongPressActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView speedView;

  @NonNull
  public final RegularTextView tvSpeed;

  @NonNull
  public final View vLeftPadding;

  @NonNull
  public final View vRightPadding;

  private ViewLongPressActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView speedView, @NonNull RegularTextView tvSpeed,
      @NonNull View vLeftPadding, @NonNull View vRightPadding) {
    this.rootView = rootView;
    this.speedView = speedView;
    this.tvSpeed = tvSpeed;
    this.vLeftPadding = vLeftPadding;
    this.vRightPadding = vRightPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLongPressActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLongPressActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because a true flag makes the inflater return
    // parent instead of the layout root, and bind needs the root; parent still supplies layout
    // params, and the root is added by hand below.
    View root = inflater.inflate(R.layout.view_long_press_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLongPressActionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before the null check, so a break leaves id naming the
    // first view not found; if speedView exists but tvSpeed does not, the later two are never
    // looked up and the message names tvSpeed.
    missingId: {
      id = R.id.speedView;
      LottieAnimationView speedView = ViewBindings.findChildViewById(rootView, id);
      if (speedView == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      RegularTextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.vLeftPadding;
      View vLeftPadding = ViewBindings.findChildViewById(rootView, id);
      if (vLeftPadding == null) {
        break missingId;
      }

      id = R.id.vRightPadding;
      View vRightPadding = ViewBindings.findChildViewById(rootView, id);
      if (vRightPadding == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root throws
      // ClassCastException here even when all four children were found.
      return new ViewLongPressActionBinding((ConstraintLayout) rootView, speedView, tvSpeed,
          vLeftPadding, vRightPadding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
