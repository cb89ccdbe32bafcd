/*
 * Binds the twelve required child views of the item_vip_card layout, along with its
 * ConstraintLayout root, to typed fields. The inflate overloads create the view tree and delegate
 * to bind. bind looks up each child in a fixed order and constructs the binding only after all
 * twelve are found. If any lookup misses, the labeled block is left early and a
 * NullPointerException names the first missing id. Field types fix the view classes the layout
 * must use: a BoldTextView or RegularTextView under the wrong id fails with ClassCastException at
 * assignment.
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
import com.lanlaria.uwaa.widget.BoldTextView;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class ItemVipCardBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind assigns it by casting the view it was given, not by an id lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clPrice;

  @NonNull
  public final AppCompatImageView ivTimeIcon;

  /**
   * Must be a LinearLayout in the layout, because bind assigns the view found by R.id.llTag to
   * this type.
   */
  @NonNull
  public final LinearLayout llTag;

  @NonNull
  public final RegularTextView tvAutoRenew;

  @NonNull
  public final BoldTextView tvNewTag;

  @NonNull
  public final RegularTextView tvOriginalPrice;

  @NonNull
  public final RegularTextView tvPriceUnit;

  @NonNull
  public final BoldTextView tvPriceValue;

  @NonNull
  public final BoldTextView tvTimeContent;

  @NonNull
  public final RegularTextView tvVipSubTitle;

  @NonNull
  public final BoldTextView tvVipTitle;

  private ItemVipCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clPrice,
      @NonNull AppCompatImageView ivTimeIcon, @NonNull LinearLayout llTag,
      @NonNull RegularTextView tvAutoRenew, @NonNull BoldTextView tvNewTag,
      @NonNull RegularTextView tvOriginalPrice, @NonNull RegularTextView tvPriceUnit,
      @NonNull BoldTextView tvPriceValue, @NonNull BoldTextView tvTimeContent,
      @NonNull RegularTextView tvVipSubTitle, @NonNull BoldTextView tvVipTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clPrice = clPrice;
    this.ivTimeIcon = ivTimeIcon;
    this.llTag = llTag;
    this.tvAutoRenew = tvAutoRenew;
    this.tvNewTag = tvNewTag;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPriceUnit = tvPriceUnit;
    this.tvPriceValue = tvPriceValue;
    this.tvTimeContent = tvTimeContent;
    this.tvVipSubTitle = tvVipSubTitle;
    this.tvVipTitle = tvVipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent only shapes layout params here, and a true
    // attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_vip_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipCardBinding bind(@NonNull View rootView) {
    int id;
    // The twelve lookups run in the same order as the fields; each assigns id first, so a break
    // always leaves id naming the view that was absent.
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.clPrice;
      ConstraintLayout clPrice = ViewBindings.findChildViewById(rootView, id);
      if (clPrice == null) {
        break missingId;
      }

      id = R.id.ivTimeIcon;
      AppCompatImageView ivTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeIcon == null) {
        break missingId;
      }

      // The cast to LinearLayout takes place when the generic result is assigned, so a view of
      // another type under this id throws before the null check.
      id = R.id.llTag;
      LinearLayout llTag = ViewBindings.findChildViewById(rootView, id);
      if (llTag == null) {
        break missingId;
      }

      id = R.id.tvAutoRenew;
      RegularTextView tvAutoRenew = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoRenew == null) {
        break missingId;
      }

      id = R.id.tvNewTag;
      BoldTextView tvNewTag = ViewBindings.findChildViewById(rootView, id);
      if (tvNewTag == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      RegularTextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceUnit;
      RegularTextView tvPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceUnit == null) {
        break missingId;
      }

      // tvPriceValue is a BoldTextView while the neighbouring price texts are RegularTextView, so
      // swapping their view classes in the layout breaks bind.
      id = R.id.tvPriceValue;
      BoldTextView tvPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceValue == null) {
        break missingId;
      }

      id = R.id.tvTimeContent;
      BoldTextView tvTimeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeContent == null) {
        break missingId;
      }

      id = R.id.tvVipSubTitle;
      RegularTextView tvVipSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipSubTitle == null) {
        break missingId;
      }

      id = R.id.tvVipTitle;
      BoldTextView tvVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTitle == null) {
        break missingId;
      }

      // All twelve children are known non-null here, and the root is cast only at this point, so a
      // wrong root type surfaces after the child checks.
      return new ItemVipCardBinding((ConstraintLayout) rootView, clContent, clPrice, ivTimeIcon,
          llTag, tvAutoRenew, tvNewTag, tvOriginalPrice, tvPriceUnit, tvPriceValue, tvTimeContent,
          tvVipSubTitle, tvVipTitle);
    }
    // For example, if only tvNewTag is absent, the first five lookups pass, id holds
    // R.id.tvNewTag, and its resource name is placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
