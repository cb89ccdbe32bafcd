/*
 * Wraps the dialog_reconsume layout so callers reach its root ConstraintLayout and four text views
 * as typed fields instead of looking them up by id. Both inflate methods inflate the layout and
 * end in bind, or a caller can pass an already inflated root straight to bind. bind checks that
 * every required child exists and throws before any binding object is built if one is absent.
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

public final class DialogReconsumeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RegularTextView tvDesc;

  @NonNull
  public final BoldTextView tvFirst;

  @NonNull
  public final RegularTextView tvSecond;

  @NonNull
  public final BoldTextView tvTitle;

  private DialogReconsumeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RegularTextView tvDesc, @NonNull BoldTextView tvFirst,
      @NonNull RegularTextView tvSecond, @NonNull BoldTextView tvTitle) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
    this.tvFirst = tvFirst;
    this.tvSecond = tvSecond;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReconsumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReconsumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, since attach is always false, so the inflater
    // returns the layout root itself. The attaching is done by addView below, which needs parent
    // to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_reconsume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReconsumeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id first, so when a lookup returns null and the block is left
    // early, id still names the missing view. Only that first missing view is reported.
    missingId: {
      id = R.id.tvDesc;
      RegularTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvFirst;
      BoldTextView tvFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvFirst == null) {
        break missingId;
      }

      id = R.id.tvSecond;
      RegularTextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      BoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root class throws
      // ClassCastException here rather than the missing-id error.
      return new DialogReconsumeBinding((ConstraintLayout) rootView, tvDesc, tvFirst, tvSecond,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
