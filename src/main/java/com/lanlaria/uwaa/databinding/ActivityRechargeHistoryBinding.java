/*
 * Keeps direct references to the recharge history screen's views: a refresh layout, a RecyclerView
 * for the data list, a nested toolbar binding and two ViewStub placeholders. Both inflate
 * overloads end in bind, which finds each child by id in field order. If any is missing, bind
 * throws and names the first absent id.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanlaria.uwaa.R;

public final class ActivityRechargeHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvDataList;

  @NonNull
  public final ToolBarBinding toolbar;

  /**
   * Held as ViewStub objects; the binding keeps the stubs, not any view they are later inflated
   * into.
   */
  @NonNull
  public final ViewStub viewEmpty;

  @NonNull
  public final ViewStub viewLoading;

  private ActivityRechargeHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvDataList,
      @NonNull ToolBarBinding toolbar, @NonNull ViewStub viewEmpty,
      @NonNull ViewStub viewLoading) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvDataList = rvDataList;
    this.toolbar = toolbar;
    this.viewEmpty = viewEmpty;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives root that parent's layout params. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_recharge_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // If rvDataList and viewLoading are both absent, the break at rvDataList comes first, so
    // rvDataList is the id reported.
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvDataList;
      RecyclerView rvDataList = ViewBindings.findChildViewById(rootView, id);
      if (rvDataList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's nested binding is created as soon as its view is found, before viewEmpty and
      // viewLoading are checked.
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.viewEmpty;
      ViewStub viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      id = R.id.viewLoading;
      ViewStub viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another type fails with ClassCastException.
      return new ActivityRechargeHistoryBinding((ConstraintLayout) rootView, refreshLayout,
          rvDataList, binding_toolbar, viewEmpty, viewLoading);
    }
    // Only a break gets here, and id names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
