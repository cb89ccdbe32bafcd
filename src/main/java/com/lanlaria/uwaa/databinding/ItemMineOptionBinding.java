/*
 * Binds the item_mine_option layout. Its ConstraintLayout root is kept both as rootView and as
 * clGroup, and seven children (three AppCompatImageViews, three RegularTextViews and a plain View)
 * are found by id beneath it. Both inflate methods end in bind, and callers can also invoke bind
 * on a root inflated elsewhere. bind returns an instance only when all seven children are present.
 * Otherwise it throws a NullPointerException naming the first id it failed to find.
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

public final class ItemMineOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGroup;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivSwitch;

  @NonNull
  public final RegularTextView tvExtColorValue;

  @NonNull
  public final RegularTextView tvExtValue;

  @NonNull
  public final RegularTextView tvTitle;

  @NonNull
  public final View vBtLine;

  /**
   * Private, reached only from bind once every child is non-null.
   */
  private ItemMineOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGroup, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatImageView ivMore, @NonNull AppCompatImageView ivSwitch,
      @NonNull RegularTextView tvExtColorValue, @NonNull RegularTextView tvExtValue,
      @NonNull RegularTextView tvTitle, @NonNull View vBtLine) {
    this.rootView = rootView;
    this.clGroup = clGroup;
    this.ivIcon = ivIcon;
    this.ivMore = ivMore;
    this.ivSwitch = ivSwitch;
    this.tvExtColorValue = tvExtColorValue;
    this.tvExtValue = tvExtValue;
    this.tvTitle = tvTitle;
    this.vBtLine = vBtLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root that parent's layout params, while
    // the returned view is still the item root. The optional addView then attaches it, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_mine_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineOptionBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // This cast runs first and throws ClassCastException for a root of another class, before any
      // child is searched.
      ConstraintLayout clGroup = (ConstraintLayout) rootView;

      // The seven lookups run in declaration order. Each overwrites id, so after a break id holds
      // the child that was missing.
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivMore;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivSwitch;
      AppCompatImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.tvExtColorValue;
      RegularTextView tvExtColorValue = ViewBindings.findChildViewById(rootView, id);
      if (tvExtColorValue == null) {
        break missingId;
      }

      id = R.id.tvExtValue;
      RegularTextView tvExtValue = ViewBindings.findChildViewById(rootView, id);
      if (tvExtValue == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      RegularTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBtLine;
      View vBtLine = ViewBindings.findChildViewById(rootView, id);
      if (vBtLine == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. rootView is passed twice, once as root and
      // once as clGroup.
      return new ItemMineOptionBinding((ConstraintLayout) rootView, clGroup, ivIcon, ivMore,
          ivSwitch, tvExtColorValue, tvExtValue, tvTitle, vBtLine);
    }
    // If the layout lacks only vBtLine, the six earlier lookups succeed, id ends as R.id.vBtLine,
    // and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
