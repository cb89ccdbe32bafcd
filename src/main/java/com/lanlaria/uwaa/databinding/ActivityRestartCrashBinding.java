/*
 * Keeps direct references to the crash restart screen's views: a NestedScrollView plus tvClose,
 * tvCrash and tvRestart. Both inflate overloads end in bind, which checks the four ids in field
 * order. It either builds the binding or throws with the first absent id.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class ActivityRestartCrashBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView infoScroll;

  @NonNull
  public final RegularTextView tvClose;

  @NonNull
  public final RegularTextView tvCrash;

  @NonNull
  public final RegularTextView tvRestart;

  private ActivityRestartCrashBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView infoScroll, @NonNull RegularTextView tvClose,
      @NonNull RegularTextView tvCrash, @NonNull RegularTextView tvRestart) {
    this.rootView = rootView;
    this.infoScroll = infoScroll;
    this.tvClose = tvClose;
    this.tvCrash = tvCrash;
    this.tvRestart = tvRestart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestartCrashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestartCrashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes root's layout params here. Attachment, if requested, is done by addView
    // below and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_restart_crash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestartCrashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The order decides which id is reported: with tvClose and tvRestart both absent, the break at
    // tvClose comes first.
    missingId: {
      id = R.id.infoScroll;
      NestedScrollView infoScroll = ViewBindings.findChildViewById(rootView, id);
      if (infoScroll == null) {
        break missingId;
      }

      id = R.id.tvClose;
      RegularTextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvCrash;
      RegularTextView tvCrash = ViewBindings.findChildViewById(rootView, id);
      if (tvCrash == null) {
        break missingId;
      }

      id = R.id.tvRestart;
      RegularTextView tvRestart = ViewBindings.findChildViewById(rootView, id);
      if (tvRestart == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; otherwise
      // ClassCastException is thrown.
      return new ActivityRestartCrashBinding((ConstraintLayout) rootView, infoScroll, tvClose,
          tvCrash, tvRestart);
    }
    // Only reachable by a break; id is resolved to its full resource name so the message shows
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
