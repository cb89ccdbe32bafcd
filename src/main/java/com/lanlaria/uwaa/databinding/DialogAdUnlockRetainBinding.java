/*
 * Gives typed access to the views of the dialog_ad_unlock_retain layout. An instance comes only
 * from inflate or bind: inflate builds the view tree and passes its root to bind. bind looks up
 * each required child by id and hands them all to the private constructor. A missing view makes
 * bind throw rather than return a partial object, so every public field is non-null once an
 * instance exists.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class DialogAdUnlockRetainBinding implements ViewBinding {
  /**
   * Root of the tree, exposed only through getRoot. bind casts the view it receives to
   * ConstraintLayout, so a layout whose root has any other type fails there with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardCover;

  @NonNull
  public final ConstraintLayout clAdUnLock;

  @NonNull
  public final AppCompatImageView ivAd;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView retainCover;

  @NonNull
  public final RegularTextView tvTodayWatchNum;

  @NonNull
  public final BoldTextView tvWatchAdUnlock;

  private DialogAdUnlockRetainBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardCover, @NonNull ConstraintLayout clAdUnLock,
      @NonNull AppCompatImageView ivAd, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView retainCover, @NonNull RegularTextView tvTodayWatchNum,
      @NonNull BoldTextView tvWatchAdUnlock) {
    this.rootView = rootView;
    this.cardCover = cardCover;
    this.clAdUnLock = clAdUnLock;
    this.ivAd = ivAd;
    this.ivClose = ivClose;
    this.retainCover = retainCover;
    this.tvTodayWatchNum = tvTodayWatchNum;
    this.tvWatchAdUnlock = tvWatchAdUnlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdUnlockRetainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root belongs to no container
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdUnlockRetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below. Passing true
    // would make the inflater return the parent, and bind would then search the parent instead of
    // the inflated root. When attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.dialog_ad_unlock_retain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdUnlockRetainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break out of the labelled block it still
      // holds the id of the view that was not found. The checks run in field order and stop at the
      // first absent view.
      id = R.id.cardCover;
      CardView cardCover = ViewBindings.findChildViewById(rootView, id);
      if (cardCover == null) {
        break missingId;
      }

      id = R.id.clAdUnLock;
      ConstraintLayout clAdUnLock = ViewBindings.findChildViewById(rootView, id);
      if (clAdUnLock == null) {
        break missingId;
      }

      id = R.id.ivAd;
      AppCompatImageView ivAd = ViewBindings.findChildViewById(rootView, id);
      if (ivAd == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.retainCover;
      AppCompatImageView retainCover = ViewBindings.findChildViewById(rootView, id);
      if (retainCover == null) {
        break missingId;
      }

      id = R.id.tvTodayWatchNum;
      RegularTextView tvTodayWatchNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayWatchNum == null) {
        break missingId;
      }

      id = R.id.tvWatchAdUnlock;
      BoldTextView tvWatchAdUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchAdUnlock == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null views.
      return new DialogAdUnlockRetainBinding((ConstraintLayout) rootView, cardCover, clAdUnLock,
          ivAd, ivClose, retainCover, tvTodayWatchNum, tvWatchAdUnlock);
    }
    // Turns the numeric id into a readable resource name of the form package:id/entry. For
    // example, if retainCover was the first view missing, the message ends in id/retainCover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
