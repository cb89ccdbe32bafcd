/*
 * Inflates or wraps the fragment_mine layout and keeps typed references to its ConstraintLayout
 * root and to 26 views below it. These include a CardView, two ConstraintLayouts, six image views,
 * a RecyclerView, five plain Views and eleven text views of two app classes. Instances come only
 * from bind, which the inflate overloads call after inflating. bind resolves each id in
 * declaration order. It then either passes all 26 views to the private constructor or throws for
 * the first id it cannot find. All references are final and are fixed at construction.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; it is the view that was passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout clLoginReward;

  @NonNull
  public final ConstraintLayout clVipCard;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivBonusTag;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final AppCompatImageView ivVip1080;

  @NonNull
  public final AppCompatImageView ivVipAdFree;

  @NonNull
  public final AppCompatImageView ivVipViewing;

  /**
   * Declared as a plain View, like tvUidLine, vBtBg, vBtPadding and vTop, so bind accepts any view
   * class under these ids.
   */
  @NonNull
  public final View loginArea;

  @NonNull
  public final RecyclerView rvMineOption;

  /**
   * The text fields use two app classes, RegularTextView and BoldTextView. For bind to succeed,
   * each layout element must be an instance of the declared one.
   */
  @NonNull
  public final RegularTextView tvId;

  @NonNull
  public final BoldTextView tvLogin;

  @NonNull
  public final RegularTextView tvLoginReward;

  @NonNull
  public final View tvUidLine;

  @NonNull
  public final RegularTextView tvUidTag;

  @NonNull
  public final BoldTextView tvUserName;

  @NonNull
  public final RegularTextView tvVip1080;

  @NonNull
  public final RegularTextView tvVipAdFree;

  @NonNull
  public final BoldTextView tvVipJoin;

  @NonNull
  public final BoldTextView tvVipTime;

  @NonNull
  public final BoldTextView tvVipTips;

  @NonNull
  public final RegularTextView tvVipViewing;

  @NonNull
  public final View vBtBg;

  @NonNull
  public final View vBtPadding;

  @NonNull
  public final View vTop;

  private FragmentMineBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout clLoginReward, @NonNull ConstraintLayout clVipCard,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivBonusTag,
      @NonNull AppCompatImageView ivSetting, @NonNull AppCompatImageView ivVip1080,
      @NonNull AppCompatImageView ivVipAdFree, @NonNull AppCompatImageView ivVipViewing,
      @NonNull View loginArea, @NonNull RecyclerView rvMineOption, @NonNull RegularTextView tvId,
      @NonNull BoldTextView tvLogin, @NonNull RegularTextView tvLoginReward,
      @NonNull View tvUidLine, @NonNull RegularTextView tvUidTag, @NonNull BoldTextView tvUserName,
      @NonNull RegularTextView tvVip1080, @NonNull RegularTextView tvVipAdFree,
      @NonNull BoldTextView tvVipJoin, @NonNull BoldTextView tvVipTime,
      @NonNull BoldTextView tvVipTips, @NonNull RegularTextView tvVipViewing,
      @NonNull View vBtBg, @NonNull View vBtPadding, @NonNull View vTop) {
    // Each assignment stores the reference exactly as found; the binding neither copies nor wraps
    // the views.
    this.rootView = rootView;
    this.cardView = cardView;
    this.clLoginReward = clLoginReward;
    this.clVipCard = clVipCard;
    this.ivAvatar = ivAvatar;
    this.ivBonusTag = ivBonusTag;
    this.ivSetting = ivSetting;
    this.ivVip1080 = ivVip1080;
    this.ivVipAdFree = ivVipAdFree;
    this.ivVipViewing = ivVipViewing;
    this.loginArea = loginArea;
    this.rvMineOption = rvMineOption;
    this.tvId = tvId;
    this.tvLogin = tvLogin;
    this.tvLoginReward = tvLoginReward;
    this.tvUidLine = tvUidLine;
    this.tvUidTag = tvUidTag;
    this.tvUserName = tvUserName;
    this.tvVip1080 = tvVip1080;
    this.tvVipAdFree = tvVipAdFree;
    this.tvVipJoin = tvVipJoin;
    this.tvVipTime = tvVipTime;
    this.tvVipTips = tvVipTips;
    this.tvVipViewing = tvVipViewing;
    this.vBtBg = vBtBg;
    this.vBtPadding = vBtPadding;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout parameters from a container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the call returns the inflated root rather than the parent,
    // and bind works on the layout's own root.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run in field declaration order, and the first null result leaves the block. If both
    // ivAvatar and tvVipTips are absent, only ivAvatar is reported; once it is restored, the next
    // bind reports tvVipTips.
    missingId: {
      id = R.id.cardView;
      // findChildViewById searches the children of rootView and their descendants, and it returns
      // a generic type. A view of the wrong class therefore fails with ClassCastException at this
      // assignment instead of reaching the missing-id path.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.clLoginReward;
      ConstraintLayout clLoginReward = ViewBindings.findChildViewById(rootView, id);
      if (clLoginReward == null) {
        break missingId;
      }

      id = R.id.clVipCard;
      ConstraintLayout clVipCard = ViewBindings.findChildViewById(rootView, id);
      if (clVipCard == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBonusTag;
      AppCompatImageView ivBonusTag = ViewBindings.findChildViewById(rootView, id);
      if (ivBonusTag == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ivVip1080;
      AppCompatImageView ivVip1080 = ViewBindings.findChildViewById(rootView, id);
      if (ivVip1080 == null) {
        break missingId;
      }

      id = R.id.ivVipAdFree;
      AppCompatImageView ivVipAdFree = ViewBindings.findChildViewById(rootView, id);
      if (ivVipAdFree == null) {
        break missingId;
      }

      id = R.id.ivVipViewing;
      AppCompatImageView ivVipViewing = ViewBindings.findChildViewById(rootView, id);
      if (ivVipViewing == null) {
        break missingId;
      }

      id = R.id.loginArea;
      // Because loginArea is typed View, no cast can fail on this lookup; only a missing id stops
      // the bind here.
      View loginArea = ViewBindings.findChildViewById(rootView, id);
      if (loginArea == null) {
        break missingId;
      }

      id = R.id.rvMineOption;
      RecyclerView rvMineOption = ViewBindings.findChildViewById(rootView, id);
      if (rvMineOption == null) {
        break missingId;
      }

      id = R.id.tvId;
      RegularTextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      BoldTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvLoginReward;
      RegularTextView tvLoginReward = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginReward == null) {
        break missingId;
      }

      id = R.id.tvUidLine;
      View tvUidLine = ViewBindings.findChildViewById(rootView, id);
      if (tvUidLine == null) {
        break missingId;
      }

      id = R.id.tvUidTag;
      RegularTextView tvUidTag = ViewBindings.findChildViewById(rootView, id);
      if (tvUidTag == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      BoldTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvVip1080;
      RegularTextView tvVip1080 = ViewBindings.findChildViewById(rootView, id);
      if (tvVip1080 == null) {
        break missingId;
      }

      id = R.id.tvVipAdFree;
      RegularTextView tvVipAdFree = ViewBindings.findChildViewById(rootView, id);
      if (tvVipAdFree == null) {
        break missingId;
      }

      id = R.id.tvVipJoin;
      BoldTextView tvVipJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvVipJoin == null) {
        break missingId;
      }

      id = R.id.tvVipTime;
      BoldTextView tvVipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTime == null) {
        break missingId;
      }

      id = R.id.tvVipTips;
      BoldTextView tvVipTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTips == null) {
        break missingId;
      }

      id = R.id.tvVipViewing;
      RegularTextView tvVipViewing = ViewBindings.findChildViewById(rootView, id);
      if (tvVipViewing == null) {
        break missingId;
      }

      id = R.id.vBtBg;
      View vBtBg = ViewBindings.findChildViewById(rootView, id);
      if (vBtBg == null) {
        break missingId;
      }

      id = R.id.vBtPadding;
      View vBtPadding = ViewBindings.findChildViewById(rootView, id);
      if (vBtPadding == null) {
        break missingId;
      }

      id = R.id.vTop;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // Arguments are matched by position to the constructor. Two same-typed ones, such as
      // tvVipTime and tvVipTips, would still compile if swapped, but each field would then hold
      // the other view.
      return new FragmentMineBinding((ConstraintLayout) rootView, cardView, clLoginReward,
          clVipCard, ivAvatar, ivBonusTag, ivSetting, ivVip1080, ivVipAdFree, ivVipViewing,
          loginArea, rvMineOption, tvId, tvLogin, tvLoginReward, tvUidLine, tvUidTag, tvUserName,
          tvVip1080, tvVipAdFree, tvVipJoin, tvVipTime, tvVipTips, tvVipViewing, vBtBg, vBtPadding,
          vTop);
    }
    // Reached only through a break, with id set to the failing lookup; for example, it yields
    // com.lanlaria.uwaa:id/cardView when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an unchecked NullPointerException, so an incomplete layout shows up at inflate
    // or bind time and not on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
