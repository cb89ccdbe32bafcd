/*
 * Wraps the for-you refresh header, whose layout exposes no child views by id, so the binding
 * carries only its ConstraintLayout root. Both inflate methods end in bind, which does nothing
 * more than check and cast the root.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanlaria.uwaa.R;

public final class ViewRefreshHeaderForYouBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ViewRefreshHeaderForYouBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRefreshHeaderForYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRefreshHeaderForYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_refresh_header_for_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRefreshHeaderForYouBinding bind(@NonNull View rootView) {
    // There is no child lookup here that would fail first on a null argument. This check therefore
    // turns a null into a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The caller must pass the root of this layout, not one of its children. A root that is not a
    // ConstraintLayout throws ClassCastException.
    return new ViewRefreshHeaderForYouBinding((ConstraintLayout) rootView);
  }
}
