/*
 * Wraps the player no-found layout. Both inflate methods build the view tree from
 * R.layout.view_player_no_found and pass it to bind. bind finds the image and the two text views
 * by id and keeps them in final fields next to the ConstraintLayout root. Callers can inflate or
 * call bind on a view they already hold. Both paths run the same checks, so a binding is never
 * built with a null child.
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
import com.lanlaria.uwaa.widget.RegularTextView;

public final class ViewPlayerNoFoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivNoFound;

  @NonNull
  public final RegularTextView tvNoFoundContent;

  @NonNull
  public final BoldTextView tvNoFoundTitle;

  private ViewPlayerNoFoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivNoFound, @NonNull RegularTextView tvNoFoundContent,
      @NonNull BoldTextView tvNoFoundTitle) {
    this.rootView = rootView;
    this.ivNoFound = ivNoFound;
    this.tvNoFoundContent = tvNoFoundContent;
    this.tvNoFoundTitle = tvNoFoundTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerNoFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerNoFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // left to the next step. With attachToParent true, a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.view_player_no_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerNoFoundBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump past the constructor with id still holding
    // the id that failed. Views are checked in field order, so only the first missing one is
    // reported.
    missingId: {
      id = R.id.ivNoFound;
      AppCompatImageView ivNoFound = ViewBindings.findChildViewById(rootView, id);
      if (ivNoFound == null) {
        break missingId;
      }

      id = R.id.tvNoFoundContent;
      RegularTextView tvNoFoundContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoFoundContent == null) {
        break missingId;
      }

      id = R.id.tvNoFoundTitle;
      BoldTextView tvNoFoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoFoundTitle == null) {
        break missingId;
      }

      return new ViewPlayerNoFoundBinding((ConstraintLayout) rootView, ivNoFound, tvNoFoundContent,
          tvNoFoundTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
