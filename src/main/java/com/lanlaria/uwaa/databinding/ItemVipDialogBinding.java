/*
 * Binds the children of the item_vip_dialog layout, covering content, price, info, tag, title and
 * four info-area views, into one object of typed final references. inflate inflates the layout,
 * optionally adds it to a parent, and passes the root to bind; bind can also be called on a root
 * inflated elsewhere. bind looks children up one at a time in a fixed order and stops at the first
 * that is absent, so only that id is reported even when several are missing. The private
 * constructor is reached only after every lookup succeeds.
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
 * getRoot returns the root ConstraintLayout that bind received, which satisfies the ViewBinding
 * interface.
 */
public final class ItemVipDialogBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the view bind was called on, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view reference from here on is set once in the constructor from a lookup that bind
   * has already checked for null.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clPrice;

  @NonNull
  public final ConstraintLayout clVipInfo;

  @NonNull
  public final AppCompatImageView ivTimeIcon;

  @NonNull
  public final AppCompatImageView ivVipAdFree;

  @NonNull
  public final AppCompatImageView ivVipPriority;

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
  public final RegularTextView tvPerDay;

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
  public final BoldTextView tvVipTitle;

  /**
   * The four info-area fields are typed as plain View, so any view class under these ids is
   * accepted.
   */
  @NonNull
  public final View vInfoArea1;

  @NonNull
  public final View vInfoArea2;

  @NonNull
  public final View vInfoArea3;

  @NonNull
  public final View vInfoArea4;

  /**
   * Callers cannot invoke this constructor; bind is the only path, which keeps a half-built
   * binding with null children from existing.
   */
  private ItemVipDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clPrice,
      @NonNull ConstraintLayout clVipInfo, @NonNull AppCompatImageView ivTimeIcon,
      @NonNull AppCompatImageView ivVipAdFree, @NonNull AppCompatImageView ivVipPriority,
      @NonNull AppCompatImageView ivVipQuality, @NonNull AppCompatImageView ivVipViewing,
      @NonNull LinearLayout llTag, @NonNull RegularTextView tvAutoRenew,
      @NonNull BoldTextView tvNewTag, @NonNull RegularTextView tvPerDay,
      @NonNull RegularTextView tvPriceUnit, @NonNull BoldTextView tvPriceValue,
      @NonNull BoldTextView tvTimeContent, @NonNull RegularTextView tvVipInfoAdFree,
      @NonNull RegularTextView tvVipInfoViewing, @NonNull BoldTextView tvVipTitle,
      @NonNull View vInfoArea1, @NonNull View vInfoArea2, @NonNull View vInfoArea3,
      @NonNull View vInfoArea4) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clPrice = clPrice;
    this.clVipInfo = clVipInfo;
    this.ivTimeIcon = ivTimeIcon;
    this.ivVipAdFree = ivVipAdFree;
    this.ivVipPriority = ivVipPriority;
    this.ivVipQuality = ivVipQuality;
    this.ivVipViewing = ivVipViewing;
    this.llTag = llTag;
    this.tvAutoRenew = tvAutoRenew;
    this.tvNewTag = tvNewTag;
    this.tvPerDay = tvPerDay;
    this.tvPriceUnit = tvPriceUnit;
    this.tvPriceValue = tvPriceValue;
    this.tvTimeContent = tvTimeContent;
    this.tvVipInfoAdFree = tvVipInfoAdFree;
    this.tvVipInfoViewing = tvVipInfoViewing;
    this.tvVipTitle = tvVipTitle;
    this.vInfoArea1 = vInfoArea1;
    this.vInfoArea2 = vInfoArea2;
    this.vInfoArea3 = vInfoArea3;
    this.vInfoArea4 = vInfoArea4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment; the returned root has no container layout
   * params until the caller adds it somewhere.
   */
  @NonNull
  public static ItemVipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is then called on it.
   */
  @NonNull
  public static ItemVipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns the layout's root and not parent; attachment,
    // if requested, happens on the next lines instead.
    View root = inflater.inflate(R.layout.item_vip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so a missing child throws after the root is already in
    // parent.
    return bind(root);
  }

  /**
   * Lookups follow the field order starting at clContent; for example, if both tvPerDay and
   * vInfoArea2 are absent, the error names tvPerDay, because the block is left at the first
   * failure.
   */
  @NonNull
  public static ItemVipDialogBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return, and id still holds
    // the id that failed.
    missingId: {
      id = R.id.clContent;
      // A view of a different class under this id throws ClassCastException at this assignment,
      // since the generic result is cast to the declared type here.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.clPrice;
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

      id = R.id.ivVipPriority;
      AppCompatImageView ivVipPriority = ViewBindings.findChildViewById(rootView, id);
      if (ivVipPriority == null) {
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

      id = R.id.tvPerDay;
      RegularTextView tvPerDay = ViewBindings.findChildViewById(rootView, id);
      if (tvPerDay == null) {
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

      id = R.id.tvVipTitle;
      BoldTextView tvVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTitle == null) {
        break missingId;
      }

      // The info-area lookups run last, so these ids are reported only when every earlier child
      // was found.
      id = R.id.vInfoArea1;
      View vInfoArea1 = ViewBindings.findChildViewById(rootView, id);
      if (vInfoArea1 == null) {
        break missingId;
      }

      id = R.id.vInfoArea2;
      View vInfoArea2 = ViewBindings.findChildViewById(rootView, id);
      if (vInfoArea2 == null) {
        break missingId;
      }

      id = R.id.vInfoArea3;
      View vInfoArea3 = ViewBindings.findChildViewById(rootView, id);
      if (vInfoArea3 == null) {
        break missingId;
      }

      id = R.id.vInfoArea4;
      View vInfoArea4 = ViewBindings.findChildViewById(rootView, id);
      if (vInfoArea4 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a ConstraintLayout still
      // fails here with ClassCastException.
      return new ItemVipDialogBinding((ConstraintLayout) rootView, clContent, clPrice, clVipInfo,
          ivTimeIcon, ivVipAdFree, ivVipPriority, ivVipQuality, ivVipViewing, llTag, tvAutoRenew,
          tvNewTag, tvPerDay, tvPriceUnit, tvPriceValue, tvTimeContent, tvVipInfoAdFree,
          tvVipInfoViewing, tvVipTitle, vInfoArea1, vInfoArea2, vInfoArea3, vInfoArea4);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry,
    // such as one ending in id/clContent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries that name, so the failing child is identifiable from the exception
    // alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
