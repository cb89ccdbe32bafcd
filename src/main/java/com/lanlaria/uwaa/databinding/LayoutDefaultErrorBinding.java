/*
 * Holds typed references to the views of the layout_default_error layout: btnRetry, ivErrorLogo
 * and tvErrorTip. Both inflate overloads inflate the layout and pass the root to bind, which looks
 * the three views up by id in that order and throws on the first one missing.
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

public final class LayoutDefaultErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as RegularTextView, so the view with this id must be of that class, or the assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final RegularTextView btnRetry;

  @NonNull
  public final AppCompatImageView ivErrorLogo;

  @NonNull
  public final RegularTextView tvErrorTip;

  private LayoutDefaultErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RegularTextView btnRetry, @NonNull AppCompatImageView ivErrorLogo,
      @NonNull RegularTextView tvErrorTip) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.ivErrorLogo = ivErrorLogo;
    this.tvErrorTip = tvErrorTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDefaultErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDefaultErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_default_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDefaultErrorBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnRetry;
      RegularTextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.ivErrorLogo;
      AppCompatImageView ivErrorLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorLogo == null) {
        break missingId;
      }

      id = R.id.tvErrorTip;
      RegularTextView tvErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTip == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and runs after all three lookups, so a root of
      // another type fails here with ClassCastException.
      return new LayoutDefaultErrorBinding((ConstraintLayout) rootView, btnRetry, ivErrorLogo,
          tvErrorTip);
    }
    // Example: if tvErrorTip alone is absent, id holds R.id.tvErrorTip here, and the message ends
    // with its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
