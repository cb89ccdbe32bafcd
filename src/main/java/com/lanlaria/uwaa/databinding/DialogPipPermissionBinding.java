/*
 * Binds the dialog_pip_permission layout to typed fields: a logo image, a title, body text, OK and
 * cancel text views, and three plain views. The inflate methods build the tree and hand its root
 * to bind, which looks up the eight children in a fixed order and passes them to the private
 * constructor. The first id not found ends the lookups and is reported in a NullPointerException,
 * so no binding is ever made with only some views.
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

public final class DialogPipPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivPipLogo;

  @NonNull
  public final RegularTextView tvCancel;

  @NonNull
  public final RegularTextView tvContent;

  @NonNull
  public final BoldTextView tvOK;

  @NonNull
  public final BoldTextView tvTitle;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vBtPadding;

  @NonNull
  public final View vTopPadding;

  @NonNull
  public static DialogPipPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPipPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root rather
    // than the parent, and bind relies on that; the parent still lends its layout params.
    View root = inflater.inflate(R.layout.dialog_pip_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, not the parent it may have been added
    // to.
    return rootView;
  }

  private DialogPipPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPipLogo, @NonNull RegularTextView tvCancel,
      @NonNull RegularTextView tvContent, @NonNull BoldTextView tvOK,
      @NonNull BoldTextView tvTitle, @NonNull View vBg, @NonNull View vBtPadding,
      @NonNull View vTopPadding) {
    this.rootView = rootView;
    this.ivPipLogo = ivPipLogo;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvOK = tvOK;
    this.tvTitle = tvTitle;
    this.vBg = vBg;
    this.vBtPadding = vBtPadding;
    this.vTopPadding = vTopPadding;
  }

  @NonNull
  public static DialogPipPermissionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported below.
    int id;
    // Example: if ivPipLogo and tvCancel exist but tvContent does not, id still holds
    // R.id.tvContent when the break fires, so the message ends with that resource's full name in
    // package:type/entry form.
    missingId: {
      id = R.id.ivPipLogo;
      AppCompatImageView ivPipLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPipLogo == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      RegularTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvContent;
      RegularTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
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

      id = R.id.vTopPadding;
      View vTopPadding = ViewBindings.findChildViewById(rootView, id);
      if (vTopPadding == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException after all eight lookups succeed.
      return new DialogPipPermissionBinding((ConstraintLayout) rootView, ivPipLogo, tvCancel,
          tvContent, tvOK, tvTitle, vBg, vBtPadding, vTopPadding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
