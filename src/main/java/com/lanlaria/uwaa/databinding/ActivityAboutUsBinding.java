/*
 * Binds the about-us layout to typed fields. inflate builds the view tree from
 * R.layout.activity_about_us and passes its root to bind. bind finds each required child by id and
 * builds the binding through the private constructor. The toolbar child is wrapped in its own
 * ToolBarBinding rather than stored as a raw view. bind either returns a binding with every field
 * set or throws a NullPointerException naming the first missing id, so callers never get a partly
 * filled binding.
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

public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBusinessContact;

  @NonNull
  public final ConstraintLayout clPrivacy;

  @NonNull
  public final ConstraintLayout clUserAgreement;

  @NonNull
  public final AppCompatImageView ivBusinessArrow;

  @NonNull
  public final AppCompatImageView ivLogo;

  /**
   * Nested binding for the included toolbar layout, built by ToolBarBinding.bind from the view
   * found at R.id.toolbar.
   */
  @NonNull
  public final ToolBarBinding toolbar;

  @NonNull
  public final RegularTextView tvBusinessEmailAddress;

  @NonNull
  public final RegularTextView tvVersion;

  /**
   * Private, so inflate and bind are the only ways to get an instance, and both have already found
   * every view. Arguments follow the alphabetical field order.
   */
  private ActivityAboutUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBusinessContact, @NonNull ConstraintLayout clPrivacy,
      @NonNull ConstraintLayout clUserAgreement, @NonNull AppCompatImageView ivBusinessArrow,
      @NonNull AppCompatImageView ivLogo, @NonNull ToolBarBinding toolbar,
      @NonNull RegularTextView tvBusinessEmailAddress, @NonNull RegularTextView tvVersion) {
    this.rootView = rootView;
    this.clBusinessContact = clBusinessContact;
    this.clPrivacy = clPrivacy;
    this.clUserAgreement = clUserAgreement;
    this.ivBusinessArrow = ivBusinessArrow;
    this.ivLogo = ivLogo;
    this.toolbar = toolbar;
    this.tvBusinessEmailAddress = tvBusinessEmailAddress;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent is null and attaching is off, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the layout root itself is returned rather than the
    // parent. The addView below does the attaching, which means a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, because it is cast when the binding is built. Ids are
   * checked in field order, so if clPrivacy and ivLogo are both absent, the message names
   * clPrivacy.
   */
  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its id is reported below.
    int id;
    missingId: {
      id = R.id.clBusinessContact;
      ConstraintLayout clBusinessContact = ViewBindings.findChildViewById(rootView, id);
      if (clBusinessContact == null) {
        break missingId;
      }

      id = R.id.clPrivacy;
      ConstraintLayout clPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacy == null) {
        break missingId;
      }

      id = R.id.clUserAgreement;
      ConstraintLayout clUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (clUserAgreement == null) {
        break missingId;
      }

      id = R.id.ivBusinessArrow;
      AppCompatImageView ivBusinessArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBusinessArrow == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound as soon as it is found, before the remaining text views are checked.
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.tvBusinessEmailAddress;
      RegularTextView tvBusinessEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessEmailAddress == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      RegularTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new ActivityAboutUsBinding((ConstraintLayout) rootView, clBusinessContact, clPrivacy,
          clUserAgreement, ivBusinessArrow, ivLogo, binding_toolbar, tvBusinessEmailAddress,
          tvVersion);
    }
    // id still holds the id of the failed lookup, because it is assigned just before each check.
    // getResourceName turns that number into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
