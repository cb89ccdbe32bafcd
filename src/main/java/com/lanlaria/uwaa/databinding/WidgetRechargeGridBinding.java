/*
 * Binds the recharge grid widget: a ConstraintLayout root whose only required child is the
 * RecyclerView rcvRecharge. inflate builds the layout and can attach it to a parent. bind looks
 * the list up by id and throws NullPointerException with the id's resource name if it is missing.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;

public final class WidgetRechargeGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id beneath the root, so it is non-null in every returned binding.
   */
  @NonNull
  public final RecyclerView rcvRecharge;

  private WidgetRechargeGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvRecharge) {
    this.rootView = rootView;
    this.rcvRecharge = rcvRecharge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRechargeGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRechargeGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView does the attaching and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_recharge_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRechargeGridBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Set before the lookup so the exception path can name this id.
      id = R.id.rcvRecharge;
      RecyclerView rcvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (rcvRecharge == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new WidgetRechargeGridBinding((ConstraintLayout) rootView, rcvRecharge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
