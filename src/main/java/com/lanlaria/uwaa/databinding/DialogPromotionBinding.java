/*
 * Binds the dialog_promotion layout to typed fields: a play-now area, a cover image, a play icon,
 * countdown and play-count text, a title, a close icon and a top view. inflate builds the tree and
 * passes the root to bind. bind looks up eight children by id and stops at the first one missing
 * with a NullPointerException naming it; otherwise it hands them all to the private constructor.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class DialogPromotionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPlayNow;

  /**
   * ivClose, ivCover and ivPlayIcon share the AppCompatImageView type, so swapping their ids in
   * the layout would still bind without error.
   */
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatImageView ivPlayIcon;

  @NonNull
  public final RegularTextView tvCountdown;

  @NonNull
  public final BoldTextView tvPlayCount;

  /**
   * Unlike the title fields in the other dialogs here, this tvTitle is a RegularTextView; the
   * assignment at lookup fails with a ClassCastException if the layout declares another type.
   */
  @NonNull
  public final RegularTextView tvTitle;

  @NonNull
  public final View vTop;

  @NonNull
  public static DialogPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_promotion, parent, false);
    // A non-null parent is required when this is true, since addView is called on it; passing
    // false to inflate above keeps the return value the layout root for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private DialogPromotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPlayNow, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivCover, @NonNull AppCompatImageView ivPlayIcon,
      @NonNull RegularTextView tvCountdown, @NonNull BoldTextView tvPlayCount,
      @NonNull RegularTextView tvTitle, @NonNull View vTop) {
    this.rootView = rootView;
    this.clPlayNow = clPlayNow;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.ivPlayIcon = ivPlayIcon;
    this.tvCountdown = tvCountdown;
    this.tvPlayCount = tvPlayCount;
    this.tvTitle = tvTitle;
    this.vTop = vTop;
  }

  @NonNull
  public static DialogPromotionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.clPlayNow;
      ConstraintLayout clPlayNow = ViewBindings.findChildViewById(rootView, id);
      if (clPlayNow == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivPlayIcon;
      AppCompatImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      id = R.id.tvCountdown;
      RegularTextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tvPlayCount;
      BoldTextView tvPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      RegularTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The field vTop maps to the snake_case id v_top, unlike the camelCase ids before it.
      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // All eight views are non-null here; the cast requires the layout root itself to be a
      // ConstraintLayout.
      return new DialogPromotionBinding((ConstraintLayout) rootView, clPlayNow, ivClose, ivCover,
          ivPlayIcon, tvCountdown, tvPlayCount, tvTitle, vTop);
    }
    // id holds whichever lookup broke out, for example R.id.tvCountdown if the first four views
    // exist but the countdown text does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
