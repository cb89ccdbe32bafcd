/*
 * Holds the view_default_loading layout, a single LottieAnimationView used as both root and
 * loadingView. The inflate overloads inflate the layout and pass the root to bind. bind
 * null-checks the root and wraps it twice, with no child lookups.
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
 * ViewDefaultLoadingBinding represents the view binding for a default loading layout,
 * containing an animation view to indicate loading progress.
 */
public final class ViewDefaultLoadingBinding implements ViewBinding {
  @NonNull
  private final LottieAnimationView rootView;

  @NonNull
  public final LottieAnimationView loadingView;

  private ViewDefaultLoadingBinding(@NonNull LottieAnimationView rootView,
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
  public static ViewDefaultLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params and a detached result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDefaultLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_default_loading, parent, false);
    if (attachToParent) {
      // The inflater never attaches; this addView does, on request, and requires a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDefaultLoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // loadingView is the root itself, so a root that is not a LottieAnimationView fails with
    // ClassCastException.
    LottieAnimationView loadingView = (LottieAnimationView) rootView;

    return new ViewDefaultLoadingBinding((LottieAnimationView) rootView, loadingView);
  }
}
