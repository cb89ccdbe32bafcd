/*
 * Binds the state layout. Its FrameLayout root is also the container exposed as stateContainer, so
 * both fields refer to the same view and no child lookup takes place.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlaria.uwaa.R;

public final class ViewStateLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout stateContainer;

  private ViewStateLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout stateContainer) {
    this.rootView = rootView;
    this.stateContainer = stateContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_state_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStateLayoutBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only guard against a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // stateContainer is the root itself, not a descendant, so views added to it become direct
    // children of getRoot(). A root that is not a FrameLayout throws ClassCastException.
    FrameLayout stateContainer = (FrameLayout) rootView;

    return new ViewStateLayoutBinding((FrameLayout) rootView, stateContainer);
  }
}
