/*
 * Binds the views of the item_third_pay layout to typed fields so callers can reach them without
 * repeated lookups. Both inflate overloads build the layout and pass its root to bind. bind
 * resolves each required child by id and builds the instance only when every one is found;
 * otherwise it throws, naming the first absent id. The root itself is stored as clGroup, so
 * clGroup and getRoot return the same view.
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

public final class ItemThirdPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root view, not a child found by id; bind assigns it from the cast root.
   */
  @NonNull
  public final ConstraintLayout clGroup;

  @NonNull
  public final ConstraintLayout clPercentage;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivPayLogo;

  @NonNull
  public final AppCompatImageView ivUp;

  @NonNull
  public final BoldTextView tvPercentage;

  private ItemThirdPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGroup, @NonNull ConstraintLayout clPercentage,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivPayLogo,
      @NonNull AppCompatImageView ivUp, @NonNull BoldTextView tvPercentage) {
    this.rootView = rootView;
    this.clGroup = clGroup;
    this.clPercentage = clPercentage;
    this.ivBg = ivBg;
    this.ivPayLogo = ivPayLogo;
    this.ivUp = ivUp;
    this.tvPercentage = tvPercentage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThirdPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThirdPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, while false leaves
    // attaching to the next step; a true attachToParent needs a non-null parent because addView is
    // called on it.
    View root = inflater.inflate(R.layout.item_third_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThirdPayBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException rather than with the missing-view message.
    ConstraintLayout view = (ConstraintLayout) rootView;

    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried, so the
    // code after it can name that view; lookups run in a fixed order and stop at the first absent
    // one.
    missingId: {
      id = R.id.clPercentage;
      ConstraintLayout clPercentage = ViewBindings.findChildViewById(rootView, id);
      if (clPercentage == null) {
        break missingId;
      }

      id = R.id.ivBg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivPayLogo;
      AppCompatImageView ivPayLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPayLogo == null) {
        break missingId;
      }

      id = R.id.ivUp;
      AppCompatImageView ivUp = ViewBindings.findChildViewById(rootView, id);
      if (ivUp == null) {
        break missingId;
      }

      id = R.id.tvPercentage;
      BoldTextView tvPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentage == null) {
        break missingId;
      }

      return new ItemThirdPayBinding((ConstraintLayout) rootView, view, clPercentage, ivBg,
          ivPayLogo, ivUp, tvPercentage);
    }
    // Converts the numeric id to its resource name, so the message names the view rather than
    // giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
