/*
 * Binds the activity_main layout, which holds two ViewStubs and an included splash section. bind
 * looks up each of the three by id, wraps the splash view in an ActivitySplashBinding through that
 * class's bind, and throws a NullPointerException naming the first missing id.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;

public final class ActivityMainBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Refers to the stub itself; an inflated ViewStub removes itself from the hierarchy, so this
   * field never points at the inflated content.
   */
  public final ViewStub errorViewStub;

  public final ViewStub mainData;

  public final ActivitySplashBinding splashLayout;

  private ActivityMainBinding(ConstraintLayout rootView, ViewStub errorViewStub, ViewStub mainData,
      ActivitySplashBinding splashLayout) {
    this.rootView = rootView;
    this.errorViewStub = errorViewStub;
    this.mainData = mainData;
    this.splashLayout = splashLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; attachToParent true with a null
   * parent fails at addView.
   */
  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.errorViewStub;
      ViewStub errorViewStub = ViewBindings.findChildViewById(rootView, id);
      if (errorViewStub == null) {
        break missingId;
      }

      id = R.id.mainData;
      ViewStub mainData = ViewBindings.findChildViewById(rootView, id);
      if (mainData == null) {
        break missingId;
      }

      id = R.id.splashLayout;
      View splashLayout = ViewBindings.findChildViewById(rootView, id);
      if (splashLayout == null) {
        break missingId;
      }
      // The included view is handed to ActivitySplashBinding.bind so its own lookups run against
      // that subtree, and this binding exposes the result as a nested binding rather than a raw
      // View.
      ActivitySplashBinding binding_splashLayout = ActivitySplashBinding.bind(splashLayout);

      return new ActivityMainBinding((ConstraintLayout) rootView, errorViewStub, mainData,
          binding_splashLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
