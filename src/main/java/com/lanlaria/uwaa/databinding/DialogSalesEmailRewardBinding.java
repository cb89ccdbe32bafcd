/*
 * Binds the dialog_sales_email_reward layout: a ConstraintLayout root holding a background
 * container, a text input inside a LinearLayout, a close image, bold and regular text views, and
 * an included loading view exposed as its own LayoutDefaultLoadingBinding. Both inflate methods
 * inflate the layout and hand the root to bind. bind resolves every child by id in a fixed order
 * and builds the object only if all of them are found. Every field is final, so an instance holds
 * the same views for its whole life.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class DialogSalesEmailRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBg;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llInput;

  /**
   * Not a raw view: the view found under R.id.loading is wrapped by
   * LayoutDefaultLoadingBinding.bind, so callers reach the loading layout's children through this
   * nested binding.
   */
  @NonNull
  public final LayoutDefaultLoadingBinding loading;

  @NonNull
  public final BoldTextView tvSave;

  @NonNull
  public final RegularTextView tvTips;

  @NonNull
  public final BoldTextView tvTitle;

  private DialogSalesEmailRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBg, @NonNull EditText etInput,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayout llInput,
      @NonNull LayoutDefaultLoadingBinding loading, @NonNull BoldTextView tvSave,
      @NonNull RegularTextView tvTips, @NonNull BoldTextView tvTitle) {
    this.rootView = rootView;
    this.clBg = clBg;
    this.etInput = etInput;
    this.ivClose = ivClose;
    this.llInput = llInput;
    this.loading = loading;
    this.tvSave = tvSave;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSalesEmailRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSalesEmailRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the inflater returns the layout root. When attachToParent is
    // true, the root is added by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_sales_email_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSalesEmailRewardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so on the first null result the early exit leaves id
    // pointing at the missing view, and the message below names it.
    missingId: {
      id = R.id.clBg;
      ConstraintLayout clBg = ViewBindings.findChildViewById(rootView, id);
      if (clBg == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llInput;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.loading;
      // Looked up as a plain View because only its nested binding is kept, not the view itself.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an exception thrown while binding the loading layout
      // leaves bind before tvSave, tvTips and tvTitle are checked. Such an exception does not go
      // through the missing-id message.
      LayoutDefaultLoadingBinding binding_loading = LayoutDefaultLoadingBinding.bind(loading);

      id = R.id.tvSave;
      BoldTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvTips;
      RegularTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      BoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogSalesEmailRewardBinding((ConstraintLayout) rootView, clBg, etInput, ivClose,
          llInput, binding_loading, tvSave, tvTips, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message carried by
    // the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
