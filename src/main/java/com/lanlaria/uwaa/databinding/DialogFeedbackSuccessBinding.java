/*
 * Holds typed references to the views of the dialog_feedback_success layout: the tvISee and title
 * bold text views and a regular sub-content text view. inflate produces the view tree and calls
 * bind, which resolves each id under the root and only then calls the private constructor, so
 * every field is non-null for the life of the object.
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
import com.lanlaria.uwaa.widget.BoldTextView;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class DialogFeedbackSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BoldTextView tvISee;

  @NonNull
  public final RegularTextView tvSubContent;

  @NonNull
  public final BoldTextView tvTitle;

  private DialogFeedbackSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull BoldTextView tvISee, @NonNull RegularTextView tvSubContent,
      @NonNull BoldTextView tvTitle) {
    this.rootView = rootView;
    this.tvISee = tvISee;
    this.tvSubContent = tvSubContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the root pick up LayoutParams from the parent
    // without being added; the addView below attaches it only on request and fails on a null
    // parent.
    View root = inflater.inflate(R.layout.dialog_feedback_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackSuccessBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // A successful run returns from inside this block, so reaching the statement after it means
    // one lookup returned null.
    missingId: {
      id = R.id.tvISee;
      BoldTextView tvISee = ViewBindings.findChildViewById(rootView, id);
      if (tvISee == null) {
        break missingId;
      }

      id = R.id.tvSubContent;
      RegularTextView tvSubContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSubContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      BoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root is another type throws
      // ClassCastException here.
      return new DialogFeedbackSuccessBinding((ConstraintLayout) rootView, tvISee, tvSubContent,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
