/*
 * Binds the bottom comment list dialog layout: a close icon, a FrameLayout, a SmartRefreshLayout
 * around a RecyclerView, an add-comment text, a background view and two included layouts. inflate
 * creates the layout and calls bind, which resolves each id in field order. The two included
 * layouts are found as plain views and wrapped with their own binding classes before the instance
 * is built. The first id not found stops bind with a NullPointerException naming it.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class DialogCommentListBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Only a FrameLayout as far as this binding is concerned; bind checks nothing beyond that the
   * view at this id can be assigned to the type.
   */
  @NonNull
  public final FrameLayout multiStateView;

  /**
   * The type comes from the SmartRefreshLayout library, so the layout must declare that class or a
   * subclass at this id.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView ryComments;

  @NonNull
  public final RegularTextView tvAddComment;

  @NonNull
  public final View vBg;

  /**
   * viewEmpty and viewLoading hold the bindings of included layouts, made by
   * LayoutDefaultErrorBinding.bind and LayoutDefaultLoadingBinding.bind, not the included root
   * views.
   */
  @NonNull
  public final LayoutDefaultErrorBinding viewEmpty;

  @NonNull
  public final LayoutDefaultLoadingBinding viewLoading;

  private DialogCommentListBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull FrameLayout multiStateView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView ryComments,
      @NonNull RegularTextView tvAddComment, @NonNull View vBg,
      @NonNull LayoutDefaultErrorBinding viewEmpty,
      @NonNull LayoutDefaultLoadingBinding viewLoading) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.multiStateView = multiStateView;
    this.refreshLayout = refreshLayout;
    this.ryComments = ryComments;
    this.tvAddComment = tvAddComment;
    this.vBg = vBg;
    this.viewEmpty = viewEmpty;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentListBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentListBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the dialog's root, which bind needs; the optional
    // parent only provides layout params until addView attaches it.
    View root = inflater.inflate(R.layout.dialog_comment_list_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentListBottomBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any failed check leaves the block with id set to that lookup's id, which the code after the
    // block turns into the error message.
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.multiStateView;
      FrameLayout multiStateView = ViewBindings.findChildViewById(rootView, id);
      if (multiStateView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.ryComments;
      RecyclerView ryComments = ViewBindings.findChildViewById(rootView, id);
      if (ryComments == null) {
        break missingId;
      }

      id = R.id.tvAddComment;
      RegularTextView tvAddComment = ViewBindings.findChildViewById(rootView, id);
      if (tvAddComment == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.viewEmpty;
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }
      // The nested bind is called only once the included view exists, and an exception from it
      // propagates unchanged.
      LayoutDefaultErrorBinding binding_viewEmpty = LayoutDefaultErrorBinding.bind(viewEmpty);

      id = R.id.viewLoading;
      View viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }
      // This is the last lookup, so the loading layout is reported missing only if every earlier
      // id was found.
      LayoutDefaultLoadingBinding binding_viewLoading = LayoutDefaultLoadingBinding.bind(viewLoading);

      // Both wrapped bindings are passed in place of the raw included views, and the root must be
      // a ConstraintLayout for the cast.
      return new DialogCommentListBottomBinding((ConstraintLayout) rootView, ivClose, multiStateView,
          refreshLayout, ryComments, tvAddComment, vBg, binding_viewEmpty, binding_viewLoading);
    }
    // For example, if the loading layout is absent, id equals R.id.viewLoading and the message
    // names it in the form package:id/viewLoading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
