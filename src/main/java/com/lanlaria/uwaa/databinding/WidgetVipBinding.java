/*
 * Binds the VIP widget: a ConstraintLayout root with one required RecyclerView, rcvSubscription.
 * inflate builds the layout, can attach it to a parent, and passes the root to bind. bind fetches
 * the list by id and throws NullPointerException with the resource name when it is absent.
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

public final class WidgetVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved by id beneath the root; it is non-null in every instance bind returns.
   */
  @NonNull
  public final RecyclerView rcvSubscription;

  private WidgetVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvSubscription) {
    this.rootView = rootView;
    this.rcvSubscription = rcvSubscription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the explicit addView needs parent non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.widget_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetVipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Assigned before the lookup so the exception path reports this id.
      id = R.id.rcvSubscription;
      RecyclerView rcvSubscription = ViewBindings.findChildViewById(rootView, id);
      if (rcvSubscription == null) {
        break missingId;
      }

      // The root is cast only after the lookup, so a root that is not a ConstraintLayout fails
      // with ClassCastException here.
      return new WidgetVipBinding((ConstraintLayout) rootView, rcvSubscription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
