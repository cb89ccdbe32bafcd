/*
 * Binds the view_play_error layout, exposing its root ConstraintLayout, an AppCompatImageView
 * (ivNoFound) and a BoldTextView (tvNoFoundTitle). inflate produces the root view and bind checks
 * that both children exist before constructing the binding, so a returned instance never holds a
 * null field.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;

public final class ViewPlayErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivNoFound;

  @NonNull
  public final BoldTextView tvNoFoundTitle;

  private ViewPlayErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivNoFound, @NonNull BoldTextView tvNoFoundTitle) {
    this.rootView = rootView;
    this.ivNoFound = ivNoFound;
    this.tvNoFoundTitle = tvNoFoundTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns this layout's root; a true flag would
    // return parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.view_play_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivNoFound is checked first, so if both children are missing, only ivNoFound's ID appears
      // in the exception and tvNoFoundTitle is never looked up.
      id = R.id.ivNoFound;
      AppCompatImageView ivNoFound = ViewBindings.findChildViewById(rootView, id);
      if (ivNoFound == null) {
        break missingId;
      }

      id = R.id.tvNoFoundTitle;
      BoldTextView tvNoFoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoFoundTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; a different root type fails
      // here with ClassCastException instead of the NullPointerException below.
      return new ViewPlayErrorBinding((ConstraintLayout) rootView, ivNoFound, tvNoFoundTitle);
    }
    // id holds the last ID tried, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
