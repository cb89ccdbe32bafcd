/*
 * Holds the inflated vevod_loading_layer layout, whose single view is a LottieAnimationView
 * serving as both root and loadingView. Inflation goes through the inflate overloads into bind.
 * bind null-checks the root, casts it once for each field and wraps the same object twice.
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
 * VevodLoadingLayerBinding acts as a view binding for the vevod_loading_layer layout, offering
 * access to the loading LottieAnimationView to display loading animations.
 */
public final class VevodLoadingLayerBinding implements ViewBinding {
  @NonNull
  private final LottieAnimationView rootView;

  @NonNull
  public final LottieAnimationView loadingView;

  private VevodLoadingLayerBinding(@NonNull LottieAnimationView rootView,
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
  public static VevodLoadingLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the layout gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VevodLoadingLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vevod_loading_layer, parent, false);
    // Attaching is done here rather than by the inflater; with attachToParent true a null parent
    // cannot be used.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VevodLoadingLayerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Because loadingView is the root, a layout whose root is not a LottieAnimationView fails here
    // with ClassCastException.
    LottieAnimationView loadingView = (LottieAnimationView) rootView;

    return new VevodLoadingLayerBinding((LottieAnimationView) rootView, loadingView);
  }
}
