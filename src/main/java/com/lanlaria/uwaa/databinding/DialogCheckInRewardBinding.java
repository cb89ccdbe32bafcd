/*
 * Gives typed, final references to every view the check-in reward dialog layout needs, so callers
 * never look views up by id themselves. The two inflate overloads create the layout and then call
 * bind; bind can also be called directly on a root that was inflated elsewhere. bind looks up each
 * required id in a fixed order and wraps each of the seven included day rows in its own
 * ItemSignInDaysBinding. It builds the instance only when every lookup succeeds; the first id not
 * found ends the call with a NullPointerException naming that id.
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
import com.lanlaria.uwaa.widget.BoldTextView;
import com.lanlaria.uwaa.widget.RegularTextView;

/**
 * The constructor is private, so an instance can only come from bind, and getRoot returns the same
 * ConstraintLayout that was passed to bind.
 */
public final class DialogCheckInRewardBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCheckInList;

  /**
   * Found under the layout id cl_content while the field is camel case, so the field name follows
   * the id and changes if the id in the layout is renamed.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final AppCompatImageView ivActionLogo;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * The seven day fields hold the results of ItemSignInDaysBinding.bind called on each included
   * row, not the row views themselves; bind fills them from day 1 through day 7.
   */
  @NonNull
  public final ItemSignInDaysBinding layoutCheckInDay1;

  @NonNull
  public final ItemSignInDaysBinding layoutCheckInDay2;

  @NonNull
  public final ItemSignInDaysBinding layoutCheckInDay3;

  @NonNull
  public final ItemSignInDaysBinding layoutCheckInDay4;

  @NonNull
  public final ItemSignInDaysBinding layoutCheckInDay5;

  @NonNull
  public final ItemSignInDaysBinding layoutCheckInDay6;

  @NonNull
  public final ItemSignInDaysBinding layoutCheckInDay7;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llCheckInNewP;

  @NonNull
  public final LinearLayout llRewardAnim;

  /**
   * Declared as AppCompatImageView, and bind assigns whatever view carries this id to that type,
   * so a different widget class at this id fails with a ClassCastException during bind.
   */
  @NonNull
  public final AppCompatImageView lottieCheckIn;

  @NonNull
  public final BoldTextView tvAction;

  @NonNull
  public final BoldTextView tvCheckIn;

  @NonNull
  public final BoldTextView tvCheckInNewBonus;

  /**
   * The id is tv_reward_value, and the same snake-case-to-camel-case mapping applies to tvTips,
   * tvTitle and vTop.
   */
  @NonNull
  public final BoldTextView tvRewardValue;

  @NonNull
  public final RegularTextView tvTips;

  @NonNull
  public final BoldTextView tvTitle;

  /**
   * Typed as a BoldTextView, so the view at this id in the layout must be that class or one
   * derived from it, or bind fails on assignment.
   */
  @NonNull
  public final BoldTextView vSpaceEmpty;

  @NonNull
  public final View vTop;

  /**
   * Receives only references that bind has already checked for null, in the same order as the
   * fields.
   */
  private DialogCheckInRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCheckInList, @NonNull ConstraintLayout clContent,
      @NonNull AppCompatImageView ivActionLogo, @NonNull AppCompatImageView ivClose,
      @NonNull ItemSignInDaysBinding layoutCheckInDay1,
      @NonNull ItemSignInDaysBinding layoutCheckInDay2,
      @NonNull ItemSignInDaysBinding layoutCheckInDay3,
      @NonNull ItemSignInDaysBinding layoutCheckInDay4,
      @NonNull ItemSignInDaysBinding layoutCheckInDay5,
      @NonNull ItemSignInDaysBinding layoutCheckInDay6,
      @NonNull ItemSignInDaysBinding layoutCheckInDay7, @NonNull LinearLayout llAction,
      @NonNull LinearLayout llCheckInNewP, @NonNull LinearLayout llRewardAnim,
      @NonNull AppCompatImageView lottieCheckIn, @NonNull BoldTextView tvAction,
      @NonNull BoldTextView tvCheckIn, @NonNull BoldTextView tvCheckInNewBonus,
      @NonNull BoldTextView tvRewardValue, @NonNull RegularTextView tvTips,
      @NonNull BoldTextView tvTitle, @NonNull BoldTextView vSpaceEmpty, @NonNull View vTop) {
    this.rootView = rootView;
    this.clCheckInList = clCheckInList;
    this.clContent = clContent;
    this.ivActionLogo = ivActionLogo;
    this.ivClose = ivClose;
    this.layoutCheckInDay1 = layoutCheckInDay1;
    this.layoutCheckInDay2 = layoutCheckInDay2;
    this.layoutCheckInDay3 = layoutCheckInDay3;
    this.layoutCheckInDay4 = layoutCheckInDay4;
    this.layoutCheckInDay5 = layoutCheckInDay5;
    this.layoutCheckInDay6 = layoutCheckInDay6;
    this.layoutCheckInDay7 = layoutCheckInDay7;
    this.llAction = llAction;
    this.llCheckInNewP = llCheckInNewP;
    this.llRewardAnim = llRewardAnim;
    this.lottieCheckIn = lottieCheckIn;
    this.tvAction = tvAction;
    this.tvCheckIn = tvCheckIn;
    this.tvCheckInNewBonus = tvCheckInNewBonus;
    this.tvRewardValue = tvRewardValue;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.vSpaceEmpty = vSpaceEmpty;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to turn the root's layout_ attributes into
   * layout params, so whatever shows the view must size it.
   */
  @NonNull
  public static DialogCheckInRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckInRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than parent; a
    // non-null parent still supplies matching layout params. bind needs that root, and the
    // attaching is done afterwards by addView.
    View root = inflater.inflate(R.layout.dialog_check_in_reward, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckInRewardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Every failed null check jumps past the return to the throw below, with id still holding the
    // id that was just looked up, so only the first missing view is reported.
    missingId: {
      id = R.id.clCheckInList;
      ConstraintLayout clCheckInList = ViewBindings.findChildViewById(rootView, id);
      if (clCheckInList == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.ivActionLogo;
      AppCompatImageView ivActionLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivActionLogo == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layoutCheckInDay1;
      View layoutCheckInDay1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckInDay1 == null) {
        break missingId;
      }
      // This runs only after the row view was found, so the nested bind never gets null; any
      // exception it throws passes straight out of this method.
      ItemSignInDaysBinding binding_layoutCheckInDay1 = ItemSignInDaysBinding.bind(layoutCheckInDay1);

      id = R.id.layoutCheckInDay2;
      View layoutCheckInDay2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckInDay2 == null) {
        break missingId;
      }
      ItemSignInDaysBinding binding_layoutCheckInDay2 = ItemSignInDaysBinding.bind(layoutCheckInDay2);

      id = R.id.layoutCheckInDay3;
      View layoutCheckInDay3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckInDay3 == null) {
        break missingId;
      }
      ItemSignInDaysBinding binding_layoutCheckInDay3 = ItemSignInDaysBinding.bind(layoutCheckInDay3);

      id = R.id.layoutCheckInDay4;
      View layoutCheckInDay4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckInDay4 == null) {
        break missingId;
      }
      ItemSignInDaysBinding binding_layoutCheckInDay4 = ItemSignInDaysBinding.bind(layoutCheckInDay4);

      id = R.id.layoutCheckInDay5;
      View layoutCheckInDay5 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckInDay5 == null) {
        break missingId;
      }
      ItemSignInDaysBinding binding_layoutCheckInDay5 = ItemSignInDaysBinding.bind(layoutCheckInDay5);

      id = R.id.layoutCheckInDay6;
      View layoutCheckInDay6 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckInDay6 == null) {
        break missingId;
      }
      ItemSignInDaysBinding binding_layoutCheckInDay6 = ItemSignInDaysBinding.bind(layoutCheckInDay6);

      id = R.id.layoutCheckInDay7;
      View layoutCheckInDay7 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckInDay7 == null) {
        break missingId;
      }
      ItemSignInDaysBinding binding_layoutCheckInDay7 = ItemSignInDaysBinding.bind(layoutCheckInDay7);

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llCheckInNewP;
      LinearLayout llCheckInNewP = ViewBindings.findChildViewById(rootView, id);
      if (llCheckInNewP == null) {
        break missingId;
      }

      id = R.id.llRewardAnim;
      LinearLayout llRewardAnim = ViewBindings.findChildViewById(rootView, id);
      if (llRewardAnim == null) {
        break missingId;
      }

      id = R.id.lottieCheckIn;
      AppCompatImageView lottieCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (lottieCheckIn == null) {
        break missingId;
      }

      id = R.id.tvAction;
      BoldTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvCheckIn;
      BoldTextView tvCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckIn == null) {
        break missingId;
      }

      id = R.id.tvCheckInNewBonus;
      BoldTextView tvCheckInNewBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInNewBonus == null) {
        break missingId;
      }

      id = R.id.tv_reward_value;
      BoldTextView tvRewardValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardValue == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      RegularTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      BoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vSpaceEmpty;
      BoldTextView vSpaceEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vSpaceEmpty == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws a ClassCastException even
      // though every child was found.
      return new DialogCheckInRewardBinding((ConstraintLayout) rootView, clCheckInList, clContent,
          ivActionLogo, ivClose, binding_layoutCheckInDay1, binding_layoutCheckInDay2,
          binding_layoutCheckInDay3, binding_layoutCheckInDay4, binding_layoutCheckInDay5,
          binding_layoutCheckInDay6, binding_layoutCheckInDay7, llAction, llCheckInNewP,
          llRewardAnim, lottieCheckIn, tvAction, tvCheckIn, tvCheckInNewBonus, tvRewardValue,
          tvTips, tvTitle, vSpaceEmpty, vTop);
    }
    // The id is turned into its full resource name for the message. For example, if tvCheckIn is
    // absent, id equals R.id.tvCheckIn at the break, and the message ends in the form
    // package:id/tvCheckIn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
