/*
 * Gives typed access to the views of the dialog_share layout: three container layouts, nine image
 * views and ten text views. inflate builds the view tree and passes its root to bind. bind
 * resolves all twenty-two children by id, stops with an exception naming the first one that is
 * absent, and stores them through the private constructor. No text, icons or click listeners are
 * set here; callers attach their own actions to the containers and icons after binding.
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
import com.lanlaria.uwaa.widget.RegularTextView;

public final class DialogShareBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. It comes from a cast in bind, so a root view that is
   * not a ConstraintLayout fails before any instance exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three containers are found as children like every other view and are separate from the
   * root. A lookup that finds a non-ConstraintLayout with this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout clChange;

  @NonNull
  public final ConstraintLayout clCopy;

  @NonNull
  public final ConstraintLayout clShare;

  /**
   * Most image views share a suffix with a text view, such as ivCopy with tvCopy and ivChange with
   * tvChange. ivClose and ivLinkIcon have no such partner, and this class links none of them, so
   * any pairing is up to the caller.
   */
  @NonNull
  public final AppCompatImageView ivChange;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivCopy;

  @NonNull
  public final AppCompatImageView ivFacebook;

  @NonNull
  public final AppCompatImageView ivLinkIcon;

  @NonNull
  public final AppCompatImageView ivMessenger;

  @NonNull
  public final AppCompatImageView ivOthers;

  @NonNull
  public final AppCompatImageView ivTwitter;

  @NonNull
  public final AppCompatImageView ivWhatsapp;

  /**
   * Declared as RegularTextView, so the view with each of these ids must be that class or a
   * subclass, or the assignment in bind fails.
   */
  @NonNull
  public final RegularTextView tvChange;

  @NonNull
  public final RegularTextView tvCopy;

  @NonNull
  public final RegularTextView tvFacebook;

  @NonNull
  public final RegularTextView tvLinkContent;

  @NonNull
  public final RegularTextView tvMessenger;

  @NonNull
  public final RegularTextView tvOthers;

  @NonNull
  public final RegularTextView tvShareTitle;

  @NonNull
  public final RegularTextView tvShareTo;

  @NonNull
  public final RegularTextView tvTwitter;

  @NonNull
  public final RegularTextView tvWhatsapp;

  /**
   * Private, so bind is the only way to get an instance, and only after every reference has been
   * checked. All fields are final and set once here.
   */
  private DialogShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clChange, @NonNull ConstraintLayout clCopy,
      @NonNull ConstraintLayout clShare, @NonNull AppCompatImageView ivChange,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivCopy,
      @NonNull AppCompatImageView ivFacebook, @NonNull AppCompatImageView ivLinkIcon,
      @NonNull AppCompatImageView ivMessenger, @NonNull AppCompatImageView ivOthers,
      @NonNull AppCompatImageView ivTwitter, @NonNull AppCompatImageView ivWhatsapp,
      @NonNull RegularTextView tvChange, @NonNull RegularTextView tvCopy,
      @NonNull RegularTextView tvFacebook, @NonNull RegularTextView tvLinkContent,
      @NonNull RegularTextView tvMessenger, @NonNull RegularTextView tvOthers,
      @NonNull RegularTextView tvShareTitle, @NonNull RegularTextView tvShareTo,
      @NonNull RegularTextView tvTwitter, @NonNull RegularTextView tvWhatsapp) {
    this.rootView = rootView;
    this.clChange = clChange;
    this.clCopy = clCopy;
    this.clShare = clShare;
    this.ivChange = ivChange;
    this.ivClose = ivClose;
    this.ivCopy = ivCopy;
    this.ivFacebook = ivFacebook;
    this.ivLinkIcon = ivLinkIcon;
    this.ivMessenger = ivMessenger;
    this.ivOthers = ivOthers;
    this.ivTwitter = ivTwitter;
    this.ivWhatsapp = ivWhatsapp;
    this.tvChange = tvChange;
    this.tvCopy = tvCopy;
    this.tvFacebook = tvFacebook;
    this.tvLinkContent = tvLinkContent;
    this.tvMessenger = tvMessenger;
    this.tvOthers = tvOthers;
    this.tvShareTitle = tvShareTitle;
    this.tvShareTo = tvShareTo;
    this.tvTwitter = tvTwitter;
    this.tvWhatsapp = tvWhatsapp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does not attach, so the caller adds the returned root to a container, and
   * that container supplies its layout params.
   */
  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets the inflater create layout params that match it, while the hard-coded
    // false keeps the inflater from attaching. The explicit addView below then does the attachment
    // only when requested.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException, so a
    // parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it names exactly the view that was not found.
    int id;
    // Leaving this block early skips the return and falls through to the exception below. Lookups
    // stop at the first missing view: if ivClose and tvWhatsapp were both absent, only ivClose
    // would be reported because it is checked first.
    missingId: {
      id = R.id.clChange;
      ConstraintLayout clChange = ViewBindings.findChildViewById(rootView, id);
      if (clChange == null) {
        break missingId;
      }

      id = R.id.clCopy;
      ConstraintLayout clCopy = ViewBindings.findChildViewById(rootView, id);
      if (clCopy == null) {
        break missingId;
      }

      id = R.id.clShare;
      ConstraintLayout clShare = ViewBindings.findChildViewById(rootView, id);
      if (clShare == null) {
        break missingId;
      }

      id = R.id.ivChange;
      AppCompatImageView ivChange = ViewBindings.findChildViewById(rootView, id);
      if (ivChange == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCopy;
      AppCompatImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.ivFacebook;
      AppCompatImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.ivLinkIcon;
      AppCompatImageView ivLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLinkIcon == null) {
        break missingId;
      }

      id = R.id.ivMessenger;
      AppCompatImageView ivMessenger = ViewBindings.findChildViewById(rootView, id);
      if (ivMessenger == null) {
        break missingId;
      }

      id = R.id.ivOthers;
      AppCompatImageView ivOthers = ViewBindings.findChildViewById(rootView, id);
      if (ivOthers == null) {
        break missingId;
      }

      id = R.id.ivTwitter;
      AppCompatImageView ivTwitter = ViewBindings.findChildViewById(rootView, id);
      if (ivTwitter == null) {
        break missingId;
      }

      id = R.id.ivWhatsapp;
      AppCompatImageView ivWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (ivWhatsapp == null) {
        break missingId;
      }

      id = R.id.tvChange;
      RegularTextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      RegularTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvFacebook;
      RegularTextView tvFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebook == null) {
        break missingId;
      }

      id = R.id.tvLinkContent;
      RegularTextView tvLinkContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkContent == null) {
        break missingId;
      }

      id = R.id.tvMessenger;
      RegularTextView tvMessenger = ViewBindings.findChildViewById(rootView, id);
      if (tvMessenger == null) {
        break missingId;
      }

      id = R.id.tvOthers;
      RegularTextView tvOthers = ViewBindings.findChildViewById(rootView, id);
      if (tvOthers == null) {
        break missingId;
      }

      id = R.id.tvShareTitle;
      RegularTextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      id = R.id.tvShareTo;
      RegularTextView tvShareTo = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTo == null) {
        break missingId;
      }

      id = R.id.tvTwitter;
      RegularTextView tvTwitter = ViewBindings.findChildViewById(rootView, id);
      if (tvTwitter == null) {
        break missingId;
      }

      id = R.id.tvWhatsapp;
      RegularTextView tvWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatsapp == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned a view.
      return new DialogShareBinding((ConstraintLayout) rootView, clChange, clCopy, clShare, ivChange,
          ivClose, ivCopy, ivFacebook, ivLinkIcon, ivMessenger, ivOthers, ivTwitter, ivWhatsapp,
          tvChange, tvCopy, tvFacebook, tvLinkContent, tvMessenger, tvOthers, tvShareTitle,
          tvShareTo, tvTwitter, tvWhatsapp);
    }
    // The numeric id is turned into its resource name so the message is readable. An id unknown to
    // these resources makes getResourceName throw Resources.NotFoundException instead of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
