/*
 * Binds the third-pay layout: a LinearLayout root holding a RecyclerView and a title text view,
 * each found by id in bind. Both inflate methods reach bind, which hands the RecyclerView over
 * without setting an adapter or layout manager, so the caller must supply those.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class ViewThirdPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryThirdPay;

  @NonNull
  public final RegularTextView tvPayTitle;

  private ViewThirdPayBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView ryThirdPay,
      @NonNull RegularTextView tvPayTitle) {
    this.rootView = rootView;
    this.ryThirdPay = ryThirdPay;
    this.tvPayTitle = tvPayTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewThirdPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewThirdPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so parent only shapes the layout params. addView below attaches
    // the view when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_third_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewThirdPayBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ryThirdPay, then tvPayTitle. The first null jumps out with id
    // naming that view for the exception below.
    missingId: {
      id = R.id.ryThirdPay;
      RecyclerView ryThirdPay = ViewBindings.findChildViewById(rootView, id);
      if (ryThirdPay == null) {
        break missingId;
      }

      id = R.id.tvPayTitle;
      RegularTextView tvPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPayTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even after both lookups
      // succeed.
      return new ViewThirdPayBinding((LinearLayout) rootView, ryThirdPay, tvPayTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
