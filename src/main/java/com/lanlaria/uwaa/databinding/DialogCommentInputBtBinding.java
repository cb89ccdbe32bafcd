/*
 * Exposes the comment input dialog's container, EditText, send icon and two background views as
 * typed final fields. The inflate overloads inflate the layout and pass its root to bind, which
 * resolves the five ids in order. bind builds the instance only if all five are present; otherwise
 * it throws a NullPointerException for the first one missing.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;

public final class DialogCommentInputBtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clInput;

  /**
   * The view with id etComment must be an EditText or a subclass of it, because bind assigns it to
   * this type.
   */
  @NonNull
  public final EditText etComment;

  @NonNull
  public final AppCompatImageView ivSend;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vInputBg;

  private DialogCommentInputBtBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clInput, @NonNull EditText etComment,
      @NonNull AppCompatImageView ivSend, @NonNull View vBg, @NonNull View vInputBg) {
    this.rootView = rootView;
    this.clInput = clInput;
    this.etComment = etComment;
    this.ivSend = ivSend;
    this.vBg = vBg;
    this.vInputBg = vInputBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentInputBtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentInputBtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; whether to attach is decided by
    // attachToParent, and a true value needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_comment_input_bt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentInputBtBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The lookups run in field order, so when several views are absent the one named is clInput
    // before etComment, and so on.
    missingId: {
      id = R.id.clInput;
      ConstraintLayout clInput = ViewBindings.findChildViewById(rootView, id);
      if (clInput == null) {
        break missingId;
      }

      id = R.id.etComment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.ivSend;
      AppCompatImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.vInputBg;
      View vInputBg = ViewBindings.findChildViewById(rootView, id);
      if (vInputBg == null) {
        break missingId;
      }

      // This return is reached only after all five null checks pass, and it needs the root to be a
      // ConstraintLayout.
      return new DialogCommentInputBtBinding((ConstraintLayout) rootView, clInput, etComment, ivSend,
          vBg, vInputBg);
    }
    // For a missing send icon, id holds R.id.ivSend here, and the message gets its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
