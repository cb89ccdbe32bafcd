/*
 * Gives typed access to the item_bonus_history layout: a guideline, five RegularTextView labels
 * and a plain View named viewBottomLine. Both inflate overloads inflate the layout and call bind.
 * bind checks the seven ids in field order and breaks out on the first one it cannot find;
 * otherwise it builds the holder through the private constructor.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class ItemBonusHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a layout helper that draws nothing, yet bind still requires a view carrying
   * this id.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RegularTextView tvCoin;

  @NonNull
  public final RegularTextView tvDesc;

  @NonNull
  public final RegularTextView tvExpired;

  @NonNull
  public final RegularTextView tvTitle;

  @NonNull
  public final RegularTextView tvUsed;

  @NonNull
  public final View viewBottomLine;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null.
   */
  private ItemBonusHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull RegularTextView tvCoin, @NonNull RegularTextView tvDesc,
      @NonNull RegularTextView tvExpired, @NonNull RegularTextView tvTitle,
      @NonNull RegularTextView tvUsed, @NonNull View viewBottomLine) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.tvCoin = tvCoin;
    this.tvDesc = tvDesc;
    this.tvExpired = tvExpired;
    this.tvTitle = tvTitle;
    this.tvUsed = tvUsed;
    this.viewBottomLine = viewBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBonusHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBonusHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView rather than by the inflater, and a true flag with a
    // null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_bonus_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBonusHistoryBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to the error below.
    int id;
    missingId: {
      id = R.id.guideline;
      // Each lookup assigns to a typed local, so a view found under this id but of another class
      // fails with ClassCastException instead of the missing-view error.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.tvCoin;
      RegularTextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      RegularTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvExpired;
      RegularTextView tvExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvExpired == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      RegularTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUsed;
      RegularTextView tvUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvUsed == null) {
        break missingId;
      }

      id = R.id.viewBottomLine;
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout comes last, after all seven children are found.
      return new ItemBonusHistoryBinding((ConstraintLayout) rootView, guideline, tvCoin, tvDesc,
          tvExpired, tvTitle, tvUsed, viewBottomLine);
    }
    // For example, with guideline and tvCoin present but tvDesc absent, id equals R.id.tvDesc here
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
