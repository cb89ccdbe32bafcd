/*
 * Binds the dialog_play_page_more layout to typed fields: a content container, a close icon,
 * feedback and media-route rows, a TVMediaRouteView, their text views and two divider views.
 * inflate builds the tree and passes its root to bind. bind fetches nine children by id in
 * declaration order and gives them to the private constructor, which only stores them. Any child
 * not found aborts bind with a NullPointerException naming that id, so callers either get every
 * field filled or no binding at all.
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
import com.lanlaria.uwaa.ui.player.googlecast.TVMediaRouteView;
import com.lanlaria.uwaa.widget.BoldTextView;

public final class DialogPlayPageMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found beneath the root; it is a separate view from rootView, which getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llMediaRoute;

  @NonNull
  public final BoldTextView tvFeedback;

  @NonNull
  public final TVMediaRouteView tvMediaRoute;

  @NonNull
  public final BoldTextView tvMediaRouteTitle;

  @NonNull
  public final View viewMiddleLine;

  @NonNull
  public final View viewMiddleLine1;

  @NonNull
  public static DialogPlayPageMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root carries no container layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayPageMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_play_page_more, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it; with false, the
    // parent is only consulted for layout params.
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

  private DialogPlayPageMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull AppCompatImageView ivClose,
      @NonNull LinearLayout llFeedback, @NonNull LinearLayout llMediaRoute,
      @NonNull BoldTextView tvFeedback, @NonNull TVMediaRouteView tvMediaRoute,
      @NonNull BoldTextView tvMediaRouteTitle, @NonNull View viewMiddleLine,
      @NonNull View viewMiddleLine1) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivClose = ivClose;
    this.llFeedback = llFeedback;
    this.llMediaRoute = llMediaRoute;
    this.tvFeedback = tvFeedback;
    this.tvMediaRoute = tvMediaRoute;
    this.tvMediaRouteTitle = tvMediaRouteTitle;
    this.viewMiddleLine = viewMiddleLine;
    this.viewMiddleLine1 = viewMiddleLine1;
  }

  @NonNull
  public static DialogPlayPageMoreBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.clContent;
      // findChildViewById looks only among the root's descendants, and this typed assignment
      // relies on the view at this id being a ConstraintLayout.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llFeedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.llMediaRoute;
      LinearLayout llMediaRoute = ViewBindings.findChildViewById(rootView, id);
      if (llMediaRoute == null) {
        break missingId;
      }

      id = R.id.tvFeedback;
      BoldTextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvMediaRoute;
      TVMediaRouteView tvMediaRoute = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaRoute == null) {
        break missingId;
      }

      id = R.id.tvMediaRouteTitle;
      BoldTextView tvMediaRouteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaRouteTitle == null) {
        break missingId;
      }

      id = R.id.viewMiddleLine;
      View viewMiddleLine = ViewBindings.findChildViewById(rootView, id);
      if (viewMiddleLine == null) {
        break missingId;
      }

      // viewMiddleLine1 is checked last, so if both divider views are missing, the message names
      // viewMiddleLine, the earlier one.
      id = R.id.viewMiddleLine1;
      View viewMiddleLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewMiddleLine1 == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast to ConstraintLayout fails with a
      // ClassCastException if the layout root is another type.
      return new DialogPlayPageMoreBinding((ConstraintLayout) rootView, clContent, ivClose,
          llFeedback, llMediaRoute, tvFeedback, tvMediaRoute, tvMediaRouteTitle, viewMiddleLine,
          viewMiddleLine1);
    }
    // getResourceName yields the full package:type/entry name of the first missing id, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
