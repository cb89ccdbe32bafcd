/*
 * Binds the vevod_simple_progress_layer layout: a FrameLayout root, also exposed as controlPanel,
 * plus a full-screen image, a MediaSeekBar, a LinearLayout progress container and a shadow view
 * found beneath it. Both inflate overloads inflate the layout detached and give the root to bind.
 * bind casts the root and looks up the four children in order. It then either builds the holder or
 * throws, naming the first child it could not find.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.widgets.MediaSeekBar;

/**
 * VevodSimpleProgressLayerBinding represents the layout binding for a simple progress layer used
 * within the video player's UI, providing access to the media seek bar and other related views.
 */
public final class VevodSimpleProgressLayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout controlPanel;

  @NonNull
  public final AppCompatImageView fullScreen;

  @NonNull
  public final MediaSeekBar mediaSeekBar;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final View shadow;

  private VevodSimpleProgressLayerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout controlPanel, @NonNull AppCompatImageView fullScreen,
      @NonNull MediaSeekBar mediaSeekBar, @NonNull LinearLayout progressContainer,
      @NonNull View shadow) {
    this.rootView = rootView;
    this.controlPanel = controlPanel;
    this.fullScreen = fullScreen;
    this.mediaSeekBar = mediaSeekBar;
    this.progressContainer = progressContainer;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VevodSimpleProgressLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no parent layout params apply and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VevodSimpleProgressLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vevod_simple_progress_layer, parent, false);
    // attachToParent is handled by this addView, which requires parent to be non-null when it is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VevodSimpleProgressLayerBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      // controlPanel is the root itself, so rootView and controlPanel hold the same FrameLayout.
      // This cast runs before any lookup, so a root of another type ends with ClassCastException,
      // not a missing-ID message.
      FrameLayout controlPanel = (FrameLayout) rootView;

      // Lookups go fullScreen, mediaSeekBar, progressContainer, shadow, with id set before each.
      // If the first two are found but progressContainer is not, id is R.id.progressContainer when
      // the break leaves the block.
      id = R.id.fullScreen;
      AppCompatImageView fullScreen = ViewBindings.findChildViewById(rootView, id);
      if (fullScreen == null) {
        break missingId;
      }

      id = R.id.mediaSeekBar;
      MediaSeekBar mediaSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (mediaSeekBar == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      return new VevodSimpleProgressLayerBinding((FrameLayout) rootView, controlPanel, fullScreen,
          mediaSeekBar, progressContainer, shadow);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
