/*
 * Holds the vevod_pause_layer layout, a single AppCompatImageView that is both the root and
 * ivPlayState. The inflate overloads inflate the layout and pass the root to bind. bind
 * null-checks the root and casts it for both fields, with no child lookups.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.lanlaria.uwaa.R;

/**
 * VevodPauseLayerBinding represents the binding for a pause layer used in video playback,
 * containing an AppCompatImageView for the play state.
 */
public final class VevodPauseLayerBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView ivPlayState;

  private VevodPauseLayerBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView ivPlayState) {
    this.rootView = rootView;
    this.ivPlayState = ivPlayState;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static VevodPauseLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout params apply and the image comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VevodPauseLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vevod_pause_layer, parent, false);
    // Attaching happens only here, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VevodPauseLayerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ivPlayState is the root view itself; a root of another type fails with ClassCastException.
    AppCompatImageView ivPlayState = (AppCompatImageView) rootView;

    return new VevodPauseLayerBinding((AppCompatImageView) rootView, ivPlayState);
  }
}
