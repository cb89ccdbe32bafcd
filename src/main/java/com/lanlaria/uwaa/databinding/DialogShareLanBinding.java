/*
 * Binds the views of the dialog_share_lan layout to typed final fields, so callers can use them
 * without looking each one up. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root straight to bind. bind finds
 * each required child once, in a fixed order, and hands them all to the private constructor. Every
 * instance it returns therefore holds a non-null reference in each field. getRoot returns the
 * top-level ConstraintLayout that the caller puts on screen or into a dialog.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class DialogShareLanBinding implements ViewBinding {
  /**
   * Private because getRoot is its only accessor. bind fills it by casting the view it was given
   * to ConstraintLayout, so the layout's top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three ConstraintLayout fields are found among the root's descendants and are separate
   * views from rootView. bind fails if any of them is absent.
   */
  @NonNull
  public final ConstraintLayout clChange;

  @NonNull
  public final ConstraintLayout clCopy;

  @NonNull
  public final ConstraintLayout clShare;

  @NonNull
  public final AppCompatImageView ivChange;

  @NonNull
  public final AppCompatImageView ivCopy;

  /**
   * Each image field from here on pairs by suffix with a text field further down, such as
   * ivTwitter with tvTwitter. bind requires both halves of every pair.
   */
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

  @NonNull
  public final NestedScrollView scrollContent;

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
   * Typed as plain View, so any view class carrying this id satisfies bind.
   */
  @NonNull
  public final View viewEmpty;

  /**
   * Private so that instances come only from bind, which has already rejected any null lookup. The
   * constructor stores the arguments without checking them again.
   */
  private DialogShareLanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clChange, @NonNull ConstraintLayout clCopy,
      @NonNull ConstraintLayout clShare, @NonNull AppCompatImageView ivChange,
      @NonNull AppCompatImageView ivCopy, @NonNull AppCompatImageView ivFacebook,
      @NonNull AppCompatImageView ivLinkIcon, @NonNull AppCompatImageView ivMessenger,
      @NonNull AppCompatImageView ivOthers, @NonNull AppCompatImageView ivTwitter,
      @NonNull AppCompatImageView ivWhatsapp, @NonNull NestedScrollView scrollContent,
      @NonNull RegularTextView tvChange, @NonNull RegularTextView tvCopy,
      @NonNull RegularTextView tvFacebook, @NonNull RegularTextView tvLinkContent,
      @NonNull RegularTextView tvMessenger, @NonNull RegularTextView tvOthers,
      @NonNull RegularTextView tvShareTitle, @NonNull RegularTextView tvShareTo,
      @NonNull RegularTextView tvTwitter, @NonNull RegularTextView tvWhatsapp,
      @NonNull View viewEmpty) {
    this.rootView = rootView;
    this.clChange = clChange;
    this.clCopy = clCopy;
    this.clShare = clShare;
    this.ivChange = ivChange;
    this.ivCopy = ivCopy;
    this.ivFacebook = ivFacebook;
    this.ivLinkIcon = ivLinkIcon;
    this.ivMessenger = ivMessenger;
    this.ivOthers = ivOthers;
    this.ivTwitter = ivTwitter;
    this.ivWhatsapp = ivWhatsapp;
    this.scrollContent = scrollContent;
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
    this.viewEmpty = viewEmpty;
  }

  /**
   * Implements ViewBinding by returning the same view that bind received, not a new inflation.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is not attached.
   * The caller must place it somewhere itself.
   */
  @NonNull
  public static DialogShareLanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareLanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater on every call, so parent serves only to build the root's
    // layout params. Attaching, when asked for, is done explicitly on the next lines.
    View root = inflater.inflate(R.layout.dialog_share_lan, parent, false);
    // A true flag with a null parent fails at addView, so callers passing true must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown while the root
    // is already in parent.
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry these ids, whether it was inflated here or
   * elsewhere. It checks the ids in the same order as the fields.
   */
  @NonNull
  public static DialogShareLanBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // id is overwritten before each lookup, so at a break it holds the id that failed. For
    // example, if clChange and clCopy are found but clShare is not, the break leaves id =
    // R.id.clShare and the message names that entry.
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

      id = R.id.scrollContent;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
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

      id = R.id.viewEmpty;
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeeded. If the root passed in is not a
      // ConstraintLayout, this cast throws ClassCastException instead of the NullPointerException
      // below.
      return new DialogShareLanBinding((ConstraintLayout) rootView, clChange, clCopy, clShare,
          ivChange, ivCopy, ivFacebook, ivLinkIcon, ivMessenger, ivOthers, ivTwitter, ivWhatsapp,
          scrollContent, tvChange, tvCopy, tvFacebook, tvLinkContent, tvMessenger, tvOthers,
          tvShareTitle, tvShareTo, tvTwitter, tvWhatsapp, viewEmpty);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the error names
    // the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException, so callers need no try
    // block and a layout that lacks a view fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
