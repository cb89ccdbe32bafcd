/*
 * Binds the view_home_tab layout, whose only view is a BoldTextView that is both root and tabText.
 * The inflate overloads inflate the layout and pass the root to bind. bind null-checks and casts
 * it, with no child lookups.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;

/**
 * ViewHomeTabBinding is a binding class for the view_home_tab layout,
 * representing a tab with a BoldTextView.
 */
public final class ViewHomeTabBinding implements ViewBinding {
  @NonNull
  private final BoldTextView rootView;

  @NonNull
  public final BoldTextView tabText;

  private ViewHomeTabBinding(@NonNull BoldTextView rootView, @NonNull BoldTextView tabText) {
    this.rootView = rootView;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public BoldTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the tab view is inflated with no parent layout params and returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_home_tab, parent, false);
    if (attachToParent) {
      // Attaching is done only here, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeTabBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The tab text is the root; a root of another type fails with ClassCastException.
    BoldTextView tabText = (BoldTextView) rootView;

    return new ViewHomeTabBinding((BoldTextView) rootView, tabText);
  }
}
