/*
 * Binds the item_language_choice layout, whose ConstraintLayout root also serves as clGroup,
 * together with an image view and a text view found by id beneath it. inflate creates the tree
 * from the resource and hands its root to bind, which callers can also use directly on an existing
 * view. bind either returns a filled-in instance or throws, naming the first child it did not
 * find.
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

public final class ItemLanguageChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root itself into this field. A
   * change made through clGroup therefore changes what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clGroup;

  @NonNull
  public final AppCompatImageView ivChoice;

  @NonNull
  public final RegularTextView tvCountryName;

  /**
   * Private, so the only way to get an instance is through bind, with both looked-up children
   * non-null.
   */
  private ItemLanguageChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGroup, @NonNull AppCompatImageView ivChoice,
      @NonNull RegularTextView tvCountryName) {
    this.rootView = rootView;
    this.clGroup = clGroup;
    this.ivChoice = ivChoice;
    this.tvCountryName = tvCountryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached to yet. That way inflate returns the
    // item root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.item_language_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageChoiceBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The root needs no lookup, so this cast runs before any id is assigned. A root that is not
      // a ConstraintLayout fails here with ClassCastException, never with the missing-view
      // message.
      ConstraintLayout clGroup = (ConstraintLayout) rootView;

      // ivChoice is searched before tvCountryName. If both are absent, the message names only
      // ivChoice.
      id = R.id.ivChoice;
      AppCompatImageView ivChoice = ViewBindings.findChildViewById(rootView, id);
      if (ivChoice == null) {
        break missingId;
      }

      id = R.id.tvCountryName;
      RegularTextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      return new ItemLanguageChoiceBinding((ConstraintLayout) rootView, clGroup, ivChoice,
          tvCountryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
