/*
 * Binds the activity_main_data layout: a FrameLayout used as a fragment container, a custom
 * BottomNavigationView and a top view. inflate builds the layout and calls bind, which resolves
 * the three children in that order. It returns a binding only when all three are present;
 * otherwise it throws a NullPointerException carrying the resource name of the first missing id.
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
import com.lanlaria.uwaa.widget.BottomNavigationView;

public final class ActivityMainDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under the snake_case id fragment_container, so renaming this field does not change
   * which view bind finds.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final BottomNavigationView tabView;

  @NonNull
  public final View vTop;

  private ActivityMainDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull BottomNavigationView tabView,
      @NonNull View vTop) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.tabView = tabView;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so the returned view is the layout root that bind expects; attaching
   * happens separately and needs a non-null parent.
   */
  @NonNull
  public static ActivityMainDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainDataBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the code after the labeled block can name whichever
    // view was missing.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.tabView;
      BottomNavigationView tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.vTop;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // A layout whose root is not a ConstraintLayout throws ClassCastException here, even after
      // all three children were found.
      return new ActivityMainDataBinding((ConstraintLayout) rootView, fragmentContainer, tabView,
          vTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
