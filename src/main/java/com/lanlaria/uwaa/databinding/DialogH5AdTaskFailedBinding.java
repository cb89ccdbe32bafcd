/*
 * Holds typed references to the views of the dialog_h5_ad_task_failed layout: an inner content
 * ConstraintLayout, a close image, a cancel text view, and bold OK and title text views. Creation
 * flows from inflate through bind to the private constructor. bind resolves the five ids under the
 * root in a fixed order and throws at the first one that is absent, so a returned instance has
 * every field set.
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

public final class DialogH5AdTaskFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id cl_content; both it and the root are ConstraintLayouts, but they
   * are separate views.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RegularTextView tvCancel;

  @NonNull
  public final BoldTextView tvOK;

  @NonNull
  public final BoldTextView tvTitle;

  private DialogH5AdTaskFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull AppCompatImageView ivClose,
      @NonNull RegularTextView tvCancel, @NonNull BoldTextView tvOK, @NonNull BoldTextView tvTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivClose = ivClose;
    this.tvCancel = tvCancel;
    this.tvOK = tvOK;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogH5AdTaskFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and its layout_ attributes from the XML are
    // ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogH5AdTaskFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_h5_ad_task_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogH5AdTaskFailedBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Each lookup overwrites id before searching, so when the block is left early id names the
    // view that was not found. If tvOK is missing, cl_content, ivClose and tvCancel were already
    // found and tvTitle is never searched.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      RegularTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvOK;
      BoldTextView tvOK = ViewBindings.findChildViewById(rootView, id);
      if (tvOK == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      BoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout; otherwise
      // ClassCastException is thrown.
      return new DialogH5AdTaskFailedBinding((ConstraintLayout) rootView, clContent, ivClose,
          tvCancel, tvOK, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
