/*
 * Holds typed references to the views of the layout_ad_task layout: the root container, two image
 * views and two text views. Both inflate overloads inflate the layout and pass the root to bind.
 * bind fills clParent from the root itself, then looks up the other four views by id and throws on
 * the first one missing.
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
import com.lanlaria.uwaa.widget.RegularTextView;

public final class LayoutAdTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivMultipleBonus;

  @NonNull
  public final RegularTextView tvContent;

  @NonNull
  public final RegularTextView tvWatch;

  /**
   * rootView and clParent receive the same object from bind, so either reference reaches the
   * container.
   */
  private LayoutAdTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivMultipleBonus, @NonNull RegularTextView tvContent,
      @NonNull RegularTextView tvWatch) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.ivClose = ivClose;
    this.ivMultipleBonus = ivMultipleBonus;
    this.tvContent = tvContent;
    this.tvWatch = tvWatch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching happens below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_ad_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdTaskBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast rather than looked up because findChildViewById searches only beneath the
      // root; the cast runs before any lookup, so a root that is not a ConstraintLayout fails at
      // once with ClassCastException.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivMultipleBonus;
      AppCompatImageView ivMultipleBonus = ViewBindings.findChildViewById(rootView, id);
      if (ivMultipleBonus == null) {
        break missingId;
      }

      id = R.id.tvContent;
      RegularTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvWatch;
      RegularTextView tvWatch = ViewBindings.findChildViewById(rootView, id);
      if (tvWatch == null) {
        break missingId;
      }

      return new LayoutAdTaskBinding((ConstraintLayout) rootView, clParent, ivClose,
          ivMultipleBonus, tvContent, tvWatch);
    }
    // Example: if ivMultipleBonus is absent, ivClose was found first, id holds
    // R.id.ivMultipleBonus, and the message carries its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
