/*
 * Gives typed access to the item_comment layout, which holds seventeen required child views. These
 * are a CardView, four AppCompatImageView, a LinearLayout, a FrameLayout, six text views (four
 * RegularTextView, two BoldTextView) and four plain Views. Both inflate overloads build the tree
 * and call bind, which looks up every id in field order and builds the holder through the private
 * constructor only when all are found. The first absent id ends in a NullPointerException carrying
 * its resource name.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class ItemCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CardView, so the layout must declare this child as that class, or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivAvatarBg;

  @NonNull
  public final AppCompatImageView ivCommentExp;

  @NonNull
  public final AppCompatImageView ivLike;

  @NonNull
  public final LinearLayout llActorCommunity;

  /**
   * Looked up like every other child, so this FrameLayout must be present under the root however
   * callers later show or hide it.
   */
  @NonNull
  public final FrameLayout loadingGroup;

  @NonNull
  public final RegularTextView tvComment;

  /**
   * Declared as BoldTextView while the neighbouring tvComment is RegularTextView; changing either
   * class in the layout breaks its typed lookup in bind.
   */
  @NonNull
  public final BoldTextView tvCommentExp;

  @NonNull
  public final RegularTextView tvContent;

  @NonNull
  public final RegularTextView tvLikeNum;

  @NonNull
  public final BoldTextView tvName;

  @NonNull
  public final RegularTextView tvTime;

  /**
   * Plain View fields such as this one are typed only as View, so any view class under this id
   * satisfies bind.
   */
  @NonNull
  public final View vBtPadding;

  @NonNull
  public final View vCommentExp;

  @NonNull
  public final View vLike;

  @NonNull
  public final View vLine;

  /**
   * Private, with parameters in the same order as the fields. bind passes its locals in that
   * order, so reordering one list without the other would mix up same-typed views such as the four
   * AppCompatImageView arguments.
   */
  private ItemCommentBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivAvatarBg,
      @NonNull AppCompatImageView ivCommentExp, @NonNull AppCompatImageView ivLike,
      @NonNull LinearLayout llActorCommunity, @NonNull FrameLayout loadingGroup,
      @NonNull RegularTextView tvComment, @NonNull BoldTextView tvCommentExp,
      @NonNull RegularTextView tvContent, @NonNull RegularTextView tvLikeNum,
      @NonNull BoldTextView tvName, @NonNull RegularTextView tvTime, @NonNull View vBtPadding,
      @NonNull View vCommentExp, @NonNull View vLike, @NonNull View vLine) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarBg = ivAvatarBg;
    this.ivCommentExp = ivCommentExp;
    this.ivLike = ivLike;
    this.llActorCommunity = llActorCommunity;
    this.loadingGroup = loadingGroup;
    this.tvComment = tvComment;
    this.tvCommentExp = tvCommentExp;
    this.tvContent = tvContent;
    this.tvLikeNum = tvLikeNum;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.vBtPadding = vBtPadding;
    this.vCommentExp = vCommentExp;
    this.vLike = vLike;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets the inflater take layout params from parent. addView
    // then attaches only when asked, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    if (attachToParent) {
      // The view joins parent before bind runs, so it remains attached even when bind then throws
      // for a missing child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to the error below.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatarBg;
      AppCompatImageView ivAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarBg == null) {
        break missingId;
      }

      id = R.id.ivCommentExp;
      AppCompatImageView ivCommentExp = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentExp == null) {
        break missingId;
      }

      id = R.id.ivLike;
      AppCompatImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.llActorCommunity;
      // Only existence is checked here; bind does not look up the children inside this layout.
      LinearLayout llActorCommunity = ViewBindings.findChildViewById(rootView, id);
      if (llActorCommunity == null) {
        break missingId;
      }

      id = R.id.loadingGroup;
      FrameLayout loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.tvComment;
      RegularTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvCommentExp;
      BoldTextView tvCommentExp = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentExp == null) {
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

      // The root is cast to ConstraintLayout only here, after all seventeen lookups pass, so a
      // root of another class fails with ClassCastException rather than the missing-view error.
      return new ItemCommentBinding((ConstraintLayout) rootView, cardView, ivAvatar, ivAvatarBg,
          ivCommentExp, ivLike, llActorCommunity, loadingGroup, tvComment, tvCommentExp, tvContent,
          tvLikeNum, tvName, tvTime, vBtPadding, vCommentExp, vLike, vLine);
    }
    // For example, if cardView through ivLike are found but llActorCommunity is not, id is
    // R.id.llActorCommunity and the message ends with a name of the form
    // package:id/llActorCommunity.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
