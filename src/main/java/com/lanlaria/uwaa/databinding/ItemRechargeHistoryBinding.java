/*
 * Binds the item_recharge_history row, exposing coin, description and title text views and a
 * bottom divider view. Either inflate overload creates the row and passes it to bind, which
 * resolves the four children in a fixed order and stops at the first one missing, throwing with
 * that child's resource name. On success the binding holds direct references, so callers set row
 * content without further id lookups.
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

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class ItemRechargeHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RegularTextView tvCoin;

  @NonNull
  public final RegularTextView tvDesc;

  @NonNull
  public final RegularTextView tvTitle;

  /**
   * Held as a plain View because only its visibility or layout matters to callers; no subtype is
   * needed.
   */
  @NonNull
  public final View viewBottomLine;

  private ItemRechargeHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RegularTextView tvCoin, @NonNull RegularTextView tvDesc,
      @NonNull RegularTextView tvTitle, @NonNull View viewBottomLine) {
    this.rootView = rootView;
    this.tvCoin = tvCoin;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.viewBottomLine = viewBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams. Adding the row separately keeps the inflater's
    // return value the row itself, which bind requires.
    View root = inflater.inflate(R.layout.item_recharge_history, parent, false);
    if (attachToParent) {
      // When attachToParent is true a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeHistoryBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    // id is set before each lookup, so a break always reports the child whose lookup failed. For
    // example, if only viewBottomLine is absent, the three text views are found and id ends as
    // R.id.viewBottomLine.
    missingId: {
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

      id = R.id.tvTitle;
      RegularTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewBottomLine;
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      // The cast assumes rootView is this layout's ConstraintLayout root and throws
      // ClassCastException otherwise.
      return new ItemRechargeHistoryBinding((ConstraintLayout) rootView, tvCoin, tvDesc, tvTitle,
          viewBottomLine);
    }
    // Converts the failed id to its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
