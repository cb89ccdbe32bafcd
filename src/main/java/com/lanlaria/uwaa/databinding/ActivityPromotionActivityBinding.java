/*
 * Keeps direct references to the views of the promotion activity layout, so callers reach them
 * without repeated id lookups. Both inflate overloads end in bind, and bind can also take a root
 * inflated elsewhere. bind checks every required child by id in a fixed order and builds the
 * binding only when all are present. Otherwise it throws with the first absent id. Every field is
 * final and set once in the private constructor, so the binding stays tied to the single view tree
 * it was built from.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class ActivityPromotionActivityBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, kept private and handed out only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RegularTextView title;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final View topPadding;

  @NonNull
  public final View vTop;

  @NonNull
  public final ViewStub viewEmpty;

  @NonNull
  public final ViewStub viewLoading;

  @NonNull
  public final ConstraintLayout webViewGroup;

  private ActivityPromotionActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull ProgressBar progressBar,
      @NonNull RegularTextView title, @NonNull ConstraintLayout toolbar,
      @NonNull View topPadding, @NonNull View vTop, @NonNull ViewStub viewEmpty,
      @NonNull ViewStub viewLoading, @NonNull ConstraintLayout webViewGroup) {
    this.rootView = rootView;
    this.back = back;
    this.progressBar = progressBar;
    this.title = title;
    this.toolbar = toolbar;
    this.topPadding = topPadding;
    this.vTop = vTop;
    this.viewEmpty = viewEmpty;
    this.viewLoading = viewLoading;
    this.webViewGroup = webViewGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromotionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPromotionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while declining attachment gives root layout params built for that parent
    // without adding it yet.
    View root = inflater.inflate(R.layout.activity_promotion_activity, parent, false);
    // Attaching here keeps root as the value passed to bind. With attachToParent true and a null
    // parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPromotionActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups follow field order, so the earliest absent view is reported: with both title and
    // toolbar missing, the break at title leaves id as R.id.title.
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      RegularTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topPadding;
      View topPadding = ViewBindings.findChildViewById(rootView, id);
      if (topPadding == null) {
        break missingId;
      }

      id = R.id.vTop;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      id = R.id.viewEmpty;
      ViewStub viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      id = R.id.viewLoading;
      ViewStub viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      id = R.id.webViewGroup;
      ConstraintLayout webViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (webViewGroup == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other root type
      // fails here with ClassCastException.
      return new ActivityPromotionActivityBinding((ConstraintLayout) rootView, back, progressBar,
          title, toolbar, topPadding, vTop, viewEmpty, viewLoading, webViewGroup);
    }
    // Reached only by a break, so id holds the absent view's id, which is turned into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
