/*
 * Binds the activity_play_exit layout: a RecyclerView with the id banner, a close icon, a title, a
 * play label, a series name, four tag labels and a top view. bind looks up ten children by id in
 * declaration order and throws a NullPointerException naming the first one it cannot find. clGroup
 * is not looked up; bind takes it from the root, so the binding holds the same object in rootView
 * and clGroup.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class ActivityPlayExitBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView banner;

  /**
   * The same object as rootView and as the view getRoot returns, so changes made through either
   * reference act on one view.
   */
  public final ConstraintLayout clGroup;

  public final AppCompatImageView ivClose;

  public final BoldTextView title;

  public final BoldTextView tvPlay;

  public final BoldTextView tvSeriesName;

  public final RegularTextView tvTag1;

  public final RegularTextView tvTag2;

  public final RegularTextView tvTag3;

  public final RegularTextView tvTag4;

  public final View vTop;

  /**
   * Takes clGroup as a separate argument even though bind passes the root for it.
   */
  private ActivityPlayExitBinding(ConstraintLayout rootView, RecyclerView banner,
      ConstraintLayout clGroup, AppCompatImageView ivClose, BoldTextView title,
      BoldTextView tvPlay, BoldTextView tvSeriesName, RegularTextView tvTag1,
      RegularTextView tvTag2, RegularTextView tvTag3, RegularTextView tvTag4, View vTop) {
    this.rootView = rootView;
    this.banner = banner;
    this.clGroup = clGroup;
    this.ivClose = ivClose;
    this.title = title;
    this.tvPlay = tvPlay;
    this.tvSeriesName = tvSeriesName;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.tvTag3 = tvTag3;
    this.tvTag4 = tvTag4;
    this.vTop = vTop;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityPlayExitBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so bind gets the layout root; attachToParent true with a null
   * parent throws at addView.
   */
  public static ActivityPlayExitBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_play_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPlayExitBinding bind(View rootView) {
    int id;
    missingId: {
      // The first lookup; id is reassigned before each later lookup so the error path reports the
      // right name.
      id = R.id.banner;
      RecyclerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // clGroup is the root view itself
      ConstraintLayout clGroup = (ConstraintLayout) rootView;

      // The clGroup cast above runs after the banner lookup, so a missing banner still yields the
      // NullPointerException, while a root of another type throws ClassCastException before
      // ivClose is looked up.
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.title;
      BoldTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvPlay;
      BoldTextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tvSeriesName;
      BoldTextView tvSeriesName = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesName == null) {
        break missingId;
      }

      id = R.id.tvTag1;
      RegularTextView tvTag1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag1 == null) {
        break missingId;
      }

      id = R.id.tvTag2;
      RegularTextView tvTag2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag2 == null) {
        break missingId;
      }

      id = R.id.tvTag3;
      RegularTextView tvTag3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag3 == null) {
        break missingId;
      }

      id = R.id.tvTag4;
      RegularTextView tvTag4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag4 == null) {
        break missingId;
      }

      // The snake_case id v_top feeds the camelCase field vTop; the lookup follows the id, not the
      // field name.
      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as clGroup, both the same
      // ConstraintLayout cast from the view bind was given.
      return new ActivityPlayExitBinding((ConstraintLayout) rootView, banner, clGroup, ivClose,
          title, tvPlay, tvSeriesName, tvTag1, tvTag2, tvTag3, tvTag4, vTop);
    }
    // A missing tvTag3, for example, is reported by the package-qualified name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
