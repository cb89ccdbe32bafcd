/*
 * Binds the children of the item_vip_card_new layout into one object of typed references, so
 * callers reach the price, info, tag and title views without repeated id lookups. An instance
 * comes from inflate, which inflates the layout and hands its root to bind, or from bind called
 * directly on a root that is already inflated. bind resolves each required child in a fixed order,
 * then either builds the object through the private constructor or throws, naming the first id it
 * could not find. Every reference is final, so an instance keeps pointing at the views it was
 * built with.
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

/**
 * Meets the ViewBinding contract by returning, from getRoot, the same ConstraintLayout that bind
 * was called on.
 */
public final class ItemVipCardNewBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it holds the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like each public field below, this is assigned once in the constructor from a lookup that bind
   * has already null-checked, so it is non-null on any built instance.
   */
  @NonNull
  public final ConstraintLayout clPrice;

  @NonNull
  public final ConstraintLayout clVipInfo;

  @NonNull
  public final AppCompatImageView ivTimeIcon;

  @NonNull
  public final AppCompatImageView ivVipAdFree;

  @NonNull
  public final AppCompatImageView ivVipQuality;

  @NonNull
  public final AppCompatImageView ivVipViewing;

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
  public final RegularTextView tvVipInfoAdFree;

  @NonNull
  public final RegularTextView tvVipInfoViewing;

  @NonNull
  public final RegularTextView tvVipQuality;

  @NonNull
  public final BoldTextView tvVipTitle;

  /**
   * Declared as a plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View vBg;

  /**
   * Private so that instances come only from bind, which passes only views it has found; the
   * constructor stores them without checking them again.
   */
  private ItemVipCardNewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clPrice,
      @NonNull ConstraintLayout clVipInfo, @NonNull AppCompatImageView ivTimeIcon,
      @NonNull AppCompatImageView ivVipAdFree, @NonNull AppCompatImageView ivVipQuality,
      @NonNull AppCompatImageView ivVipViewing, @NonNull LinearLayout llTag,
      @NonNull RegularTextView tvAutoRenew, @NonNull BoldTextView tvNewTag,
      @NonNull RegularTextView tvOriginalPrice, @NonNull RegularTextView tvPriceUnit,
      @NonNull BoldTextView tvPriceValue, @NonNull BoldTextView tvTimeContent,
      @NonNull RegularTextView tvVipInfoAdFree, @NonNull RegularTextView tvVipInfoViewing,
      @NonNull RegularTextView tvVipQuality, @NonNull BoldTextView tvVipTitle, @NonNull View vBg) {
    this.rootView = rootView;
    this.clPrice = clPrice;
    this.clVipInfo = clVipInfo;
    this.ivTimeIcon = ivTimeIcon;
    this.ivVipAdFree = ivVipAdFree;
    this.ivVipQuality = ivVipQuality;
    this.ivVipViewing = ivVipViewing;
    this.llTag = llTag;
    this.tvAutoRenew = tvAutoRenew;
    this.tvNewTag = tvNewTag;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPriceUnit = tvPriceUnit;
    this.tvPriceValue = tvPriceValue;
    this.tvTimeContent = tvTimeContent;
    this.tvVipInfoAdFree = tvVipInfoAdFree;
    this.tvVipInfoViewing = tvVipInfoViewing;
    this.tvVipQuality = tvVipQuality;
    this.tvVipTitle = tvVipTitle;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached anywhere and gets no layout params from a
   * container; the caller must add it to a view tree to show it.
   */
  @NonNull
  public static ItemVipCardNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; the binding is built from the inflated
   * root in both cases.
   */
  @NonNull
  public static ItemVipCardNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, and attachToRoot false
    // makes inflate return the layout's own root rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.item_vip_card_new, parent, false);
    if (attachToParent) {
      // Attached before bind runs, so a bind failure leaves the root already added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order; if every child is found but the root is not a ConstraintLayout,
   * the cast in the return throws ClassCastException instead.
   */
  @NonNull
  public static ItemVipCardNewBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block past the return, leaving id set to the
    // id that failed, which the code after the block reports.
    missingId: {
      id = R.id.clPrice;
      // The generic result is cast to the declared type at this assignment, so a view of another
      // class under this id throws ClassCastException here rather than being reported as missing.
      ConstraintLayout clPrice = ViewBindings.findChildViewById(rootView, id);
      if (clPrice == null) {
        break missingId;
      }

      id = R.id.clVipInfo;
      ConstraintLayout clVipInfo = ViewBindings.findChildViewById(rootView, id);
      if (clVipInfo == null) {
        break missingId;
      }

      id = R.id.ivTimeIcon;
      AppCompatImageView ivTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeIcon == null) {
        break missingId;
      }

      id = R.id.ivVipAdFree;
      AppCompatImageView ivVipAdFree = ViewBindings.findChildViewById(rootView, id);
      if (ivVipAdFree == null) {
        break missingId;
      }

      id = R.id.ivVipQuality;
      AppCompatImageView ivVipQuality = ViewBindings.findChildViewById(rootView, id);
      if (ivVipQuality == null) {
        break missingId;
      }

      id = R.id.ivVipViewing;
      AppCompatImageView ivVipViewing = ViewBindings.findChildViewById(rootView, id);
      if (ivVipViewing == null) {
        break missingId;
      }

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

      id = R.id.tvVipInfoAdFree;
      RegularTextView tvVipInfoAdFree = ViewBindings.findChildViewById(rootView, id);
      if (tvVipInfoAdFree == null) {
        break missingId;
      }

      id = R.id.tvVipInfoViewing;
      RegularTextView tvVipInfoViewing = ViewBindings.findChildViewById(rootView, id);
      if (tvVipInfoViewing == null) {
        break missingId;
      }

      id = R.id.tvVipQuality;
      RegularTextView tvVipQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvVipQuality == null) {
        break missingId;
      }

      id = R.id.tvVipTitle;
      BoldTextView tvVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTitle == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new ItemVipCardNewBinding((ConstraintLayout) rootView, clPrice, clVipInfo, ivTimeIcon,
          ivVipAdFree, ivVipQuality, ivVipViewing, llTag, tvAutoRenew, tvNewTag, tvOriginalPrice,
          tvPriceUnit, tvPriceValue, tvTimeContent, tvVipInfoAdFree, tvVipInfoViewing, tvVipQuality,
          tvVipTitle, vBg);
    }
    // getResourceName yields a name of the form package:type/entry, for example one ending in
    // id/tvPriceUnit when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception carries the id name, so a mismatch between the layout and this class
    // shows up at bind time with the missing child named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
