/*
 * Binds the dialog_buy_vip layout, including a list, a scroll container, a third-party payment
 * list view and an included loading layout. inflate creates the view tree and delegates to bind.
 * bind finds each child by id in a fixed order and wraps the included layout in its own
 * LayoutDefaultLoadingBinding. The private constructor stores the results. bind throws on the
 * first missing required view, so every public field is set whenever an instance exists.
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

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.MaxHeightScrollView;
import com.lanlaria.uwaa.widget.RegularTextView;
import com.lanlaria.uwaa.widget.ThirdPayListView;

public final class DialogBuyVipBinding implements ViewBinding {
  /**
   * The layout root. bind casts it to ConstraintLayout, so the root must be one, and getRoot hands
   * back this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBg;

  @NonNull
  public final ConstraintLayout clThirdPay;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Not a view but a nested binding for the included loading layout. Its views are reached through
   * this object's own fields.
   */
  @NonNull
  public final LayoutDefaultLoadingBinding loading;

  @NonNull
  public final RecyclerView rcvVipList;

  @NonNull
  public final MaxHeightScrollView scrollView;

  @NonNull
  public final RegularTextView tvTips2;

  @NonNull
  public final RegularTextView tvTitle;

  /**
   * Plain View, so only View behaviour is available without a cast.
   */
  @NonNull
  public final View vBtPadding;

  @NonNull
  public final ThirdPayListView vThirdPay;

  private DialogBuyVipBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clBg,
      @NonNull ConstraintLayout clThirdPay, @NonNull AppCompatImageView ivClose,
      @NonNull LayoutDefaultLoadingBinding loading, @NonNull RecyclerView rcvVipList,
      @NonNull MaxHeightScrollView scrollView, @NonNull RegularTextView tvTips2,
      @NonNull RegularTextView tvTitle, @NonNull View vBtPadding,
      @NonNull ThirdPayListView vThirdPay) {
    this.rootView = rootView;
    this.clBg = clBg;
    this.clThirdPay = clThirdPay;
    this.ivClose = ivClose;
    this.loading = loading;
    this.rcvVipList = rcvVipList;
    this.scrollView = scrollView;
    this.tvTips2 = tvTips2;
    this.tvTitle = tvTitle;
    this.vBtPadding = vBtPadding;
    this.vThirdPay = vThirdPay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. With attach true it would return parent, and bind would
    // search the wrong tree. The explicit addView handles attaching, and a true flag with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_buy_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyVipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup. A null result breaks out with id naming the missing
    // view, and later lookups are skipped.
    missingId: {
      id = R.id.clBg;
      ConstraintLayout clBg = ViewBindings.findChildViewById(rootView, id);
      if (clBg == null) {
        break missingId;
      }

      id = R.id.clThirdPay;
      ConstraintLayout clThirdPay = ViewBindings.findChildViewById(rootView, id);
      if (clThirdPay == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.loading;
      // The included layout's root is found as a plain View first. Only after it passes the null
      // check is it wrapped in LayoutDefaultLoadingBinding.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // The nested bind runs before rcvVipList and the other later lookups. Any exception it
      // throws propagates out of this method before those views are checked.
      LayoutDefaultLoadingBinding binding_loading = LayoutDefaultLoadingBinding.bind(loading);

      id = R.id.rcvVipList;
      RecyclerView rcvVipList = ViewBindings.findChildViewById(rootView, id);
      if (rcvVipList == null) {
        break missingId;
      }

      id = R.id.scrollView;
      MaxHeightScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvTips2;
      RegularTextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      RegularTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBtPadding;
      View vBtPadding = ViewBindings.findChildViewById(rootView, id);
      if (vBtPadding == null) {
        break missingId;
      }

      id = R.id.vThirdPay;
      ThirdPayListView vThirdPay = ViewBindings.findChildViewById(rootView, id);
      if (vThirdPay == null) {
        break missingId;
      }

      // The nested loading binding is passed in place of the raw included view, matching the
      // loading field's type.
      return new DialogBuyVipBinding((ConstraintLayout) rootView, clBg, clThirdPay, ivClose,
          binding_loading, rcvVipList, scrollView, tvTips2, tvTitle, vBtPadding, vThirdPay);
    }
    // For example, if vThirdPay was the first view missing, the message ends in id/vThirdPay. A
    // missing included loading root is reported the same way, ending in id/loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
