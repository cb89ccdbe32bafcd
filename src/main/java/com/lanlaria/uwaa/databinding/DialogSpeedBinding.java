/*
 * Binds the dialog_speed layout's views to typed fields, following the inflate-then-bind path:
 * either inflate method produces a root and passes it to bind. bind looks up eight child views in
 * field order and builds the instance only when all eight are present. The layout holds separate
 * portrait and landscape containers, each with its own RecyclerView, and bind requires all four
 * views. getRoot returns the ConstraintLayout root.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;

public final class DialogSpeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ConstraintLayout landscape;

  @NonNull
  public final ConstraintLayout portrait;

  /**
   * Two separate RecyclerView instances. Each needs its own adapter and layout manager, because
   * configuring one does not affect the other.
   */
  @NonNull
  public final RecyclerView rySpeeds;

  @NonNull
  public final RecyclerView rySpeedsLandscape;

  @NonNull
  public final BoldTextView tvTitle;

  /**
   * Plain View type, so bind accepts any view class with this id.
   */
  @NonNull
  public final View vBg;

  /**
   * Private; only bind calls it, after every lookup has been checked for null.
   */
  private DialogSpeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull AppCompatImageView ivClose,
      @NonNull ConstraintLayout landscape, @NonNull ConstraintLayout portrait,
      @NonNull RecyclerView rySpeeds, @NonNull RecyclerView rySpeedsLandscape,
      @NonNull BoldTextView tvTitle, @NonNull View vBg) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.ivClose = ivClose;
    this.landscape = landscape;
    this.portrait = portrait;
    this.rySpeeds = rySpeeds;
    this.rySpeedsLandscape = rySpeedsLandscape;
    this.tvTitle = tvTitle;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below, and passing true requires
    // a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.dialog_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpeedBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // Example: if every view up to rySpeedsLandscape is found but tvTitle is not, id was last set
    // to R.id.tv_title and the message ends in id/tv_title.
    missingId: {
      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.landscape;
      ConstraintLayout landscape = ViewBindings.findChildViewById(rootView, id);
      if (landscape == null) {
        break missingId;
      }

      id = R.id.portrait;
      ConstraintLayout portrait = ViewBindings.findChildViewById(rootView, id);
      if (portrait == null) {
        break missingId;
      }

      // The resource ids from here use underscores (ry_speeds, ry_speeds_landscape, tv_title)
      // while the fields use camel case, so a search of the layout for a field name can miss the
      // id.
      id = R.id.ry_speeds;
      RecyclerView rySpeeds = ViewBindings.findChildViewById(rootView, id);
      if (rySpeeds == null) {
        break missingId;
      }

      id = R.id.ry_speeds_landscape;
      RecyclerView rySpeedsLandscape = ViewBindings.findChildViewById(rootView, id);
      if (rySpeedsLandscape == null) {
        break missingId;
      }

      id = R.id.tv_title;
      BoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogSpeedBinding((ConstraintLayout) rootView, clBottom, ivClose, landscape,
          portrait, rySpeeds, rySpeedsLandscape, tvTitle, vBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
