/*
 * Binds the dialog_progressives layout to typed fields: it holds both a portrait and a landscape
 * container, two recycler views, a close icon, a title and a background view. inflate builds the
 * tree and hands its root to bind, which looks up all seven children and passes them to the
 * private constructor. bind needs both orientation containers present in the one layout, and it
 * fails on the first absent id.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;

public final class DialogProgressivesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Both landscape and portrait are held at once; the binding never chooses between them.
   */
  @NonNull
  public final ConstraintLayout landscape;

  @NonNull
  public final ConstraintLayout portrait;

  @NonNull
  public final RecyclerView ryProgressives;

  @NonNull
  public final RecyclerView ryProgressivesLandscape;

  @NonNull
  public final BoldTextView tvTitle;

  @NonNull
  public final View vBg;

  @NonNull
  public static DialogProgressivesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressivesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate without attaching so the returned view is the layout root that bind casts;
    // attachToParent true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_progressives, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private DialogProgressivesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull ConstraintLayout landscape,
      @NonNull ConstraintLayout portrait, @NonNull RecyclerView ryProgressives,
      @NonNull RecyclerView ryProgressivesLandscape, @NonNull BoldTextView tvTitle,
      @NonNull View vBg) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.landscape = landscape;
    this.portrait = portrait;
    this.ryProgressives = ryProgressives;
    this.ryProgressivesLandscape = ryProgressivesLandscape;
    this.tvTitle = tvTitle;
    this.vBg = vBg;
  }

  @NonNull
  public static DialogProgressivesBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.landscape;
      ConstraintLayout landscape = ViewBindings.findChildViewById(rootView, id);
      if (landscape == null) {
        break missingId;
      }

      id = R.id.portrait;
      ConstraintLayout portrait = ViewBindings.findChildViewById(rootView, id);
      if (portrait == null) {
        break missingId;
      }

      // Several ids here are snake_case (ry_progressives, ry_progressives_landscape, tv_title)
      // while the fields are camelCase, so searching the layout for a field name will not find its
      // id.
      id = R.id.ry_progressives;
      RecyclerView ryProgressives = ViewBindings.findChildViewById(rootView, id);
      if (ryProgressives == null) {
        break missingId;
      }

      id = R.id.ry_progressives_landscape;
      RecyclerView ryProgressivesLandscape = ViewBindings.findChildViewById(rootView, id);
      if (ryProgressivesLandscape == null) {
        break missingId;
      }

      // tvTitle is bound from R.id.tv_title; a view with the id tvTitle would not satisfy this
      // lookup.
      id = R.id.tv_title;
      BoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // Every field is non-null from here; a root that is not a ConstraintLayout fails at this
      // cast instead.
      return new DialogProgressivesBinding((ConstraintLayout) rootView, ivClose, landscape,
          portrait, ryProgressives, ryProgressivesLandscape, tvTitle, vBg);
    }
    // Example: with ivClose and landscape present but portrait absent, id is R.id.portrait at the
    // break, and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
