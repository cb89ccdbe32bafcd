/*
 * Binds the account deletion layout. inflate creates R.layout.activity_delete_account, and bind
 * looks up eighteen required children under the root, wrapping the toolbar in a ToolBarBinding,
 * before calling the private constructor. The field names form groups: balance, person, usage
 * data, VIP benefits and third-party data each have an image and a BoldTextView title, and all but
 * third-party data also have a RegularTextView description. An acceptance row with its image and
 * the bold tvCommit view complete the set. Any absent id makes bind throw a NullPointerException
 * naming it, so no field of a returned binding is null.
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
import com.lanlaria.uwaa.widget.BoldTextView;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class ActivityDeleteAccountBinding implements ViewBinding {
  /**
   * The view passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAcceptDeletion;

  @NonNull
  public final AppCompatImageView ivBalance;

  @NonNull
  public final AppCompatImageView ivPerson;

  /**
   * Third-party data is the one group with an image and a title but no description field.
   */
  @NonNull
  public final AppCompatImageView ivThirdPartyData;

  @NonNull
  public final AppCompatImageView ivUsageData;

  @NonNull
  public final AppCompatImageView ivVipBenefits;

  /**
   * Paired by name with ivAcceptDeletion; both are required, so bind fails if the layout drops
   * either one.
   */
  @NonNull
  public final LinearLayout llAcceptDeletion;

  @NonNull
  public final ToolBarBinding toolbar;

  /**
   * Typed as a BoldTextView, and it is the only tv field with neither a Title nor a Desc prefix.
   */
  @NonNull
  public final BoldTextView tvCommit;

  @NonNull
  public final RegularTextView tvDescBalance;

  @NonNull
  public final RegularTextView tvDescPerson;

  @NonNull
  public final RegularTextView tvDescUsageData;

  @NonNull
  public final RegularTextView tvDescVipBenefits;

  @NonNull
  public final BoldTextView tvTitleBalance;

  @NonNull
  public final BoldTextView tvTitlePerson;

  @NonNull
  public final BoldTextView tvTitleThirdPartyData;

  @NonNull
  public final BoldTextView tvTitleUsageData;

  @NonNull
  public final BoldTextView tvTitleVipBenefits;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. Arguments follow
   * the alphabetical field order, which is also the order in which bind checks ids.
   */
  private ActivityDeleteAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAcceptDeletion, @NonNull AppCompatImageView ivBalance,
      @NonNull AppCompatImageView ivPerson, @NonNull AppCompatImageView ivThirdPartyData,
      @NonNull AppCompatImageView ivUsageData, @NonNull AppCompatImageView ivVipBenefits,
      @NonNull LinearLayout llAcceptDeletion, @NonNull ToolBarBinding toolbar,
      @NonNull BoldTextView tvCommit, @NonNull RegularTextView tvDescBalance,
      @NonNull RegularTextView tvDescPerson, @NonNull RegularTextView tvDescUsageData,
      @NonNull RegularTextView tvDescVipBenefits, @NonNull BoldTextView tvTitleBalance,
      @NonNull BoldTextView tvTitlePerson, @NonNull BoldTextView tvTitleThirdPartyData,
      @NonNull BoldTextView tvTitleUsageData, @NonNull BoldTextView tvTitleVipBenefits) {
    this.rootView = rootView;
    this.ivAcceptDeletion = ivAcceptDeletion;
    this.ivBalance = ivBalance;
    this.ivPerson = ivPerson;
    this.ivThirdPartyData = ivThirdPartyData;
    this.ivUsageData = ivUsageData;
    this.ivVipBenefits = ivVipBenefits;
    this.llAcceptDeletion = llAcceptDeletion;
    this.toolbar = toolbar;
    this.tvCommit = tvCommit;
    this.tvDescBalance = tvDescBalance;
    this.tvDescPerson = tvDescPerson;
    this.tvDescUsageData = tvDescUsageData;
    this.tvDescVipBenefits = tvDescVipBenefits;
    this.tvTitleBalance = tvTitleBalance;
    this.tvTitlePerson = tvTitlePerson;
    this.tvTitleThirdPartyData = tvTitleThirdPartyData;
    this.tvTitleUsageData = tvTitleUsageData;
    this.tvTitleVipBenefits = tvTitleVipBenefits;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root; nothing is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so the returned view is the layout root. When
    // attachToParent is true, a non-null parent receives it through addView.
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is cast to ConstraintLayout only at the end, so a root of another type fails with
   * ClassCastException after all ids have been found.
   */
  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its id is reported below.
    int id;
    missingId: {
      // Lookups run in field order. If ivBalance and tvCommit are both absent, the exception names
      // ivBalance, because the block is left at the first failure.
      id = R.id.ivAcceptDeletion;
      AppCompatImageView ivAcceptDeletion = ViewBindings.findChildViewById(rootView, id);
      if (ivAcceptDeletion == null) {
        break missingId;
      }

      id = R.id.ivBalance;
      AppCompatImageView ivBalance = ViewBindings.findChildViewById(rootView, id);
      if (ivBalance == null) {
        break missingId;
      }

      id = R.id.ivPerson;
      AppCompatImageView ivPerson = ViewBindings.findChildViewById(rootView, id);
      if (ivPerson == null) {
        break missingId;
      }

      id = R.id.ivThirdPartyData;
      AppCompatImageView ivThirdPartyData = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdPartyData == null) {
        break missingId;
      }

      id = R.id.ivUsageData;
      AppCompatImageView ivUsageData = ViewBindings.findChildViewById(rootView, id);
      if (ivUsageData == null) {
        break missingId;
      }

      id = R.id.ivVipBenefits;
      AppCompatImageView ivVipBenefits = ViewBindings.findChildViewById(rootView, id);
      if (ivVipBenefits == null) {
        break missingId;
      }

      id = R.id.llAcceptDeletion;
      LinearLayout llAcceptDeletion = ViewBindings.findChildViewById(rootView, id);
      if (llAcceptDeletion == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound as soon as it is found, before the later text views are checked.
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.tvCommit;
      BoldTextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tvDescBalance;
      RegularTextView tvDescBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvDescBalance == null) {
        break missingId;
      }

      id = R.id.tvDescPerson;
      RegularTextView tvDescPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvDescPerson == null) {
        break missingId;
      }

      id = R.id.tvDescUsageData;
      RegularTextView tvDescUsageData = ViewBindings.findChildViewById(rootView, id);
      if (tvDescUsageData == null) {
        break missingId;
      }

      id = R.id.tvDescVipBenefits;
      RegularTextView tvDescVipBenefits = ViewBindings.findChildViewById(rootView, id);
      if (tvDescVipBenefits == null) {
        break missingId;
      }

      id = R.id.tvTitleBalance;
      BoldTextView tvTitleBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBalance == null) {
        break missingId;
      }

      id = R.id.tvTitlePerson;
      BoldTextView tvTitlePerson = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePerson == null) {
        break missingId;
      }

      id = R.id.tvTitleThirdPartyData;
      BoldTextView tvTitleThirdPartyData = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleThirdPartyData == null) {
        break missingId;
      }

      id = R.id.tvTitleUsageData;
      BoldTextView tvTitleUsageData = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleUsageData == null) {
        break missingId;
      }

      id = R.id.tvTitleVipBenefits;
      BoldTextView tvTitleVipBenefits = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleVipBenefits == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null views.
      return new ActivityDeleteAccountBinding((ConstraintLayout) rootView, ivAcceptDeletion,
          ivBalance, ivPerson, ivThirdPartyData, ivUsageData, ivVipBenefits, llAcceptDeletion,
          binding_toolbar, tvCommit, tvDescBalance, tvDescPerson, tvDescUsageData, tvDescVipBenefits,
          tvTitleBalance, tvTitlePerson, tvTitleThirdPartyData, tvTitleUsageData,
          tvTitleVipBenefits);
    }
    // id still holds the id of the failed lookup, because it is assigned just before each check.
    // That id is turned into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
