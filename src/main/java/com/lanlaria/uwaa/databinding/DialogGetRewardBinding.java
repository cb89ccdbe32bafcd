/*
 * Holds typed references to the views of the dialog_get_reward layout: a background view, a reward
 * image, a reward value text view and a bottom padding view. The static inflate methods create the
 * tree and delegate to bind. bind finds each view by id below the root and builds the object only
 * when all four exist; otherwise it throws with the name of the first missing id.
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

public final class DialogGetRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view type carrying the bgView id satisfies bind; vBottomPadding
   * is typed the same way.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final AppCompatImageView ivRewardLogo;

  @NonNull
  public final RegularTextView tvRewardValue;

  @NonNull
  public final View vBottomPadding;

  private DialogGetRewardBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull AppCompatImageView ivRewardLogo, @NonNull RegularTextView tvRewardValue,
      @NonNull View vBottomPadding) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.ivRewardLogo = ivRewardLogo;
    this.tvRewardValue = tvRewardValue;
    this.vBottomPadding = vBottomPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_get_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetRewardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Views are checked in field order. For example, a layout lacking only vBottomPadding passes
    // the first three lookups and fails on the fourth, with the message naming vBottomPadding.
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.ivRewardLogo;
      AppCompatImageView ivRewardLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardLogo == null) {
        break missingId;
      }

      id = R.id.tvRewardValue;
      RegularTextView tvRewardValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardValue == null) {
        break missingId;
      }

      id = R.id.vBottomPadding;
      View vBottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (vBottomPadding == null) {
        break missingId;
      }

      return new DialogGetRewardBinding((ConstraintLayout) rootView, bgView, ivRewardLogo,
          tvRewardValue, vBottomPadding);
    }
    // The exception carries the resource name of the last id tried, which is the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
