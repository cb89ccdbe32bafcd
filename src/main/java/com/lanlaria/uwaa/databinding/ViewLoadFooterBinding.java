/*
 * Binds the view_load_footer layout: a RelativeLayout root holding a no-more-data LinearLayout and
 * a footer Lottie animation. The inflate overloads inflate the layout detached, attach it only on
 * request and hand the root to bind. bind finds both children under the root, casts the root and
 * builds the holder, or throws naming the first child it could not find.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlaria.uwaa.R;

/**
 * ViewLoadFooterBinding represents the layout binding for a load footer view,
 * including a linear layout for no more data message and a Lottie animation.
 */
public final class ViewLoadFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llNoMoreData;

  @NonNull
  public final LottieAnimationView lottieAnimationViewFooter;

  private ViewLoadFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llNoMoreData, @NonNull LottieAnimationView lottieAnimationViewFooter) {
    this.rootView = rootView;
    this.llNoMoreData = llNoMoreData;
    this.lottieAnimationViewFooter = lottieAnimationViewFooter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout params apply and the footer comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below attaches, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_load_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadFooterBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      // llNoMoreData is looked up before lottieAnimationViewFooter; if only the animation is
      // missing, id is R.id.lottieAnimationViewFooter when the block is left, and the message
      // names it.
      id = R.id.llNoMoreData;
      LinearLayout llNoMoreData = ViewBindings.findChildViewById(rootView, id);
      if (llNoMoreData == null) {
        break missingId;
      }

      id = R.id.lottieAnimationViewFooter;
      LottieAnimationView lottieAnimationViewFooter = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationViewFooter == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed, so a wrong root type surfaces as
      // ClassCastException here.
      return new ViewLoadFooterBinding((RelativeLayout) rootView, llNoMoreData,
          lottieAnimationViewFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
