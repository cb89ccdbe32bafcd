/*
 * Keeps direct references to the views of the recharge screen layout, including a nested
 * ToolBarBinding for the included toolbar. Both inflate overloads end in bind, which may also
 * receive a root inflated elsewhere. bind looks up each required child by id in a fixed order and
 * passes the toolbar view to ToolBarBinding.bind as soon as it is found. It builds the binding
 * only when all eleven lookups succeed. Any absent view stops the process with a
 * NullPointerException naming that view's resource id.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.RegularTextView;
import com.lanlaria.uwaa.widget.ThirdPayListView;
import com.lanlaria.uwaa.widget.recharge.RechargeGridWidget;
import com.lanlaria.uwaa.widget.recharge.VipWidget;

public final class ActivityRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clThirdPay;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Not a view but a nested binding, created by ToolBarBinding.bind from the view found under
   * R.id.toolbar.
   */
  @NonNull
  public final ToolBarBinding toolbar;

  @NonNull
  public final RegularTextView tvHelp;

  @NonNull
  public final RegularTextView tvRestoreRight;

  @NonNull
  public final ThirdPayListView vThirdPay;

  @NonNull
  public final View vThirdPayEmpty;

  @NonNull
  public final View vTop;

  @NonNull
  public final View view2;

  @NonNull
  public final RechargeGridWidget viewRechargeGrid;

  @NonNull
  public final VipWidget viewSubscription;

  private ActivityRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clThirdPay, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ToolBarBinding toolbar, @NonNull RegularTextView tvHelp,
      @NonNull RegularTextView tvRestoreRight, @NonNull ThirdPayListView vThirdPay,
      @NonNull View vThirdPayEmpty, @NonNull View vTop, @NonNull View view2,
      @NonNull RechargeGridWidget viewRechargeGrid, @NonNull VipWidget viewSubscription) {
    this.rootView = rootView;
    this.clThirdPay = clThirdPay;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.tvHelp = tvHelp;
    this.tvRestoreRight = tvRestoreRight;
    this.vThirdPay = vThirdPay;
    this.vThirdPayEmpty = vThirdPayEmpty;
    this.vTop = vTop;
    this.view2 = view2;
    this.viewRechargeGrid = viewRechargeGrid;
    this.viewSubscription = viewSubscription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is left to the check below, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The order of lookups decides what the error names: if clThirdPay and tvHelp are both absent,
    // the first break happens at clThirdPay, so that id is reported.
    missingId: {
      id = R.id.clThirdPay;
      ConstraintLayout clThirdPay = ViewBindings.findChildViewById(rootView, id);
      if (clThirdPay == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as a plain View because only its presence is checked here; the toolbar's contents
      // are left to the nested binding.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups, so it has already happened by the time a
      // later absent view such as tvHelp makes this method throw.
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.tvHelp;
      RegularTextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tvRestoreRight;
      RegularTextView tvRestoreRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRestoreRight == null) {
        break missingId;
      }

      id = R.id.vThirdPay;
      ThirdPayListView vThirdPay = ViewBindings.findChildViewById(rootView, id);
      if (vThirdPay == null) {
        break missingId;
      }

      id = R.id.vThirdPayEmpty;
      View vThirdPayEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vThirdPayEmpty == null) {
        break missingId;
      }

      id = R.id.vTop;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.viewRechargeGrid;
      RechargeGridWidget viewRechargeGrid = ViewBindings.findChildViewById(rootView, id);
      if (viewRechargeGrid == null) {
        break missingId;
      }

      id = R.id.viewSubscription;
      VipWidget viewSubscription = ViewBindings.findChildViewById(rootView, id);
      if (viewSubscription == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; another root type fails
      // with ClassCastException after all lookups succeed.
      return new ActivityRechargeBinding((ConstraintLayout) rootView, clThirdPay, refreshLayout,
          binding_toolbar, tvHelp, tvRestoreRight, vThirdPay, vThirdPayEmpty, vTop, view2,
          viewRechargeGrid, viewSubscription);
    }
    // Only reachable by a break; id still holds the absent view's id, resolved to its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
