/*
 * Binds the activity_my_list_edit layout, which has a RecyclerView, a SmartRefreshLayout, back and
 * select-all icons, a select-all area, edit, cancel, delete and select-all labels, two titles and
 * a top view. Either inflate overload inflates the layout without attaching it, optionally adds
 * the root to a parent, and calls bind. bind checks the twelve required children in declaration
 * order and stops at the first missing one, throwing a NullPointerException with its resource
 * name. Otherwise it passes all twelve, with the root, to the private constructor. Instances only
 * hold the view references.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class ActivityMyListEditBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the view bind was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSelectedAll;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivSelectedAll;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvDataList;

  @NonNull
  public final RegularTextView tvCancel;

  @NonNull
  public final RegularTextView tvDelete;

  @NonNull
  public final RegularTextView tvEdit;

  @NonNull
  public final BoldTextView tvLeftTitle;

  @NonNull
  public final RegularTextView tvSelectAll;

  @NonNull
  public final BoldTextView tvTitle;

  @NonNull
  public final View vTop;

  /**
   * Stores each reference as given, with no null check here, because bind is the only caller and
   * has already rejected nulls.
   */
  private ActivityMyListEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSelectedAll, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivSelectedAll, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvDataList, @NonNull RegularTextView tvCancel,
      @NonNull RegularTextView tvDelete, @NonNull RegularTextView tvEdit,
      @NonNull BoldTextView tvLeftTitle, @NonNull RegularTextView tvSelectAll,
      @NonNull BoldTextView tvTitle, @NonNull View vTop) {
    this.rootView = rootView;
    this.clSelectedAll = clSelectedAll;
    this.ivBack = ivBack;
    this.ivSelectedAll = ivSelectedAll;
    this.refreshLayout = refreshLayout;
    this.rvDataList = rvDataList;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
    this.tvLeftTitle = tvLeftTitle;
    this.tvSelectAll = tvSelectAll;
    this.tvTitle = tvTitle;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach the result.
   */
  @NonNull
  public static ActivityMyListEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater call always uses attachToRoot false, so root is the layout's own top view; with
   * attachToParent true the root is added to the parent afterwards, which requires the parent to
   * be non-null.
   */
  @NonNull
  public static ActivityMyListEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_list_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyListEditBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so its last value survives the break and identifies the
    // missing view.
    int id;
    // Order only affects error reporting: with both tvCancel and vTop absent, the block breaks at
    // tvCancel and the message names tvCancel alone.
    missingId: {
      id = R.id.clSelectedAll;
      ConstraintLayout clSelectedAll = ViewBindings.findChildViewById(rootView, id);
      if (clSelectedAll == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivSelectedAll;
      AppCompatImageView ivSelectedAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedAll == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvDataList;
      RecyclerView rvDataList = ViewBindings.findChildViewById(rootView, id);
      if (rvDataList == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      RegularTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      RegularTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      RegularTextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvLeftTitle;
      BoldTextView tvLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTitle == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      RegularTextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      BoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vTop;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // Reached only after all twelve lookups have returned non-null views.
      return new ActivityMyListEditBinding((ConstraintLayout) rootView, clSelectedAll, ivBack,
          ivSelectedAll, refreshLayout, rvDataList, tvCancel, tvDelete, tvEdit, tvLeftTitle,
          tvSelectAll, tvTitle, vTop);
    }
    // getResourceName gives the package-qualified name of the failing id, which the next line puts
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
