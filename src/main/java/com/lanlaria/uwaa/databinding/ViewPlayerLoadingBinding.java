/*
 * Binds the view_player_loading layout, exposing its root ConstraintLayout and one
 * LottieAnimationView as laLoading. inflate produces the root and bind confirms laLoading is
 * present before building the binding, throwing with the ID's resource name if it is not.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlaria.uwaa.R;

public final class ViewPlayerLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView laLoading;

  private ViewPlayerLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView laLoading) {
    this.rootView = rootView;
    this.laLoading = laLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root, not parent, comes back for bind; attachment is handled by
    // the addView call that follows.
    View root = inflater.inflate(R.layout.view_player_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required child, so the exception below can only name laLoading.
      id = R.id.laLoading;
      LottieAnimationView laLoading = ViewBindings.findChildViewById(rootView, id);
      if (laLoading == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ViewPlayerLoadingBinding((ConstraintLayout) rootView, laLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
