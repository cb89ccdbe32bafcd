/*
 * Binds the player no-wifi layout. inflate reads R.layout.view_player_no_wifi and passes the tree
 * to bind, which finds an image, two text views and a plain View by id beneath the root. The four
 * children and the ConstraintLayout root are kept in final fields, so a caller reads them straight
 * from the binding after one lookup pass instead of searching the tree again.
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

public final class ViewPlayerNoWifiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivWifi;

  @NonNull
  public final BoldTextView tvContinuePlay;

  @NonNull
  public final RegularTextView tvWifi;

  @NonNull
  public final View vBtPadding;

  private ViewPlayerNoWifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivWifi, @NonNull BoldTextView tvContinuePlay,
      @NonNull RegularTextView tvWifi, @NonNull View vBtPadding) {
    this.rootView = rootView;
    this.ivWifi = ivWifi;
    this.tvContinuePlay = tvContinuePlay;
    this.tvWifi = tvWifi;
    this.vBtPadding = vBtPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerNoWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerNoWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false keeps the parent's layout params while letting
    // the caller choose whether to attach. attachToParent true with a null parent fails with
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_player_no_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerNoWifiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivWifi;
      // findChildViewById searches below rootView, not rootView itself, so each id must belong to
      // a descendant of the root.
      AppCompatImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      id = R.id.tvContinuePlay;
      BoldTextView tvContinuePlay = ViewBindings.findChildViewById(rootView, id);
      if (tvContinuePlay == null) {
        break missingId;
      }

      id = R.id.tvWifi;
      RegularTextView tvWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvWifi == null) {
        break missingId;
      }

      id = R.id.vBtPadding;
      View vBtPadding = ViewBindings.findChildViewById(rootView, id);
      if (vBtPadding == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all four lookups have succeeded.
      return new ViewPlayerNoWifiBinding((ConstraintLayout) rootView, ivWifi, tvContinuePlay, tvWifi,
          vBtPadding);
    }
    // Reached only by a break; id then names the lookup that returned null, e.g.
    // "com.lanlaria.uwaa:id/tvWifi".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
