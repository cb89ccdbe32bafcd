/*
 * Binds the item_video_choice_progressives layout to typed fields: a LinearLayout group, an icon,
 * title and content texts, and three plain views. The inflate overloads create the root and
 * delegate to bind. bind looks up the seven children in a fixed order and builds the binding only
 * when all are present. A lookup miss ends in a NullPointerException that carries the resource
 * name of the first missing id. The layout's ids are snake_case, such as cl_group, and the fields
 * use camelCase.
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
import com.lanlaria.uwaa.widget.RegularTextView;

public final class ItemVideoChoiceProgressivesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind assigns this from the view with id cl_group, so that view must be a LinearLayout; any
   * other type fails with ClassCastException at assignment.
   */
  @NonNull
  public final LinearLayout clGroup;

  @NonNull
  public final AppCompatImageView ivProgressiveIcon;

  @NonNull
  public final RegularTextView tvContent;

  @NonNull
  public final RegularTextView tvTitle;

  /**
   * These three fields are typed only as View, so any view type carrying the matching id satisfies
   * bind.
   */
  @NonNull
  public final View vEndPadding;

  @NonNull
  public final View vStartPadding;

  @NonNull
  public final View vTopPadding;

  private ItemVideoChoiceProgressivesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clGroup, @NonNull AppCompatImageView ivProgressiveIcon,
      @NonNull RegularTextView tvContent, @NonNull RegularTextView tvTitle,
      @NonNull View vEndPadding, @NonNull View vStartPadding, @NonNull View vTopPadding) {
    this.rootView = rootView;
    this.clGroup = clGroup;
    this.ivProgressiveIcon = ivProgressiveIcon;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.vEndPadding = vEndPadding;
    this.vStartPadding = vStartPadding;
    this.vTopPadding = vTopPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoChoiceProgressivesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoChoiceProgressivesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attaching is deferred; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_video_choice_progressives, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoChoiceProgressivesBinding bind(@NonNull View rootView) {
    int id;
    // Each check below assigns id before searching, so a break leaves the message code with the
    // exact id that was absent.
    missingId: {
      id = R.id.cl_group;
      LinearLayout clGroup = ViewBindings.findChildViewById(rootView, id);
      if (clGroup == null) {
        break missingId;
      }

      id = R.id.iv_progressive_icon;
      AppCompatImageView ivProgressiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressiveIcon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      RegularTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      RegularTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_end_padding;
      View vEndPadding = ViewBindings.findChildViewById(rootView, id);
      if (vEndPadding == null) {
        break missingId;
      }

      id = R.id.v_start_padding;
      View vStartPadding = ViewBindings.findChildViewById(rootView, id);
      if (vStartPadding == null) {
        break missingId;
      }

      id = R.id.v_top_padding;
      View vTopPadding = ViewBindings.findChildViewById(rootView, id);
      if (vTopPadding == null) {
        break missingId;
      }

      // The root cast happens here, only after all seven children are found, so the root of
      // item_video_choice_progressives must be a ConstraintLayout.
      return new ItemVideoChoiceProgressivesBinding((ConstraintLayout) rootView, clGroup,
          ivProgressiveIcon, tvContent, tvTitle, vEndPadding, vStartPadding, vTopPadding);
    }
    // For example, if v_end_padding is missing, the earlier four lookups pass, id holds
    // R.id.v_end_padding, and that name is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
