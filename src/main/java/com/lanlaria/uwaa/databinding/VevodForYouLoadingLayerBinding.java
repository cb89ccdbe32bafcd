/*
 * Holds the inflated vevod_for_you_loading_layer layout, whose root is itself the Lottie animation
 * view, so getRoot and loadingView return the same object. The inflate overloads inflate the
 * layout and hand the root to bind. bind null-checks it, casts it and wraps it, with no child
 * lookups.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlaria.uwaa.R;

/**
 * VevodForYouLoadingLayerBinding represents the view binding for the vevod_for_you_loading_layer
 * layout, containing a Lottie animation view for the loading animation.
 */
public final class VevodForYouLoadingLayerBinding implements ViewBinding {
  @NonNull
  private final LottieAnimationView rootView;

  @NonNull
  public final LottieAnimationView loadingView;

  private VevodForYouLoadingLayerBinding(@NonNull LottieAnimationView rootView,
      @NonNull LottieAnimationView loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LottieAnimationView getRoot() {
    return rootView;
  }

  @NonNull
  public static VevodForYouLoadingLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no parent layout params are applied and the animation view is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VevodForYouLoadingLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vevod_for_you_loading_layer, parent, false);
    // Inflation never attaches by itself; the root is added here only on request, which needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VevodForYouLoadingLayerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The loading view is the root itself, so a root of any other type fails with
    // ClassCastException rather than a missing-ID message.
    LottieAnimationView loadingView = (LottieAnimationView) rootView;

    return new VevodForYouLoadingLayerBinding((LottieAnimationView) rootView, loadingView);
  }
}
