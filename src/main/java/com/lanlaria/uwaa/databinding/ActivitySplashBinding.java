/*
 * Binds the splash layout, whose root is a ConstraintLayout holding one required image view,
 * vSplash; inflate builds the view tree from R.layout.activity_splash, and bind checks for that
 * view or throws.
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

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView vSplash;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView vSplash) {
    this.rootView = rootView;
    this.vSplash = vSplash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params and never attaches here; the addView below does that and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Makes only one lookup, so a failure always names vSplash; rootView must be a ConstraintLayout
   * or the cast below throws ClassCastException.
   */
  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.vSplash;
      AppCompatImageView vSplash = ViewBindings.findChildViewById(rootView, id);
      if (vSplash == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, vSplash);
    }
    // Gives the resource name of the missing id, for example "com.lanlaria.uwaa:id/vSplash".
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so the failure surfaces when the layout is first bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
