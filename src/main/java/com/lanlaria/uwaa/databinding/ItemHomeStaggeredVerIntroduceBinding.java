/*
 * Binds the item_home_staggered_ver_introduce layout to an object that holds its ConstraintLayout
 * root and five child views found by id. Both inflate methods build the view tree from that layout
 * resource and then pass its root to bind, so the same lookups run whether a caller inflates a new
 * tree or binds a root it already has. bind returns an instance only when every child is found.
 * Otherwise it throws for the first child it could not find.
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

public final class ItemHomeStaggeredVerIntroduceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RegularTextView flowVerTags;

  @NonNull
  public final AppCompatImageView ivVerCover;

  @NonNull
  public final RegularTextView tvVerDesc;

  @NonNull
  public final RegularTextView tvVerName;

  @NonNull
  public final RegularTextView tvVerTag;

  /**
   * Private, so instances come only from bind, after each of the five children has been found.
   */
  private ItemHomeStaggeredVerIntroduceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RegularTextView flowVerTags, @NonNull AppCompatImageView ivVerCover,
      @NonNull RegularTextView tvVerDesc, @NonNull RegularTextView tvVerName,
      @NonNull RegularTextView tvVerTag) {
    this.rootView = rootView;
    this.flowVerTags = flowVerTags;
    this.ivVerCover = ivVerCover;
    this.tvVerDesc = tvVerDesc;
    this.tvVerName = tvVerName;
    this.tvVerTag = tvVerTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeStaggeredVerIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to take layout params from, and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeStaggeredVerIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // while still returning the item's own root. With attachToRoot true, LayoutInflater would
    // return the parent instead, and bind would search the wrong tree. A true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_home_staggered_ver_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeStaggeredVerIntroduceBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null. If flowVerTags is found but
      // ivVerCover is not, id still holds R.id.ivVerCover, and the three later views are never
      // searched.
      id = R.id.flowVerTags;
      RegularTextView flowVerTags = ViewBindings.findChildViewById(rootView, id);
      if (flowVerTags == null) {
        break missingId;
      }

      id = R.id.ivVerCover;
      AppCompatImageView ivVerCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVerCover == null) {
        break missingId;
      }

      id = R.id.tvVerDesc;
      RegularTextView tvVerDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVerDesc == null) {
        break missingId;
      }

      id = R.id.tvVerName;
      RegularTextView tvVerName = ViewBindings.findChildViewById(rootView, id);
      if (tvVerName == null) {
        break missingId;
      }

      id = R.id.tvVerTag;
      RegularTextView tvVerTag = ViewBindings.findChildViewById(rootView, id);
      if (tvVerTag == null) {
        break missingId;
      }

      // The cast of rootView is checked only here, after the child searches. A root of another
      // class throws ClassCastException instead of the missing-view error.
      return new ItemHomeStaggeredVerIntroduceBinding((ConstraintLayout) rootView, flowVerTags,
          ivVerCover, tvVerDesc, tvVerName, tvVerTag);
    }
    // The full resource name has the form package:id/entry, for example
    // com.lanlaria.uwaa:id/tvVerTag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
