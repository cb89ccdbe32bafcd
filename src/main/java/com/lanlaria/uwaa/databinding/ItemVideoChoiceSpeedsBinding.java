/*
 * Binds the title text and the top padding view of the item_video_choice_speeds layout to typed
 * fields. Inflation goes through inflate and then bind. bind finds tv_title and then
 * v_top_padding, and throws a NullPointerException naming the first one it cannot find.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class ItemVideoChoiceSpeedsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RegularTextView tvTitle;

  /**
   * Typed as plain View, so any view with id v_top_padding satisfies the lookup.
   */
  @NonNull
  public final View vTopPadding;

  private ItemVideoChoiceSpeedsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RegularTextView tvTitle, @NonNull View vTopPadding) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.vTopPadding = vTopPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoChoiceSpeedsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoChoiceSpeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent's layout params but unattached; attachToParent true
    // requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.item_video_choice_speeds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoChoiceSpeedsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_title;
      RegularTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This lookup runs only after tv_title is found, so when both are missing, the message names
      // tv_title.
      id = R.id.v_top_padding;
      View vTopPadding = ViewBindings.findChildViewById(rootView, id);
      if (vTopPadding == null) {
        break missingId;
      }

      // Casting here means a root that is not a ConstraintLayout throws ClassCastException only
      // after both children are found.
      return new ItemVideoChoiceSpeedsBinding((ConstraintLayout) rootView, tvTitle, vTopPadding);
    }
    // Uses the id left by the last lookup attempt to put a readable resource name into the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
