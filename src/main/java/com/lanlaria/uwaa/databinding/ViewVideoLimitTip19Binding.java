/*
 * Binds the view_video_limit_tip_19 layout. Its ConstraintLayout root holds a nested
 * ConstraintLayout, an image, four text views and a plain View. bind finds seven of these by id in
 * field order and takes clRoot from the root itself, so getRoot() and clRoot return the same view.
 * Every path through inflate ends in bind, which either returns a binding with all eight public
 * view fields set or throws naming the first id it could not find.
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

public final class ViewVideoLimitTip19Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGroup;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView ivVideoLimit;

  @NonNull
  public final RegularTextView tvCancel;

  @NonNull
  public final RegularTextView tvContent;

  @NonNull
  public final BoldTextView tvTitle;

  @NonNull
  public final BoldTextView tvWatch;

  @NonNull
  public final View vTopPadding;

  private ViewVideoLimitTip19Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGroup, @NonNull ConstraintLayout clRoot,
      @NonNull AppCompatImageView ivVideoLimit, @NonNull RegularTextView tvCancel,
      @NonNull RegularTextView tvContent, @NonNull BoldTextView tvTitle,
      @NonNull BoldTextView tvWatch, @NonNull View vTopPadding) {
    this.rootView = rootView;
    this.clGroup = clGroup;
    this.clRoot = clRoot;
    this.ivVideoLimit = ivVideoLimit;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.tvWatch = tvWatch;
    this.vTopPadding = vTopPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoLimitTip19Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoLimitTip19Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. If attachToParent is true and parent is null, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.view_video_limit_tip_19, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoLimitTip19Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // clGroup is looked up under the root, so it is a nested ConstraintLayout distinct from
      // clRoot.
      id = R.id.clGroup;
      ConstraintLayout clGroup = ViewBindings.findChildViewById(rootView, id);
      if (clGroup == null) {
        break missingId;
      }

      // clRoot needs no lookup because it is the root view. The cast runs before ivVideoLimit and
      // the later views are checked, so a wrong root type throws ClassCastException even when
      // those children are missing.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.ivVideoLimit;
      AppCompatImageView ivVideoLimit = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoLimit == null) {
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

      id = R.id.tvTitle;
      BoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWatch;
      BoldTextView tvWatch = ViewBindings.findChildViewById(rootView, id);
      if (tvWatch == null) {
        break missingId;
      }

      id = R.id.vTopPadding;
      // vTopPadding is typed as a plain View, so any view class carrying this id is accepted.
      View vTopPadding = ViewBindings.findChildViewById(rootView, id);
      if (vTopPadding == null) {
        break missingId;
      }

      return new ViewVideoLimitTip19Binding((ConstraintLayout) rootView, clGroup, clRoot,
          ivVideoLimit, tvCancel, tvContent, tvTitle, tvWatch, vTopPadding);
    }
    // Reached only through a break, when id holds the first of the seven ids whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
