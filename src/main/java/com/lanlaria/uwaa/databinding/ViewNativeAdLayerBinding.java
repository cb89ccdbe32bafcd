/*
 * Binds the view_native_ad_layer layout, whose root ConstraintLayout holds one FrameLayout exposed
 * as nativeAdContainer. The inflate overloads inflate the layout and pass its root to bind, which
 * looks up that single child by ID and either returns a binding or throws an exception naming the
 * missing ID.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;

public final class ViewNativeAdLayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout nativeAdContainer;

  private ViewNativeAdLayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout nativeAdContainer) {
    this.rootView = rootView;
    this.nativeAdContainer = nativeAdContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNativeAdLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNativeAdLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root rather than parent, which is what
    // bind expects; when attachToParent is true, the root is added afterwards with addView.
    View root = inflater.inflate(R.layout.view_native_ad_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNativeAdLayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nativeAdContainer;
      FrameLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      return new ViewNativeAdLayerBinding((ConstraintLayout) rootView, nativeAdContainer);
    }
    // Reached only through the break above, so id still holds R.id.nativeAdContainer;
    // getResourceName turns it into a readable package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
