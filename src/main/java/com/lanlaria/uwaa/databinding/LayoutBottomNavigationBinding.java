/*
 * Holds typed references to the views of the layout_bottom_navigation layout: the root container
 * plus, for each of Home, Mine, MyList and Rewards, a container, an icon and a text view. Both
 * inflate overloads inflate the layout and pass the root to bind. bind takes clGroup from the root
 * itself, then looks up the twelve remaining views by id in field order and throws on the first
 * missing one. Fields are final and set once in the private constructor, so a binding keeps
 * referring to the same views.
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

public final class LayoutBottomNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGroup;

  @NonNull
  public final ConstraintLayout clHome;

  @NonNull
  public final ConstraintLayout clMine;

  @NonNull
  public final ConstraintLayout clMyList;

  @NonNull
  public final ConstraintLayout clRewards;

  @NonNull
  public final AppCompatImageView ivNavHome;

  @NonNull
  public final AppCompatImageView ivNavMine;

  @NonNull
  public final AppCompatImageView ivNavMyList;

  @NonNull
  public final AppCompatImageView ivNavRewards;

  @NonNull
  public final RegularTextView tvNavHome;

  @NonNull
  public final RegularTextView tvNavMine;

  @NonNull
  public final RegularTextView tvNavMyList;

  @NonNull
  public final RegularTextView tvNavRewards;

  /**
   * Private; bind passes clGroup and rootView as the same ConstraintLayout, plus twelve views it
   * has checked for null.
   */
  private LayoutBottomNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGroup, @NonNull ConstraintLayout clHome,
      @NonNull ConstraintLayout clMine, @NonNull ConstraintLayout clMyList,
      @NonNull ConstraintLayout clRewards, @NonNull AppCompatImageView ivNavHome,
      @NonNull AppCompatImageView ivNavMine, @NonNull AppCompatImageView ivNavMyList,
      @NonNull AppCompatImageView ivNavRewards, @NonNull RegularTextView tvNavHome,
      @NonNull RegularTextView tvNavMine, @NonNull RegularTextView tvNavMyList,
      @NonNull RegularTextView tvNavRewards) {
    this.rootView = rootView;
    this.clGroup = clGroup;
    this.clHome = clHome;
    this.clMine = clMine;
    this.clMyList = clMyList;
    this.clRewards = clRewards;
    this.ivNavHome = ivNavHome;
    this.ivNavMine = ivNavMine;
    this.ivNavMyList = ivNavMyList;
    this.ivNavRewards = ivNavRewards;
    this.tvNavHome = tvNavHome;
    this.tvNavMine = tvNavMine;
    this.tvNavMyList = tvNavMyList;
    this.tvNavRewards = tvNavRewards;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout parameters from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done by addView below, which throws
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.layout_bottom_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomNavigationBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Cast rather than looked up because findChildViewById searches only beneath the root; a
      // root of another type fails here with ClassCastException before any lookup.
      ConstraintLayout clGroup = (ConstraintLayout) rootView;

      // Containers, then icons, then text views are looked up in that order, so a layout missing
      // both clRewards and ivNavHome reports clRewards.
      id = R.id.clHome;
      ConstraintLayout clHome = ViewBindings.findChildViewById(rootView, id);
      if (clHome == null) {
        break missingId;
      }

      id = R.id.clMine;
      ConstraintLayout clMine = ViewBindings.findChildViewById(rootView, id);
      if (clMine == null) {
        break missingId;
      }

      id = R.id.clMyList;
      ConstraintLayout clMyList = ViewBindings.findChildViewById(rootView, id);
      if (clMyList == null) {
        break missingId;
      }

      id = R.id.clRewards;
      ConstraintLayout clRewards = ViewBindings.findChildViewById(rootView, id);
      if (clRewards == null) {
        break missingId;
      }

      id = R.id.ivNavHome;
      AppCompatImageView ivNavHome = ViewBindings.findChildViewById(rootView, id);
      if (ivNavHome == null) {
        break missingId;
      }

      id = R.id.ivNavMine;
      AppCompatImageView ivNavMine = ViewBindings.findChildViewById(rootView, id);
      if (ivNavMine == null) {
        break missingId;
      }

      id = R.id.ivNavMyList;
      AppCompatImageView ivNavMyList = ViewBindings.findChildViewById(rootView, id);
      if (ivNavMyList == null) {
        break missingId;
      }

      id = R.id.ivNavRewards;
      AppCompatImageView ivNavRewards = ViewBindings.findChildViewById(rootView, id);
      if (ivNavRewards == null) {
        break missingId;
      }

      id = R.id.tvNavHome;
      RegularTextView tvNavHome = ViewBindings.findChildViewById(rootView, id);
      if (tvNavHome == null) {
        break missingId;
      }

      id = R.id.tvNavMine;
      RegularTextView tvNavMine = ViewBindings.findChildViewById(rootView, id);
      if (tvNavMine == null) {
        break missingId;
      }

      id = R.id.tvNavMyList;
      RegularTextView tvNavMyList = ViewBindings.findChildViewById(rootView, id);
      if (tvNavMyList == null) {
        break missingId;
      }

      id = R.id.tvNavRewards;
      RegularTextView tvNavRewards = ViewBindings.findChildViewById(rootView, id);
      if (tvNavRewards == null) {
        break missingId;
      }

      // The second cast repeats the first on the same object, so it cannot fail once the cast
      // above has passed.
      return new LayoutBottomNavigationBinding((ConstraintLayout) rootView, clGroup, clHome, clMine,
          clMyList, clRewards, ivNavHome, ivNavMine, ivNavMyList, ivNavRewards, tvNavHome,
          tvNavMine, tvNavMyList, tvNavRewards);
    }
    // Reached only after a break; id still holds the last id tried, which is the missing one, and
    // getResourceName turns it into a package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers need no catch, and a layout without
    // one of these ids crashes at bind time rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
