/*
 * Holds typed references to the two text buttons and three plain views of the comment handling
 * dialog layout. As in the other bindings, inflate creates the layout and calls bind. bind checks
 * the ids in field order and either returns a full instance or throws for the first id it cannot
 * find.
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

public final class DialogCommentHandleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BoldTextView tvCancel;

  @NonNull
  public final BoldTextView tvHandle;

  /**
   * vBg, vBtPadding and vLine are plain View references, so any view class in the layout satisfies
   * them.
   */
  @NonNull
  public final View vBg;

  @NonNull
  public final View vBtPadding;

  @NonNull
  public final View vLine;

  private DialogCommentHandleBinding(@NonNull ConstraintLayout rootView,
      @NonNull BoldTextView tvCancel, @NonNull BoldTextView tvHandle, @NonNull View vBg,
      @NonNull View vBtPadding, @NonNull View vLine) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvHandle = tvHandle;
    this.vBg = vBg;
    this.vBtPadding = vBtPadding;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentHandleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root, not parent, because attachToRoot is false; attaching
    // happens through addView so bind still gets that root.
    View root = inflater.inflate(R.layout.dialog_comment_handle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentHandleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A failed lookup breaks to the code below the block with id set to the one that failed.
    missingId: {
      id = R.id.tvCancel;
      BoldTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvHandle;
      BoldTextView tvHandle = ViewBindings.findChildViewById(rootView, id);
      if (tvHandle == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.vBtPadding;
      View vBtPadding = ViewBindings.findChildViewById(rootView, id);
      if (vBtPadding == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogCommentHandleBinding((ConstraintLayout) rootView, tvCancel, tvHandle, vBg,
          vBtPadding, vLine);
    }
    // getResourceName turns the numeric id into a readable name such as package:id/tvHandle for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
