/*
 * Wraps an inflated tool_bar layout so callers reach its ConstraintLayout root, back image and
 * title text without repeated lookups. Either inflate overload inflates the layout and hands the
 * root to bind. Callers can also call bind on an existing view. bind finds both children, casts
 * the root and builds an immutable holder, or throws naming the first child it could not find.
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
import com.lanlaria.uwaa.widget.RegularTextView;

/**
 * ToolBarBinding acts as a view binding for the tool_bar layout, providing access to
 * the back AppCompatImageView and title RegularTextView.
 */
public final class ToolBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final RegularTextView title;

  private ToolBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull RegularTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are applied, and the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so its layout params apply; attaching happens separately below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBarBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing ID is reported.
    int id;
    // id is set before each lookup, so after a break it names the missing view: if back is found
    // but title is not, id is R.id.title and the message names title.
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.title;
      RegularTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails here with ClassCastException.
      return new ToolBarBinding((ConstraintLayout) rootView, back, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
