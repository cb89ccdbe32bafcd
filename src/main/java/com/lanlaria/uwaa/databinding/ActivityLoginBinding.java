/*
 * Holds typed references to the views of the activity_login layout so callers can reach them
 * without doing their own id lookups. Either inflate overload builds the layout and passes its
 * root to bind. bind resolves the sixteen required child views in a fixed order and hands them,
 * with the root, to the private constructor. If any lookup fails, bind throws a
 * NullPointerException naming the first id it could not find, so a returned binding has every
 * field set. An instance only stores these references and keeps no other state.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind casts the view it is given to
   * ConstraintLayout, so a root of any other type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBt;

  @NonNull
  public final ConstraintLayout clFaceBook;

  @NonNull
  public final ConstraintLayout clGoogle;

  @NonNull
  public final ConstraintLayout clLogoArea;

  @NonNull
  public final ConstraintLayout clTiktok;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llLoginReward;

  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final RegularTextView tvLastLoginTypeFacebook;

  @NonNull
  public final RegularTextView tvLastLoginTypeGoogle;

  @NonNull
  public final RegularTextView tvLastLoginTypeTiktok;

  @NonNull
  public final RegularTextView tvLoginReward;

  @NonNull
  public final RegularTextView tvLoginRule;

  @NonNull
  public final BoldTextView tvWelcome;

  @NonNull
  public final View vBtPadding;

  @NonNull
  public final View vEmpty;

  /**
   * Private so instances come only from bind, which has already rejected every null lookup before
   * calling here; the constructor itself does no checking.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clBt,
      @NonNull ConstraintLayout clFaceBook, @NonNull ConstraintLayout clGoogle,
      @NonNull ConstraintLayout clLogoArea, @NonNull ConstraintLayout clTiktok,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayout llLoginReward,
      @NonNull LottieAnimationView loading, @NonNull RegularTextView tvLastLoginTypeFacebook,
      @NonNull RegularTextView tvLastLoginTypeGoogle, @NonNull RegularTextView tvLastLoginTypeTiktok,
      @NonNull RegularTextView tvLoginReward, @NonNull RegularTextView tvLoginRule,
      @NonNull BoldTextView tvWelcome, @NonNull View vBtPadding, @NonNull View vEmpty) {
    this.rootView = rootView;
    this.clBt = clBt;
    this.clFaceBook = clFaceBook;
    this.clGoogle = clGoogle;
    this.clLogoArea = clLogoArea;
    this.clTiktok = clTiktok;
    this.ivClose = ivClose;
    this.llLoginReward = llLoginReward;
    this.loading = loading;
    this.tvLastLoginTypeFacebook = tvLastLoginTypeFacebook;
    this.tvLastLoginTypeGoogle = tvLastLoginTypeGoogle;
    this.tvLastLoginTypeTiktok = tvLastLoginTypeTiktok;
    this.tvLoginReward = tvLoginReward;
    this.tvLoginRule = tvLoginRule;
    this.tvWelcome = tvWelcome;
    this.vBtPadding = vBtPadding;
    this.vEmpty = vEmpty;
  }

  /**
   * Returns the exact view object bind was called with, stored at construction.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is called with attachToRoot false so it returns the layout's own root, which bind
   * needs, rather than the parent; the parent is still passed so the root receives matching layout
   * params. Attaching is done afterwards by hand, so attachToParent true with a null parent throws
   * a NullPointerException at addView.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the resource id of
    // the lookup that failed.
    int id;
    // Each lookup sets id first and breaks out of this block on a null result, skipping the rest;
    // checks run in field order, so if both clBt and vEmpty are missing, only cl_bt is reported.
    missingId: {
      id = R.id.cl_bt;
      ConstraintLayout clBt = ViewBindings.findChildViewById(rootView, id);
      if (clBt == null) {
        break missingId;
      }

      id = R.id.clFaceBook;
      ConstraintLayout clFaceBook = ViewBindings.findChildViewById(rootView, id);
      if (clFaceBook == null) {
        break missingId;
      }

      id = R.id.clGoogle;
      ConstraintLayout clGoogle = ViewBindings.findChildViewById(rootView, id);
      if (clGoogle == null) {
        break missingId;
      }

      id = R.id.clLogoArea;
      ConstraintLayout clLogoArea = ViewBindings.findChildViewById(rootView, id);
      if (clLogoArea == null) {
        break missingId;
      }

      id = R.id.clTiktok;
      ConstraintLayout clTiktok = ViewBindings.findChildViewById(rootView, id);
      if (clTiktok == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llLoginReward;
      LinearLayout llLoginReward = ViewBindings.findChildViewById(rootView, id);
      if (llLoginReward == null) {
        break missingId;
      }

      id = R.id.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tvLastLoginTypeFacebook;
      RegularTextView tvLastLoginTypeFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tvLastLoginTypeFacebook == null) {
        break missingId;
      }

      id = R.id.tvLastLoginTypeGoogle;
      RegularTextView tvLastLoginTypeGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvLastLoginTypeGoogle == null) {
        break missingId;
      }

      id = R.id.tvLastLoginTypeTiktok;
      RegularTextView tvLastLoginTypeTiktok = ViewBindings.findChildViewById(rootView, id);
      if (tvLastLoginTypeTiktok == null) {
        break missingId;
      }

      id = R.id.tvLoginReward;
      RegularTextView tvLoginReward = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginReward == null) {
        break missingId;
      }

      id = R.id.tvLoginRule;
      RegularTextView tvLoginRule = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginRule == null) {
        break missingId;
      }

      id = R.id.tvWelcome;
      BoldTextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      id = R.id.v_bt_padding;
      View vBtPadding = ViewBindings.findChildViewById(rootView, id);
      if (vBtPadding == null) {
        break missingId;
      }

      id = R.id.v_empty;
      View vEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vEmpty == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the root is cast here, after the child
      // checks, so a missing child is reported before a wrongly typed root.
      return new ActivityLoginBinding((ConstraintLayout) rootView, clBt, clFaceBook, clGoogle,
          clLogoArea, clTiktok, ivClose, llLoginReward, loading, tvLastLoginTypeFacebook,
          tvLastLoginTypeGoogle, tvLastLoginTypeTiktok, tvLoginReward, tvLoginRule, tvWelcome,
          vBtPadding, vEmpty);
    }
    // Turns the failing id into its package-qualified resource name, of the form package:id/entry,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try/catch; a layout missing any required view
    // fails at bind time rather than at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
