/*
 * Holds typed references to the views of the web-bridge screen layout, built by bind either after
 * inflating that layout or from an existing view. bind checks nine required children in order and
 * stops at the first missing one, throwing a NullPointerException with its resource name. If all
 * nine are found, it passes them to the private constructor. Unlike the screens in this package
 * that include the shared toolbar layout, this one keeps toolbar as a plain ConstraintLayout
 * field.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class ActivityJsbridgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RegularTextView title;

  /**
   * Kept as the ConstraintLayout itself rather than a nested binding, so no ToolBarBinding is
   * involved in this screen.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final View topPadding;

  @NonNull
  public final View vTop;

  /**
   * A ViewStub replaces itself in the hierarchy when inflated, so this field keeps pointing at the
   * detached stub afterward, and inflate can be called on it only once.
   */
  @NonNull
  public final ViewStub viewEmpty;

  @NonNull
  public final ViewStub viewLoading;

  @NonNull
  public final ConstraintLayout webViewGroup;

  private ActivityJsbridgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull ProgressBar progressBar,
      @NonNull RegularTextView title, @NonNull ConstraintLayout toolbar, @NonNull View topPadding,
      @NonNull View vTop, @NonNull ViewStub viewEmpty, @NonNull ViewStub viewLoading,
      @NonNull ConstraintLayout webViewGroup) {
    this.rootView = rootView;
    this.back = back;
    this.progressBar = progressBar;
    this.title = title;
    this.toolbar = toolbar;
    this.topPadding = topPadding;
    this.vTop = vTop;
    this.viewEmpty = viewEmpty;
    this.viewLoading = viewLoading;
    this.webViewGroup = webViewGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJsbridgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJsbridgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added separately so that bind always gets the layout root; passing
    // true for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_jsbridge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJsbridgeBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; a null result breaks out of the block with id still set to
    // that view's ID.
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      RegularTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topPadding;
      View topPadding = ViewBindings.findChildViewById(rootView, id);
      if (topPadding == null) {
        break missingId;
      }

      id = R.id.vTop;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      id = R.id.viewEmpty;
      // A lookup by this ID only finds the stub while it is still in the tree, that is, before it
      // has been inflated.
      ViewStub viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      id = R.id.viewLoading;
      ViewStub viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      id = R.id.webViewGroup;
      ConstraintLayout webViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (webViewGroup == null) {
        break missingId;
      }

      // The root cast requires rootView to be a ConstraintLayout, and it is checked only after all
      // nine lookups pass.
      return new ActivityJsbridgeBinding((ConstraintLayout) rootView, back, progressBar, title,
          toolbar, topPadding, vTop, viewEmpty, viewLoading, webViewGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
