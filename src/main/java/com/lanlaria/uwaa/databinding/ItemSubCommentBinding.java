/*
 * Binds the item_sub_comment layout: a ConstraintLayout root and nineteen children found by ID,
 * typed as AppCompatImageView, FrameLayout, RegularTextView, BoldTextView or plain View. Both
 * inflate overloads delegate to bind, which is the only path to an instance. bind performs the
 * lookups one after another in declaration order and constructs the binding only when every child
 * is present. A missing child ends the lookups, and bind then throws a NullPointerException whose
 * message holds the resource name of the first absent ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;
import com.lanlaria.uwaa.widget.RegularTextView;

/**
 * Because the constructor is private and bind returns only after all lookups succeed, every public
 * view field of an instance is non-null.
 */
public final class ItemSubCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivCommentExp;

  @NonNull
  public final AppCompatImageView ivCommentTag;

  @NonNull
  public final AppCompatImageView ivLike;

  @NonNull
  public final FrameLayout loadingGroup;

  @NonNull
  public final AppCompatImageView place;

  @NonNull
  public final RegularTextView tvComment;

  /**
   * tvCommentExp, ivCommentExp and vCommentExp are three separate IDs with different view types;
   * each is checked on its own in bind.
   */
  @NonNull
  public final BoldTextView tvCommentExp;

  @NonNull
  public final BoldTextView tvCommentName;

  @NonNull
  public final RegularTextView tvContent;

  @NonNull
  public final RegularTextView tvLikeNum;

  @NonNull
  public final RegularTextView tvMeFromTag;

  @NonNull
  public final RegularTextView tvMeToTag;

  @NonNull
  public final BoldTextView tvName;

  @NonNull
  public final RegularTextView tvTime;

  @NonNull
  public final View vBtPadding;

  @NonNull
  public final View vCommentExp;

  @NonNull
  public final View vLike;

  @NonNull
  public final View vLine;

  @NonNull
  public static ItemSubCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params at inflation, so attaching is a separate addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_sub_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Assigns the views in the same order bind passes them. That order matches the constructor
   * parameters, so changing one list without the other would swap views of compatible types
   * without any error.
   */
  private ItemSubCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivCommentExp,
      @NonNull AppCompatImageView ivCommentTag, @NonNull AppCompatImageView ivLike,
      @NonNull FrameLayout loadingGroup, @NonNull AppCompatImageView place,
      @NonNull RegularTextView tvComment, @NonNull BoldTextView tvCommentExp,
      @NonNull BoldTextView tvCommentName, @NonNull RegularTextView tvContent,
      @NonNull RegularTextView tvLikeNum, @NonNull RegularTextView tvMeFromTag,
      @NonNull RegularTextView tvMeToTag, @NonNull BoldTextView tvName,
      @NonNull RegularTextView tvTime, @NonNull View vBtPadding, @NonNull View vCommentExp,
      @NonNull View vLike, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivCommentExp = ivCommentExp;
    this.ivCommentTag = ivCommentTag;
    this.ivLike = ivLike;
    this.loadingGroup = loadingGroup;
    this.place = place;
    this.tvComment = tvComment;
    this.tvCommentExp = tvCommentExp;
    this.tvCommentName = tvCommentName;
    this.tvContent = tvContent;
    this.tvLikeNum = tvLikeNum;
    this.tvMeFromTag = tvMeFromTag;
    this.tvMeToTag = tvMeToTag;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.vBtPadding = vBtPadding;
    this.vCommentExp = vCommentExp;
    this.vLike = vLike;
    this.vLine = vLine;
  }

  @NonNull
  public static ItemSubCommentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    // Before each lookup id is set to that child's ID, so after an early exit it identifies the
    // view that was missing.
    missingId: {
      id = R.id.ivAvatar;
      // The lookup order decides which ID is reported: if both ivLike and tvTime were absent, the
      // error names ivLike because it is checked first.
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivCommentExp;
      AppCompatImageView ivCommentExp = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentExp == null) {
        break missingId;
      }

      id = R.id.ivCommentTag;
      AppCompatImageView ivCommentTag = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentTag == null) {
        break missingId;
      }

      id = R.id.ivLike;
      AppCompatImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.loadingGroup;
      // A view with this ID that is not a FrameLayout throws ClassCastException during the
      // assignment, not the missing-ID error.
      FrameLayout loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.place;
      AppCompatImageView place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.tvComment;
      RegularTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvCommentExp;
      // The declared type must match the layout: a RegularTextView found under this ID fails the
      // cast to BoldTextView.
      BoldTextView tvCommentExp = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentExp == null) {
        break missingId;
      }

      id = R.id.tvCommentName;
      BoldTextView tvCommentName = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentName == null) {
        break missingId;
      }

      id = R.id.tvContent;
      RegularTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvLikeNum;
      RegularTextView tvLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeNum == null) {
        break missingId;
      }

      id = R.id.tvMeFromTag;
      RegularTextView tvMeFromTag = ViewBindings.findChildViewById(rootView, id);
      if (tvMeFromTag == null) {
        break missingId;
      }

      id = R.id.tvMeToTag;
      RegularTextView tvMeToTag = ViewBindings.findChildViewById(rootView, id);
      if (tvMeToTag == null) {
        break missingId;
      }

      id = R.id.tvName;
      BoldTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      RegularTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vBtPadding;
      View vBtPadding = ViewBindings.findChildViewById(rootView, id);
      if (vBtPadding == null) {
        break missingId;
      }

      id = R.id.vCommentExp;
      View vCommentExp = ViewBindings.findChildViewById(rootView, id);
      if (vCommentExp == null) {
        break missingId;
      }

      id = R.id.vLike;
      View vLike = ViewBindings.findChildViewById(rootView, id);
      if (vLike == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root is cast only after all nineteen children are found, so a non-ConstraintLayout
      // root is detected last, as a ClassCastException.
      return new ItemSubCommentBinding((ConstraintLayout) rootView, ivAvatar, ivCommentExp,
          ivCommentTag, ivLike, loadingGroup, place, tvComment, tvCommentExp, tvCommentName,
          tvContent, tvLikeNum, tvMeFromTag, tvMeToTag, tvName, tvTime, vBtPadding, vCommentExp,
          vLike, vLine);
    }
    // getResourceName turns the integer id into its package:type/entry form, so the message reads,
    // for example, as ending in id/vLine when only vLine is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
