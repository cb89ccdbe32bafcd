/*
 * Holds the refresh header layout: a LinearLayout root with one Lottie animation view that bind
 * finds by id. Both inflate methods funnel into bind, so the same check runs however the binding
 * is obtained.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlaria.uwaa.R;

public final class ViewRefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView lottieAnimationVieHeader;

  private ViewRefreshHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView lottieAnimationVieHeader) {
    this.rootView = rootView;
    this.lottieAnimationVieHeader = lottieAnimationVieHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRefreshHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With a single required view, the labelled block still serves as the failure path. A null
    // lookup leaves id set to R.id.lottieAnimationVieHeader, whose resource name goes into the
    // exception message.
    missingId: {
      id = R.id.lottieAnimationVieHeader;
      LottieAnimationView lottieAnimationVieHeader = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationVieHeader == null) {
        break missingId;
      }

      return new ViewRefreshHeaderBinding((LinearLayout) rootView, lottieAnimationVieHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
