/*
 * Connects the view_vod_for_you_layer layout to typed fields. Both inflate overloads build the
 * view tree from that layout and pass it to bind, which can also be called directly on a view tree
 * that has already been inflated. bind looks up 16 required child views by ID in a fixed order,
 * and only when every lookup succeeds does it pass them, with the root cast to ConstraintLayout,
 * to the private constructor. The resulting object holds final references into that one view tree
 * and shares no other state.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;
import com.lanlaria.uwaa.widget.RegularTextView;

/**
 * Instances come only from bind, because the constructor is private, so holding an instance means
 * every required view was found.
 */
public final class ViewVodForYouLayerBinding implements ViewBinding {
  /**
   * This is the same object that was handed to bind, cast to ConstraintLayout; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once in the constructor. bind builds an instance only after
   * its lookup returned non-null, so none of these fields can be null.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final AppCompatImageView ivBottomMask;

  @NonNull
  public final AppCompatImageView ivDescExp;

  @NonNull
  public final AppCompatImageView ivFollow;

  @NonNull
  public final AppCompatImageView ivList;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final AppCompatImageView ivTitleNext;

  @NonNull
  public final AppCompatImageView ivTopMask;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final RegularTextView tvFollow;

  @NonNull
  public final RegularTextView tvList;

  @NonNull
  public final RegularTextView tvSeriesDesc;

  @NonNull
  public final BoldTextView tvSeriesName;

  @NonNull
  public final RegularTextView tvShare;

  @NonNull
  public final BoldTextView tvWatchNow;

  @NonNull
  public final View viewBtn;

  /**
   * Stores its arguments without checking them; the non-null guarantee comes entirely from bind,
   * its only caller.
   */
  private ViewVodForYouLayerBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull AppCompatImageView ivBottomMask, @NonNull AppCompatImageView ivDescExp,
      @NonNull AppCompatImageView ivFollow, @NonNull AppCompatImageView ivList,
      @NonNull AppCompatImageView ivShare, @NonNull AppCompatImageView ivTitleNext,
      @NonNull AppCompatImageView ivTopMask, @NonNull AppCompatSeekBar seekBar,
      @NonNull RegularTextView tvFollow, @NonNull RegularTextView tvList,
      @NonNull RegularTextView tvSeriesDesc, @NonNull BoldTextView tvSeriesName,
      @NonNull RegularTextView tvShare, @NonNull BoldTextView tvWatchNow, @NonNull View viewBtn) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.ivBottomMask = ivBottomMask;
    this.ivDescExp = ivDescExp;
    this.ivFollow = ivFollow;
    this.ivList = ivList;
    this.ivShare = ivShare;
    this.ivTitleNext = ivTitleNext;
    this.ivTopMask = ivTopMask;
    this.seekBar = seekBar;
    this.tvFollow = tvFollow;
    this.tvList = tvList;
    this.tvSeriesDesc = tvSeriesDesc;
    this.tvSeriesName = tvSeriesName;
    this.tvShare = tvShare;
    this.tvWatchNow = tvWatchNow;
    this.viewBtn = viewBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root itself, so callers can add it to a hierarchy or set it as screen
    // content.
    return rootView;
  }

  @NonNull
  public static ViewVodForYouLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means no LayoutParams are built for the root from its layout
    // attributes, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVodForYouLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for the root
    // from the parent, while still returning the root rather than the parent. The view is then
    // attached by hand, so attachToParent true needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_vod_for_you_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so if a required view is missing, root stays added to
    // parent when bind throws.
    return bind(root);
  }

  @NonNull
  public static ViewVodForYouLayerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Lookups run in field order. Each result is cast to the declared type, so a view that has
      // this ID but a different class throws ClassCastException rather than being reported as
      // missing. findChildViewById searches only the children of rootView and their descendants,
      // never rootView itself.
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.ivBottomMask;
      AppCompatImageView ivBottomMask = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomMask == null) {
        break missingId;
      }

      id = R.id.ivDescExp;
      AppCompatImageView ivDescExp = ViewBindings.findChildViewById(rootView, id);
      if (ivDescExp == null) {
        break missingId;
      }

      id = R.id.ivFollow;
      AppCompatImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.ivList;
      AppCompatImageView ivList = ViewBindings.findChildViewById(rootView, id);
      if (ivList == null) {
        break missingId;
      }

      id = R.id.ivShare;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivTitleNext;
      AppCompatImageView ivTitleNext = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleNext == null) {
        break missingId;
      }

      id = R.id.ivTopMask;
      AppCompatImageView ivTopMask = ViewBindings.findChildViewById(rootView, id);
      if (ivTopMask == null) {
        break missingId;
      }

      id = R.id.seekBar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      RegularTextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tvList;
      RegularTextView tvList = ViewBindings.findChildViewById(rootView, id);
      if (tvList == null) {
        break missingId;
      }

      id = R.id.tvSeriesDesc;
      RegularTextView tvSeriesDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesDesc == null) {
        break missingId;
      }

      id = R.id.tvSeriesName;
      BoldTextView tvSeriesName = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesName == null) {
        break missingId;
      }

      id = R.id.tvShare;
      RegularTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvWatchNow;
      BoldTextView tvWatchNow = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchNow == null) {
        break missingId;
      }

      id = R.id.viewBtn;
      View viewBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewBtn == null) {
        break missingId;
      }

      // Reached only when all 16 lookups succeeded. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ViewVodForYouLayerBinding((ConstraintLayout) rootView, bgView, ivBottomMask,
          ivDescExp, ivFollow, ivList, ivShare, ivTitleNext, ivTopMask, seekBar, tvFollow, tvList,
          tvSeriesDesc, tvSeriesName, tvShare, tvWatchNow, viewBtn);
    }
    // Example: if ivShare is absent, the first five lookups pass, break leaves id set to
    // R.id.ivShare, and the message ends with that ID's full resource name, in the form
    // package:id/ivShare.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
