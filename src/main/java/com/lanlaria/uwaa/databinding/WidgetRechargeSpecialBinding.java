/*
 * Binds the special recharge widget: a ConstraintLayout root with one required RecyclerView,
 * rcvRechargeSpecial. inflate builds the layout and can attach it to a parent. bind resolves the
 * list by id, and a missing list makes bind throw NullPointerException carrying the id's resource
 * name.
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

public final class WidgetRechargeSpecialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up among the root's descendants; a binding exists only if it was found.
   */
  @NonNull
  public final RecyclerView rcvRechargeSpecial;

  private WidgetRechargeSpecialBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvRechargeSpecial) {
    this.rootView = rootView;
    this.rcvRechargeSpecial = rcvRechargeSpecial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRechargeSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no container layout params are applied and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRechargeSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false builds suitable layout params while leaving
    // attachment to addView, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_recharge_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRechargeSpecialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned first so that, after a break, the message names this view.
      id = R.id.rcvRechargeSpecial;
      RecyclerView rcvRechargeSpecial = ViewBindings.findChildViewById(rootView, id);
      if (rcvRechargeSpecial == null) {
        break missingId;
      }

      // The root cast happens here, after the lookup, and throws ClassCastException for a root
      // that is not a ConstraintLayout.
      return new WidgetRechargeSpecialBinding((ConstraintLayout) rootView, rcvRechargeSpecial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
