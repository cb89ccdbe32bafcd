/*
 * Binds the action toast layout: a LinearLayout container and a content text view found under a
 * ConstraintLayout root. The layout ids use snake_case (ll_toast, tv_toast_content) while the
 * fields use camelCase, so field and id names differ. Renaming an id in the layout means changing
 * the matching R.id reference in bind.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class ViewToastActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llToast;

  @NonNull
  public final RegularTextView tvToastContent;

  private ViewToastActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llToast, @NonNull RegularTextView tvToastContent) {
    this.rootView = rootView;
    this.llToast = llToast;
    this.tvToastContent = tvToastContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToastActionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes and the view stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToastActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_toast_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToastActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // llToast is checked first, so a missing container is reported before the text view is ever
      // looked up.
      id = R.id.ll_toast;
      LinearLayout llToast = ViewBindings.findChildViewById(rootView, id);
      if (llToast == null) {
        break missingId;
      }

      id = R.id.tv_toast_content;
      RegularTextView tvToastContent = ViewBindings.findChildViewById(rootView, id);
      if (tvToastContent == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewToastActionBinding((ConstraintLayout) rootView, llToast, tvToastContent);
    }
    // The message carries the snake_case name, e.g. "com.lanlaria.uwaa:id/tv_toast_content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
