/*
 * Binds the view_play_page_unlock layout, exposing its root ConstraintLayout and eleven children:
 * three ConstraintLayouts, three AppCompatImageViews, three RegularTextViews and two
 * BoldTextViews. The inflate overloads produce the root and pass it to bind. bind resolves the
 * eleven IDs one after another and stops at the first that is absent. Only when all are present
 * does it call the private constructor, so every public field of a returned binding refers to a
 * real view from the bound tree.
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

public final class ViewPlayPageUnlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAutoUnlock;

  @NonNull
  public final ConstraintLayout clUnlockNow;

  @NonNull
  public final ConstraintLayout clWatchAdUnlock;

  @NonNull
  public final AppCompatImageView ivAd;

  @NonNull
  public final AppCompatImageView ivAutoUnlock;

  @NonNull
  public final AppCompatImageView ivLock;

  @NonNull
  public final RegularTextView tvAutoUnlock;

  @NonNull
  public final RegularTextView tvTodayWatchNum;

  @NonNull
  public final BoldTextView tvUnlockNow;

  @NonNull
  public final RegularTextView tvUnlockTip;

  @NonNull
  public final BoldTextView tvWatchAdUnlock;

  /**
   * Parameters are positional and several share a type, such as the three ConstraintLayouts and
   * three AppCompatImageViews, so a reordered argument list would still compile and silently bind
   * fields to the wrong views.
   */
  private ViewPlayPageUnlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAutoUnlock, @NonNull ConstraintLayout clUnlockNow,
      @NonNull ConstraintLayout clWatchAdUnlock, @NonNull AppCompatImageView ivAd,
      @NonNull AppCompatImageView ivAutoUnlock, @NonNull AppCompatImageView ivLock,
      @NonNull RegularTextView tvAutoUnlock, @NonNull RegularTextView tvTodayWatchNum,
      @NonNull BoldTextView tvUnlockNow, @NonNull RegularTextView tvUnlockTip,
      @NonNull BoldTextView tvWatchAdUnlock) {
    this.rootView = rootView;
    this.clAutoUnlock = clAutoUnlock;
    this.clUnlockNow = clUnlockNow;
    this.clWatchAdUnlock = clWatchAdUnlock;
    this.ivAd = ivAd;
    this.ivAutoUnlock = ivAutoUnlock;
    this.ivLock = ivLock;
    this.tvAutoUnlock = tvAutoUnlock;
    this.tvTodayWatchNum = tvTodayWatchNum;
    this.tvUnlockNow = tvUnlockNow;
    this.tvUnlockTip = tvUnlockTip;
    this.tvWatchAdUnlock = tvWatchAdUnlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayPageUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayPageUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater's result as the layout root instead of parent; parent is still used
    // for layout params, and attachment is done separately by addView when requested.
    View root = inflater.inflate(R.layout.view_play_page_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayPageUnlockBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order from clAutoUnlock to tvWatchAdUnlock, and each assigns id
    // before the null check. If, say, ivAd and tvUnlockTip are both missing, the break after ivAd
    // leaves id as R.id.ivAd, so the exception reports ivAd and the remaining seven IDs are never
    // looked up.
    missingId: {
      id = R.id.clAutoUnlock;
      ConstraintLayout clAutoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (clAutoUnlock == null) {
        break missingId;
      }

      id = R.id.clUnlockNow;
      ConstraintLayout clUnlockNow = ViewBindings.findChildViewById(rootView, id);
      if (clUnlockNow == null) {
        break missingId;
      }

      id = R.id.clWatchAdUnlock;
      ConstraintLayout clWatchAdUnlock = ViewBindings.findChildViewById(rootView, id);
      if (clWatchAdUnlock == null) {
        break missingId;
      }

      id = R.id.ivAd;
      AppCompatImageView ivAd = ViewBindings.findChildViewById(rootView, id);
      if (ivAd == null) {
        break missingId;
      }

      id = R.id.ivAutoUnlock;
      AppCompatImageView ivAutoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoUnlock == null) {
        break missingId;
      }

      id = R.id.ivLock;
      AppCompatImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.tvAutoUnlock;
      RegularTextView tvAutoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoUnlock == null) {
        break missingId;
      }

      id = R.id.tvTodayWatchNum;
      RegularTextView tvTodayWatchNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayWatchNum == null) {
        break missingId;
      }

      id = R.id.tvUnlockNow;
      BoldTextView tvUnlockNow = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockNow == null) {
        break missingId;
      }

      id = R.id.tvUnlockTip;
      RegularTextView tvUnlockTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockTip == null) {
        break missingId;
      }

      id = R.id.tvWatchAdUnlock;
      BoldTextView tvWatchAdUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchAdUnlock == null) {
        break missingId;
      }

      // Argument order here must match the constructor's parameter order exactly; because types
      // repeat, the compiler would not catch two swapped views of the same class. The cast also
      // fails with ClassCastException if the root is not a ConstraintLayout.
      return new ViewPlayPageUnlockBinding((ConstraintLayout) rootView, clAutoUnlock, clUnlockNow,
          clWatchAdUnlock, ivAd, ivAutoUnlock, ivLock, tvAutoUnlock, tvTodayWatchNum, tvUnlockNow,
          tvUnlockTip, tvWatchAdUnlock);
    }
    // Runs only after a break, with id naming the first missing child; getResourceName renders it
    // as a package:type/entry string, so the message identifies the view by its resource name
    // rather than by a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
