/*
 * Binds the view_player_end_recommend layout, whose root ConstraintLayout exposes a single
 * AppCompatImageView as ivCover. inflate produces the root and bind checks for ivCover, returning
 * a binding when it is found and throwing an exception that names ivCover when it is not.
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

public final class ViewPlayerEndRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCover;

  private ViewPlayerEndRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCover) {
    this.rootView = rootView;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerEndRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerEndRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes the call return the layout root that bind expects;
    // attaching, if requested, follows via addView.
    View root = inflater.inflate(R.layout.view_player_end_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerEndRecommendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivCover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // Succeeds only when the root is a ConstraintLayout; another root type causes a
      // ClassCastException here.
      return new ViewPlayerEndRecommendBinding((ConstraintLayout) rootView, ivCover);
    }
    // With one lookup, id can only be R.id.ivCover at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
