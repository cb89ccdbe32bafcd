/*
 * Binds the default web layout: a toolbar wrapped as a ToolBarBinding and a ConstraintLayout named
 * webViewGroup, both found under the root. inflate creates R.layout.activity_default_web and
 * passes its root to bind. bind either returns a complete binding or throws a NullPointerException
 * naming the first absent id.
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

import com.lanlaria.uwaa.R;

public final class ActivityDefaultWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolBarBinding toolbar;

  /**
   * Plain container from the layout; this class creates no web view and adds nothing to it.
   */
  @NonNull
  public final ConstraintLayout webViewGroup;

  private ActivityDefaultWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolBarBinding toolbar, @NonNull ConstraintLayout webViewGroup) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webViewGroup = webViewGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDefaultWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root; no parent receives it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDefaultWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because addView is called on it directly
    // after inflation.
    View root = inflater.inflate(R.layout.activity_default_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDefaultWebBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its id is reported below.
    int id;
    // The toolbar is checked before webViewGroup, so if both are missing the message names
    // toolbar. The cast below also requires rootView to be a ConstraintLayout.
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.webViewGroup;
      ConstraintLayout webViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (webViewGroup == null) {
        break missingId;
      }

      return new ActivityDefaultWebBinding((ConstraintLayout) rootView, binding_toolbar,
          webViewGroup);
    }
    // id still holds whichever of the two ids failed, because each assignment comes right before
    // its check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
