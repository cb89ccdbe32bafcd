/*
 * Binds the dialog_language_list_por layout to typed fields: inflate builds the view tree and
 * passes its root to bind, which finds a RecyclerView, a BoldTextView title and an indicator view
 * among the root's descendants and hands them to the private constructor. If any of the three is
 * absent, bind throws instead, so any binding that exists has every field set.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;

public final class DialogLanguageListPorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcvDataList;

  @NonNull
  public final BoldTextView tvTitle;

  @NonNull
  public final View viewIndicator;

  @NonNull
  public static DialogLanguageListPorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLanguageListPorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root, which bind needs; the parent,
    // when given, still supplies layout params, and attachToParent true requires it to be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_language_list_por, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private DialogLanguageListPorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvDataList, @NonNull BoldTextView tvTitle,
      @NonNull View viewIndicator) {
    this.rootView = rootView;
    this.rcvDataList = rcvDataList;
    this.tvTitle = tvTitle;
    this.viewIndicator = viewIndicator;
  }

  @NonNull
  public static DialogLanguageListPorBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.rcvDataList;
      RecyclerView rcvDataList = ViewBindings.findChildViewById(rootView, id);
      if (rcvDataList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      BoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewIndicator;
      View viewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicator == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws a ClassCastException.
      return new DialogLanguageListPorBinding((ConstraintLayout) rootView, rcvDataList, tvTitle,
          viewIndicator);
    }
    // Example: with rcvDataList found but tvTitle missing, id holds R.id.tvTitle here and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
