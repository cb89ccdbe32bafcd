/*
 * Binds the item_spend_history layout: a ConstraintLayout root, exposed twice as rootView and
 * clParent, plus eight children located by ID. The inflate overloads end in bind, which checks the
 * children in declaration order and constructs the binding only when none is missing. A missing
 * child stops the lookups and produces an exception that carries that child's resource name.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.RegularTextView;

/**
 * Only bind can create instances, because the constructor is private, so all view fields are
 * filled and non-null.
 */
public final class ItemSpendHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final AppCompatImageView ivPlayIcon;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RegularTextView tvBonus;

  @NonNull
  public final RegularTextView tvCoin;

  @NonNull
  public final RegularTextView tvDesc;

  @NonNull
  public final RegularTextView tvTips;

  @NonNull
  public final RegularTextView tvTitle;

  @NonNull
  public final View viewBottomLine;

  @NonNull
  public static ItemSpendHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpendHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes parent serve only for layout params; attaching happens in the next step
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_spend_history, parent, false);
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

  private ItemSpendHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull AppCompatImageView ivPlayIcon,
      @NonNull LinearLayout llTop, @NonNull RegularTextView tvBonus, @NonNull RegularTextView tvCoin,
      @NonNull RegularTextView tvDesc, @NonNull RegularTextView tvTips,
      @NonNull RegularTextView tvTitle, @NonNull View viewBottomLine) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.ivPlayIcon = ivPlayIcon;
    this.llTop = llTop;
    this.tvBonus = tvBonus;
    this.tvCoin = tvCoin;
    this.tvDesc = tvDesc;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.viewBottomLine = viewBottomLine;
  }

  @NonNull
  public static ItemSpendHistoryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    // id tracks the ID currently being looked up, and that value is what the error after this
    // block reports.
    missingId: {
      // clParent is not looked up by ID but is the root cast directly. This cast comes before any
      // lookup, so a root of the wrong type throws ClassCastException before a missing child can
      // be reported.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.ivPlayIcon;
      // The lookups run in a fixed order and the first null ends the block; if both tvDesc and
      // tvTitle were missing, only tvDesc would be named because it is checked earlier.
      AppCompatImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      id = R.id.llTop;
      // A view with this ID that is not a LinearLayout fails the assignment's cast with
      // ClassCastException rather than reaching the missing-ID message.
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tvBonus;
      RegularTextView tvBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus == null) {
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

      id = R.id.tvTips;
      RegularTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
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

      // clParent and the root argument are the same object, so getRoot() and clParent return one
      // view.
      return new ItemSpendHistoryBinding((ConstraintLayout) rootView, clParent, ivPlayIcon, llTop,
          tvBonus, tvCoin, tvDesc, tvTips, tvTitle, viewBottomLine);
    }
    // The numeric id becomes a readable package:type/entry name, e.g. one ending in
    // id/viewBottomLine when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
