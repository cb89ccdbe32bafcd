/*
 * Binds the item_my_list_title layout, holding an image view, a RegularTextView, a BoldTextView
 * and a plain View found by id under a ConstraintLayout root. inflate builds the tree from the
 * resource and hands its root to bind, which callers may also use on an existing root. bind
 * returns an instance only when all four children are found. Otherwise it throws for the first one
 * missing.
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

public final class ItemMyListTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivViewMore;

  @NonNull
  public final RegularTextView tvAction;

  /**
   * Declared as BoldTextView, unlike tvAction, so the view under R.id.tvTitle must be that class
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BoldTextView tvTitle;

  /**
   * Typed as plain View, so any widget class with this id passes the lookup.
   */
  @NonNull
  public final View viewPadding;

  /**
   * Private, so instances are made only by bind after all four lookups succeed.
   */
  private ItemMyListTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivViewMore, @NonNull RegularTextView tvAction,
      @NonNull BoldTextView tvTitle, @NonNull View viewPadding) {
    this.rootView = rootView;
    this.ivViewMore = ivViewMore;
    this.tvAction = tvAction;
    this.tvTitle = tvTitle;
    this.viewPadding = viewPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root, not parent. A true
    // attachToParent then attaches it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_my_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyListTitleBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The lookups run in declaration order and stop at the first null. If ivViewMore is absent,
      // the message names it and the other three are never searched.
      id = R.id.ivViewMore;
      AppCompatImageView ivViewMore = ViewBindings.findChildViewById(rootView, id);
      if (ivViewMore == null) {
        break missingId;
      }

      id = R.id.tvAction;
      RegularTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      BoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPadding;
      View viewPadding = ViewBindings.findChildViewById(rootView, id);
      if (viewPadding == null) {
        break missingId;
      }

      // rootView is cast only after the four lookups, so a root of another class fails here with
      // ClassCastException.
      return new ItemMyListTitleBinding((ConstraintLayout) rootView, ivViewMore, tvAction, tvTitle,
          viewPadding);
    }
    // id still holds the child that came back null, so its full resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
