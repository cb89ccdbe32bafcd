/*
 * Binds the dialog_app_update layout and exposes its close icon, scrolling update text, title,
 * action text and two spacer views as final fields. Callers obtain an instance through inflate,
 * which inflates the layout and passes the root to bind. bind may also be used directly on an
 * existing root. bind checks that every required view is present before constructing the object,
 * and reports the first absent one by resource name in a NullPointerException.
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
import com.lanlaria.uwaa.widget.MaxHeightScrollView;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class DialogAppUpdateBinding implements ViewBinding {
  /**
   * Root view, cast from the argument to bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, like vBottomPadding, so only View methods are available on it without
   * a cast.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Held as the custom MaxHeightScrollView type, so its own methods can be called without casting.
   */
  @NonNull
  public final MaxHeightScrollView scrollUpdateInfo;

  @NonNull
  public final RegularTextView tvUpdateInfo;

  @NonNull
  public final BoldTextView tvUpdateNow;

  @NonNull
  public final BoldTextView tvUpdateTitle;

  @NonNull
  public final View vBottomPadding;

  private DialogAppUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull AppCompatImageView ivClose, @NonNull MaxHeightScrollView scrollUpdateInfo,
      @NonNull RegularTextView tvUpdateInfo, @NonNull BoldTextView tvUpdateNow,
      @NonNull BoldTextView tvUpdateTitle, @NonNull View vBottomPadding) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.ivClose = ivClose;
    this.scrollUpdateInfo = scrollUpdateInfo;
    this.tvUpdateInfo = tvUpdateInfo;
    this.tvUpdateNow = tvUpdateNow;
    this.tvUpdateTitle = tvUpdateTitle;
    this.vBottomPadding = vBottomPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. Nothing is attached, and the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because a true value would make inflate return parent and break the bind
    // call below. Attaching is done explicitly instead. attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block is the only route to the exception below. id always holds the id
    // of the lookup that failed, because it is set just before each search.
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.scrollUpdateInfo;
      MaxHeightScrollView scrollUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (scrollUpdateInfo == null) {
        break missingId;
      }

      id = R.id.tvUpdateInfo;
      RegularTextView tvUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateInfo == null) {
        break missingId;
      }

      id = R.id.tvUpdateNow;
      BoldTextView tvUpdateNow = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateNow == null) {
        break missingId;
      }

      id = R.id.tvUpdateTitle;
      BoldTextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      id = R.id.vBottomPadding;
      View vBottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (vBottomPadding == null) {
        break missingId;
      }

      // All seven children were found. The constructor only stores references and does no further
      // checking.
      return new DialogAppUpdateBinding((ConstraintLayout) rootView, bgView, ivClose,
          scrollUpdateInfo, tvUpdateInfo, tvUpdateNow, tvUpdateTitle, vBottomPadding);
    }
    // For example, a missing scrollUpdateInfo view yields a message ending in id/scrollUpdateInfo.
    // Resolving the name requires the root's Resources, which is why rootView is used here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
