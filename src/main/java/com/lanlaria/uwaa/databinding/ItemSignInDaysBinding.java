/*
 * Holds typed references to the ConstraintLayout root of item_sign_in_days and to seven of its
 * children, which are found by ID. Both inflate overloads funnel into bind. bind looks the
 * children up in a fixed order and builds the binding only when all of them exist; otherwise it
 * throws, naming the first ID it could not find.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.RegularTextView;

/**
 * The constructor is private, so instances come only from bind and every field is non-null once
 * one exists.
 */
public final class ItemSignInDaysBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivSignIn;

  @NonNull
  public final AppCompatImageView ivSignInRewardIcon;

  @NonNull
  public final RegularTextView tvDays;

  @NonNull
  public final RegularTextView tvSignInRewardValue;

  @NonNull
  public final View vBtPadding;

  @NonNull
  public final View vTopPadding;

  @NonNull
  public final View valueArea;

  @NonNull
  public static ItemSignInDaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignInDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params during inflation; the view is attached afterwards when
    // asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_sign_in_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Stores the views exactly as bind found them; no checks happen here.
   */
  private ItemSignInDaysBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivSignIn, @NonNull AppCompatImageView ivSignInRewardIcon,
      @NonNull RegularTextView tvDays, @NonNull RegularTextView tvSignInRewardValue,
      @NonNull View vBtPadding, @NonNull View vTopPadding, @NonNull View valueArea) {
    this.rootView = rootView;
    this.ivSignIn = ivSignIn;
    this.ivSignInRewardIcon = ivSignInRewardIcon;
    this.tvDays = tvDays;
    this.tvSignInRewardValue = tvSignInRewardValue;
    this.vBtPadding = vBtPadding;
    this.vTopPadding = vTopPadding;
    this.valueArea = valueArea;
  }

  @NonNull
  public static ItemSignInDaysBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    // id is set before every lookup, so when the block is left early it still holds the ID of the
    // view that was not found.
    missingId: {
      id = R.id.ivSignIn;
      // If a view with this ID exists but is not an AppCompatImageView, the assignment's cast
      // throws ClassCastException instead of the missing-ID error below.
      AppCompatImageView ivSignIn = ViewBindings.findChildViewById(rootView, id);
      if (ivSignIn == null) {
        break missingId;
      }

      id = R.id.ivSignInRewardIcon;
      AppCompatImageView ivSignInRewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSignInRewardIcon == null) {
        break missingId;
      }

      id = R.id.tvDays;
      RegularTextView tvDays = ViewBindings.findChildViewById(rootView, id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tvSignInRewardValue;
      RegularTextView tvSignInRewardValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInRewardValue == null) {
        break missingId;
      }

      id = R.id.vBtPadding;
      View vBtPadding = ViewBindings.findChildViewById(rootView, id);
      if (vBtPadding == null) {
        break missingId;
      }

      id = R.id.vTopPadding;
      View vTopPadding = ViewBindings.findChildViewById(rootView, id);
      if (vTopPadding == null) {
        break missingId;
      }

      id = R.id.valueArea;
      View valueArea = ViewBindings.findChildViewById(rootView, id);
      if (valueArea == null) {
        break missingId;
      }

      // The root cast runs only after every child is found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ItemSignInDaysBinding((ConstraintLayout) rootView, ivSignIn, ivSignInRewardIcon,
          tvDays, tvSignInRewardValue, vBtPadding, vTopPadding, valueArea);
    }
    // getResourceName returns the full package:type/entry name, so a missing tvDays produces a
    // message ending in id/tvDays.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
