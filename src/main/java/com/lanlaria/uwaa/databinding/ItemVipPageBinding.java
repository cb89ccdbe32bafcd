/*
 * Holds typed references to the fourteen views of the item_vip_page layout that bind looks up,
 * among them several RegularTextView and BoldTextView fields. Both inflate overloads inflate the
 * layout and pass the root to bind. bind looks each view up by id beneath the root, in field
 * order, and either returns a fully filled instance or throws on the first missing id. The fields
 * are final and set once in the private constructor, so a binding keeps pointing at the same view
 * objects for its whole life.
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

public final class ItemVipPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by a lookup beneath the root, so it is a different view from rootView, not the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ConstraintLayout clPrice;

  @NonNull
  public final AppCompatImageView ivTimeIcon;

  @NonNull
  public final LinearLayout llTag;

  @NonNull
  public final RegularTextView tvNewTag;

  @NonNull
  public final RegularTextView tvPerDay;

  @NonNull
  public final RegularTextView tvPriceUnit;

  @NonNull
  public final BoldTextView tvPriceValue;

  @NonNull
  public final BoldTextView tvTag;

  @NonNull
  public final BoldTextView tvTimeContent;

  @NonNull
  public final RegularTextView tvVipSubTitle;

  @NonNull
  public final RegularTextView tvVipSubTitle1;

  @NonNull
  public final BoldTextView tvVipTitle;

  /**
   * Declared as plain View, so the lookup accepts a view of any class with this id.
   */
  @NonNull
  public final View vNewTagPadding;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only views it has
   * already checked for null.
   */
  private ItemVipPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull ConstraintLayout clPrice,
      @NonNull AppCompatImageView ivTimeIcon, @NonNull LinearLayout llTag,
      @NonNull RegularTextView tvNewTag, @NonNull RegularTextView tvPerDay,
      @NonNull RegularTextView tvPriceUnit, @NonNull BoldTextView tvPriceValue,
      @NonNull BoldTextView tvTag, @NonNull BoldTextView tvTimeContent,
      @NonNull RegularTextView tvVipSubTitle, @NonNull RegularTextView tvVipSubTitle1,
      @NonNull BoldTextView tvVipTitle, @NonNull View vNewTagPadding) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.clPrice = clPrice;
    this.ivTimeIcon = ivTimeIcon;
    this.llTag = llTag;
    this.tvNewTag = tvNewTag;
    this.tvPerDay = tvPerDay;
    this.tvPriceUnit = tvPriceUnit;
    this.tvPriceValue = tvPriceValue;
    this.tvTag = tvTag;
    this.tvTimeContent = tvTimeContent;
    this.tvVipSubTitle = tvVipSubTitle;
    this.tvVipSubTitle1 = tvVipSubTitle1;
    this.tvVipTitle = tvVipTitle;
    this.vNewTagPadding = vNewTagPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take layout parameters from it, while attaching stays false
    // here and is done by addView below; with attachToParent true the parent must not be null, or
    // addView throws.
    View root = inflater.inflate(R.layout.item_vip_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipPageBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: if only tvTag is absent, the first eight lookups succeed, id holds R.id.tvTag
      // when the block is left, and the message names tvTag; any later missing ids go unreported
      // until this one is present.
      id = R.id.clParent;
      ConstraintLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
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

      id = R.id.llTag;
      LinearLayout llTag = ViewBindings.findChildViewById(rootView, id);
      if (llTag == null) {
        break missingId;
      }

      id = R.id.tvNewTag;
      RegularTextView tvNewTag = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tvTag;
      BoldTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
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

      id = R.id.tvVipSubTitle1;
      RegularTextView tvVipSubTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvVipSubTitle1 == null) {
        break missingId;
      }

      id = R.id.tvVipTitle;
      BoldTextView tvVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTitle == null) {
        break missingId;
      }

      id = R.id.vNewTagPadding;
      View vNewTagPadding = ViewBindings.findChildViewById(rootView, id);
      if (vNewTagPadding == null) {
        break missingId;
      }

      // The root cast comes after all fourteen lookups, so a root that is not a ConstraintLayout
      // fails here with ClassCastException rather than with the missing-view message.
      return new ItemVipPageBinding((ConstraintLayout) rootView, clParent, clPrice, ivTimeIcon,
          llTag, tvNewTag, tvPerDay, tvPriceUnit, tvPriceValue, tvTag, tvTimeContent, tvVipSubTitle,
          tvVipSubTitle1, tvVipTitle, vNewTagPadding);
    }
    // Reached only when a lookup failed; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
