/*
 * Holds typed references to the views of the dialog_feedback layout: a close image, a
 * RecyclerView, two bold text views and one regular text view. Construction always goes inflate,
 * then bind, then the private constructor. bind checks all five ids before any object exists, so
 * the public fields can be read without null checks. getRoot gives back the ConstraintLayout that
 * the layout inflated as its root.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class DialogFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView ryFeedback;

  @NonNull
  public final RegularTextView tvFeedbackTips;

  @NonNull
  public final BoldTextView tvFeedbackTo;

  @NonNull
  public final BoldTextView tvSubmit;

  private DialogFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull RecyclerView ryFeedback,
      @NonNull RegularTextView tvFeedbackTips, @NonNull BoldTextView tvFeedbackTo,
      @NonNull BoldTextView tvSubmit) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ryFeedback = ryFeedback;
    this.tvFeedbackTips = tvFeedbackTips;
    this.tvFeedbackTo = tvFeedbackTo;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build LayoutParams for the root, so its layout_
    // attributes from the XML are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The five lookups share one exit: a null result breaks out with id still naming that view,
    // and views later in the order are never searched. For example, if tvFeedbackTips is absent,
    // ivClose and ryFeedback have been found, tvFeedbackTo and tvSubmit are skipped, and the
    // message names tvFeedbackTips.
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ryFeedback;
      // The assignment casts the found view, so a view with this id but of another type throws
      // ClassCastException instead of the missing-view error.
      RecyclerView ryFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ryFeedback == null) {
        break missingId;
      }

      id = R.id.tvFeedbackTips;
      RegularTextView tvFeedbackTips = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTips == null) {
        break missingId;
      }

      id = R.id.tvFeedbackTo;
      BoldTextView tvFeedbackTo = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTo == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      BoldTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new DialogFeedbackBinding((ConstraintLayout) rootView, ivClose, ryFeedback,
          tvFeedbackTips, tvFeedbackTo, tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
