/*
 * Binds the views of the settings screen layout to typed, non-null fields so code can reach them
 * without repeated lookups. Either inflate overload inflates R.layout.activity_setting and hands
 * the root to bind. bind looks up every required id under that root in a fixed order, then either
 * builds the binding or throws naming the first id it could not find. The toolbar view is wrapped
 * in its own ToolBarBinding, so its views are reached through the toolbar field. A built binding
 * does not change; its only state is the root and the view references taken from under it.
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

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.RegularTextView;

/**
 * Every public field is final and set once by the private constructor, so a binding always
 * reflects the view tree it was built from; inflating again yields a new, separate binding.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout; callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAboutUs;

  @NonNull
  public final ConstraintLayout clAutoPlayNoWiFi;

  @NonNull
  public final ConstraintLayout clChoiceDomain;

  @NonNull
  public final ConstraintLayout clCleanCache;

  @NonNull
  public final ConstraintLayout clDeleteAccount;

  @NonNull
  public final ConstraintLayout clLogout;

  @NonNull
  public final ConstraintLayout clNotify;

  @NonNull
  public final ConstraintLayout clNotifySend;

  @NonNull
  public final ConstraintLayout clPipVideoSwitch;

  @NonNull
  public final ConstraintLayout clRecordEnable;

  @NonNull
  public final ConstraintLayout clTestManager;

  @NonNull
  public final AppCompatImageView icMineNext;

  @NonNull
  public final AppCompatImageView ivChoiceDomain;

  @NonNull
  public final AppCompatImageView ivDisableOn5G;

  @NonNull
  public final AppCompatImageView ivNotify;

  @NonNull
  public final AppCompatImageView ivPipVideo;

  @NonNull
  public final AppCompatImageView ivRecordEnable;

  @NonNull
  public final LinearLayout llSetting;

  /**
   * Unlike the other fields this is a nested binding, not a View; its root is the view found under
   * R.id.toolbar.
   */
  @NonNull
  public final ToolBarBinding toolbar;

  @NonNull
  public final RegularTextView tvCache;

  @NonNull
  public final RegularTextView tvChoiceDomainTitle;

  @NonNull
  public final RegularTextView tvCurDomain;

  @NonNull
  public final RegularTextView tvRecordEnableTitle;

  /**
   * Private so that bind is the only way to create an instance, which means every argument has
   * already passed a null check.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAboutUs, @NonNull ConstraintLayout clAutoPlayNoWiFi,
      @NonNull ConstraintLayout clChoiceDomain, @NonNull ConstraintLayout clCleanCache,
      @NonNull ConstraintLayout clDeleteAccount, @NonNull ConstraintLayout clLogout,
      @NonNull ConstraintLayout clNotify, @NonNull ConstraintLayout clNotifySend,
      @NonNull ConstraintLayout clPipVideoSwitch, @NonNull ConstraintLayout clRecordEnable,
      @NonNull ConstraintLayout clTestManager, @NonNull AppCompatImageView icMineNext,
      @NonNull AppCompatImageView ivChoiceDomain, @NonNull AppCompatImageView ivDisableOn5G,
      @NonNull AppCompatImageView ivNotify, @NonNull AppCompatImageView ivPipVideo,
      @NonNull AppCompatImageView ivRecordEnable, @NonNull LinearLayout llSetting,
      @NonNull ToolBarBinding toolbar, @NonNull RegularTextView tvCache,
      @NonNull RegularTextView tvChoiceDomainTitle, @NonNull RegularTextView tvCurDomain,
      @NonNull RegularTextView tvRecordEnableTitle) {
    this.rootView = rootView;
    this.clAboutUs = clAboutUs;
    this.clAutoPlayNoWiFi = clAutoPlayNoWiFi;
    this.clChoiceDomain = clChoiceDomain;
    this.clCleanCache = clCleanCache;
    this.clDeleteAccount = clDeleteAccount;
    this.clLogout = clLogout;
    this.clNotify = clNotify;
    this.clNotifySend = clNotifySend;
    this.clPipVideoSwitch = clPipVideoSwitch;
    this.clRecordEnable = clRecordEnable;
    this.clTestManager = clTestManager;
    this.icMineNext = icMineNext;
    this.ivChoiceDomain = ivChoiceDomain;
    this.ivDisableOn5G = ivDisableOn5G;
    this.ivNotify = ivNotify;
    this.ivPipVideo = ivPipVideo;
    this.ivRecordEnable = ivRecordEnable;
    this.llSetting = llSetting;
    this.toolbar = toolbar;
    this.tvCache = tvCache;
    this.tvChoiceDomainTitle = tvChoiceDomainTitle;
    this.tvCurDomain = tvCurDomain;
    this.tvRecordEnableTitle = tvRecordEnableTitle;
  }

  /**
   * Returns the same root that bind received; all other fields are views found beneath it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and false, so the root is built without parent layout params and is left
   * detached for the caller to place.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can build layout params for the
    // root from it; attaching is always false here and done by hand below.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // When this flag is true, parent must be non-null; the root is added as the parent's last
    // child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Looks up each required id in declaration order and stops at the first miss, so if both
   * clLogout and tvCache are absent only clLogout is reported. rootView must itself be a
   * ConstraintLayout, because the cast when building the binding throws ClassCastException
   * otherwise.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below with its id.
    int id;
    // Because the return is the block's last statement, control reaches the code after the block
    // only through a break.
    missingId: {
      // id is set before each lookup rather than after, which is what lets the error message name
      // the lookup that failed.
      id = R.id.clAboutUs;
      ConstraintLayout clAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (clAboutUs == null) {
        break missingId;
      }

      id = R.id.clAutoPlayNoWiFi;
      ConstraintLayout clAutoPlayNoWiFi = ViewBindings.findChildViewById(rootView, id);
      if (clAutoPlayNoWiFi == null) {
        break missingId;
      }

      id = R.id.clChoiceDomain;
      ConstraintLayout clChoiceDomain = ViewBindings.findChildViewById(rootView, id);
      if (clChoiceDomain == null) {
        break missingId;
      }

      id = R.id.clCleanCache;
      ConstraintLayout clCleanCache = ViewBindings.findChildViewById(rootView, id);
      if (clCleanCache == null) {
        break missingId;
      }

      id = R.id.clDeleteAccount;
      ConstraintLayout clDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (clDeleteAccount == null) {
        break missingId;
      }

      id = R.id.clLogout;
      ConstraintLayout clLogout = ViewBindings.findChildViewById(rootView, id);
      if (clLogout == null) {
        break missingId;
      }

      id = R.id.clNotify;
      ConstraintLayout clNotify = ViewBindings.findChildViewById(rootView, id);
      if (clNotify == null) {
        break missingId;
      }

      id = R.id.clNotifySend;
      ConstraintLayout clNotifySend = ViewBindings.findChildViewById(rootView, id);
      if (clNotifySend == null) {
        break missingId;
      }

      id = R.id.clPipVideoSwitch;
      ConstraintLayout clPipVideoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (clPipVideoSwitch == null) {
        break missingId;
      }

      id = R.id.clRecordEnable;
      ConstraintLayout clRecordEnable = ViewBindings.findChildViewById(rootView, id);
      if (clRecordEnable == null) {
        break missingId;
      }

      id = R.id.clTestManager;
      ConstraintLayout clTestManager = ViewBindings.findChildViewById(rootView, id);
      if (clTestManager == null) {
        break missingId;
      }

      id = R.id.icMineNext;
      AppCompatImageView icMineNext = ViewBindings.findChildViewById(rootView, id);
      if (icMineNext == null) {
        break missingId;
      }

      id = R.id.ivChoiceDomain;
      AppCompatImageView ivChoiceDomain = ViewBindings.findChildViewById(rootView, id);
      if (ivChoiceDomain == null) {
        break missingId;
      }

      id = R.id.ivDisableOn5G;
      AppCompatImageView ivDisableOn5G = ViewBindings.findChildViewById(rootView, id);
      if (ivDisableOn5G == null) {
        break missingId;
      }

      id = R.id.ivNotify;
      AppCompatImageView ivNotify = ViewBindings.findChildViewById(rootView, id);
      if (ivNotify == null) {
        break missingId;
      }

      id = R.id.ivPipVideo;
      AppCompatImageView ivPipVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivPipVideo == null) {
        break missingId;
      }

      id = R.id.ivRecordEnable;
      AppCompatImageView ivRecordEnable = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordEnable == null) {
        break missingId;
      }

      id = R.id.llSetting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Kept as a plain View because it is wrapped in ToolBarBinding right after the null check.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped in its own binding at this point, before the remaining ids are
      // checked.
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.tvCache;
      RegularTextView tvCache = ViewBindings.findChildViewById(rootView, id);
      if (tvCache == null) {
        break missingId;
      }

      id = R.id.tvChoiceDomainTitle;
      RegularTextView tvChoiceDomainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChoiceDomainTitle == null) {
        break missingId;
      }

      id = R.id.tvCurDomain;
      RegularTextView tvCurDomain = ViewBindings.findChildViewById(rootView, id);
      if (tvCurDomain == null) {
        break missingId;
      }

      id = R.id.tvRecordEnableTitle;
      RegularTextView tvRecordEnableTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordEnableTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded; the arguments must follow the
      // constructor's parameter order, since types repeat and a swap would still compile.
      return new ActivitySettingBinding((ConstraintLayout) rootView, clAboutUs, clAutoPlayNoWiFi,
          clChoiceDomain, clCleanCache, clDeleteAccount, clLogout, clNotify, clNotifySend,
          clPipVideoSwitch, clRecordEnable, clTestManager, icMineNext, ivChoiceDomain,
          ivDisableOn5G, ivNotify, ivPipVideo, ivRecordEnable, llSetting, binding_toolbar, tvCache,
          tvChoiceDomainTitle, tvCurDomain, tvRecordEnableTitle);
    }
    // id still holds the lookup that failed, so the message names it, for example
    // "com.lanlaria.uwaa:id/clLogout".
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers of bind and inflate need no throws clause, and
    // a layout mismatch shows up when the screen is first bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
