/*
 * Binds the item_recharge_history_play row: a play icon, action and action-description text,
 * description text, a bold title and a bottom divider. The inflate overloads inflate the row and
 * call bind, which finds all six children in declaration order and either returns the binding or
 * throws, naming the first child it could not find. bind works as well on a row inflated by other
 * code, provided its root is a ConstraintLayout. Callers then use the fields directly and getRoot
 * to place the row.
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
import com.lanlaria.uwaa.widget.BoldTextView;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class ItemRechargeHistoryPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final RegularTextView tvAction;

  @NonNull
  public final RegularTextView tvActionDesc;

  @NonNull
  public final RegularTextView tvDesc;

  /**
   * Typed as BoldTextView, unlike the RegularTextView title in the plain history row, so the
   * layout's tvTitle must match this class.
   */
  @NonNull
  public final BoldTextView tvTitle;

  @NonNull
  public final View viewBottomLine;

  private ItemRechargeHistoryPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPlay, @NonNull RegularTextView tvAction,
      @NonNull RegularTextView tvActionDesc, @NonNull RegularTextView tvDesc,
      @NonNull BoldTextView tvTitle, @NonNull View viewBottomLine) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.tvAction = tvAction;
    this.tvActionDesc = tvActionDesc;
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
  public static ItemRechargeHistoryPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the row unattached; a caller that needs a parent adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeHistoryPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. That keeps the returned view the row root,
    // which bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.item_recharge_history_play, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise NullPointerException is
      // thrown before binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeHistoryPlayBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    // Each lookup records its id first, so the id left at a break names the missing child. If
    // ivPlay is absent, nothing else is checked and the error names ivPlay even when later
    // children are missing too.
    missingId: {
      id = R.id.ivPlay;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tvAction;
      RegularTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvActionDesc;
      RegularTextView tvActionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvActionDesc == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      RegularTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      BoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewBottomLine;
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root cast throws ClassCastException for
      // any view that is not a ConstraintLayout.
      return new ItemRechargeHistoryPlayBinding((ConstraintLayout) rootView, ivPlay, tvAction,
          tvActionDesc, tvDesc, tvTitle, viewBottomLine);
    }
    // getResourceName expands id into its full resource name so the message identifies which child
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
