/*
 * Holds typed references to the views of the help-center screen layout, built either by inflating
 * that layout or by binding a view that is already inflated. Both inflate overloads end in bind.
 * bind looks up every required child by ID in a fixed order and throws a NullPointerException
 * naming the first ID it cannot find. Only when every lookup succeeds does it call the private
 * constructor. The toolbar child is wrapped in its own ToolBarBinding rather than kept as a raw
 * view. All references are final and set once, so a binding describes the view tree as it was at
 * bind time.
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

/**
 * Instances can only be made through bind, since the constructor is private; callers keep the
 * instance and read its public fields instead of calling findViewById themselves.
 */
public final class ActivityHelpCenterBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the view it is given to ConstraintLayout,
   * so that is the required root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clService;

  /**
   * ivQuestion1 to ivQuestion11 and tvAnswer1 to tvAnswer11 form eleven numbered sets. Fields,
   * constructor parameters and lookups all follow the string order of the names, so 10 and 11 come
   * right after 1 and before 2.
   */
  @NonNull
  public final AppCompatImageView ivQuestion1;

  @NonNull
  public final AppCompatImageView ivQuestion10;

  @NonNull
  public final AppCompatImageView ivQuestion11;

  @NonNull
  public final AppCompatImageView ivQuestion2;

  @NonNull
  public final AppCompatImageView ivQuestion3;

  @NonNull
  public final AppCompatImageView ivQuestion4;

  @NonNull
  public final AppCompatImageView ivQuestion5;

  @NonNull
  public final AppCompatImageView ivQuestion6;

  @NonNull
  public final AppCompatImageView ivQuestion7;

  @NonNull
  public final AppCompatImageView ivQuestion8;

  @NonNull
  public final AppCompatImageView ivQuestion9;

  @NonNull
  public final AppCompatImageView ivRedPoint;

  @NonNull
  public final AppCompatImageView ivRestoreCoins;

  @NonNull
  public final AppCompatImageView ivRestoreMembership;

  @NonNull
  public final AppCompatImageView ivServiceIcon;

  @NonNull
  public final LinearLayout llFaq;

  @NonNull
  public final LinearLayout llRestore;

  @NonNull
  public final ConstraintLayout rlRestoreCoins;

  @NonNull
  public final ConstraintLayout rlRestoreMembership;

  /**
   * A nested binding built from the toolbar child view, not the view itself, so the toolbar
   * layout's own children are reached through it.
   */
  @NonNull
  public final ToolBarBinding toolbar;

  @NonNull
  public final BoldTextView tvAnswer1;

  @NonNull
  public final BoldTextView tvAnswer10;

  @NonNull
  public final BoldTextView tvAnswer11;

  @NonNull
  public final BoldTextView tvAnswer2;

  @NonNull
  public final BoldTextView tvAnswer3;

  @NonNull
  public final BoldTextView tvAnswer4;

  @NonNull
  public final BoldTextView tvAnswer5;

  @NonNull
  public final BoldTextView tvAnswer6;

  @NonNull
  public final BoldTextView tvAnswer7;

  @NonNull
  public final BoldTextView tvAnswer8;

  @NonNull
  public final BoldTextView tvAnswer9;

  @NonNull
  public final BoldTextView tvCoins;

  @NonNull
  public final BoldTextView tvFAQ;

  @NonNull
  public final RegularTextView tvRestoreCoins;

  @NonNull
  public final RegularTextView tvRestoreMembership;

  @NonNull
  public final BoldTextView tvService;

  /**
   * Only stores its arguments, because all null checks happen in bind beforehand. Parameters
   * follow the string order of the names, so adding a view means inserting it at the matching
   * position in both this signature and the call at the end of bind.
   */
  private ActivityHelpCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clService, @NonNull AppCompatImageView ivQuestion1,
      @NonNull AppCompatImageView ivQuestion10, @NonNull AppCompatImageView ivQuestion11,
      @NonNull AppCompatImageView ivQuestion2, @NonNull AppCompatImageView ivQuestion3,
      @NonNull AppCompatImageView ivQuestion4, @NonNull AppCompatImageView ivQuestion5,
      @NonNull AppCompatImageView ivQuestion6, @NonNull AppCompatImageView ivQuestion7,
      @NonNull AppCompatImageView ivQuestion8, @NonNull AppCompatImageView ivQuestion9,
      @NonNull AppCompatImageView ivRedPoint, @NonNull AppCompatImageView ivRestoreCoins,
      @NonNull AppCompatImageView ivRestoreMembership, @NonNull AppCompatImageView ivServiceIcon,
      @NonNull LinearLayout llFaq, @NonNull LinearLayout llRestore,
      @NonNull ConstraintLayout rlRestoreCoins, @NonNull ConstraintLayout rlRestoreMembership,
      @NonNull ToolBarBinding toolbar, @NonNull BoldTextView tvAnswer1,
      @NonNull BoldTextView tvAnswer10, @NonNull BoldTextView tvAnswer11,
      @NonNull BoldTextView tvAnswer2, @NonNull BoldTextView tvAnswer3,
      @NonNull BoldTextView tvAnswer4, @NonNull BoldTextView tvAnswer5,
      @NonNull BoldTextView tvAnswer6, @NonNull BoldTextView tvAnswer7,
      @NonNull BoldTextView tvAnswer8, @NonNull BoldTextView tvAnswer9,
      @NonNull BoldTextView tvCoins, @NonNull BoldTextView tvFAQ,
      @NonNull RegularTextView tvRestoreCoins, @NonNull RegularTextView tvRestoreMembership,
      @NonNull BoldTextView tvService) {
    this.rootView = rootView;
    this.clService = clService;
    this.ivQuestion1 = ivQuestion1;
    this.ivQuestion10 = ivQuestion10;
    this.ivQuestion11 = ivQuestion11;
    this.ivQuestion2 = ivQuestion2;
    this.ivQuestion3 = ivQuestion3;
    this.ivQuestion4 = ivQuestion4;
    this.ivQuestion5 = ivQuestion5;
    this.ivQuestion6 = ivQuestion6;
    this.ivQuestion7 = ivQuestion7;
    this.ivQuestion8 = ivQuestion8;
    this.ivQuestion9 = ivQuestion9;
    this.ivRedPoint = ivRedPoint;
    this.ivRestoreCoins = ivRestoreCoins;
    this.ivRestoreMembership = ivRestoreMembership;
    this.ivServiceIcon = ivServiceIcon;
    this.llFaq = llFaq;
    this.llRestore = llRestore;
    this.rlRestoreCoins = rlRestoreCoins;
    this.rlRestoreMembership = rlRestoreMembership;
    this.toolbar = toolbar;
    this.tvAnswer1 = tvAnswer1;
    this.tvAnswer10 = tvAnswer10;
    this.tvAnswer11 = tvAnswer11;
    this.tvAnswer2 = tvAnswer2;
    this.tvAnswer3 = tvAnswer3;
    this.tvAnswer4 = tvAnswer4;
    this.tvAnswer5 = tvAnswer5;
    this.tvAnswer6 = tvAnswer6;
    this.tvAnswer7 = tvAnswer7;
    this.tvAnswer8 = tvAnswer8;
    this.tvAnswer9 = tvAnswer9;
    this.tvCoins = tvCoins;
    this.tvFAQ = tvFAQ;
    this.tvRestoreCoins = tvRestoreCoins;
    this.tvRestoreMembership = tvRestoreMembership;
    this.tvService = tvService;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching is done separately below. That way bind always
    // receives the layout root, not the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_help_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpCenterBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it names the view that
    // was missing.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the constructor call, falling
    // through to the exception below. Checks run in declaration order, so if both ivQuestion5 and
    // tvAnswer5 are missing, only ivQuestion5 is reported.
    missingId: {
      id = R.id.clService;
      // The result is cast to the variable's type, so a view with this ID but a different class
      // fails with ClassCastException instead of returning null.
      ConstraintLayout clService = ViewBindings.findChildViewById(rootView, id);
      if (clService == null) {
        break missingId;
      }

      id = R.id.ivQuestion1;
      AppCompatImageView ivQuestion1 = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion1 == null) {
        break missingId;
      }

      id = R.id.ivQuestion10;
      AppCompatImageView ivQuestion10 = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion10 == null) {
        break missingId;
      }

      id = R.id.ivQuestion11;
      AppCompatImageView ivQuestion11 = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion11 == null) {
        break missingId;
      }

      id = R.id.ivQuestion2;
      AppCompatImageView ivQuestion2 = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion2 == null) {
        break missingId;
      }

      id = R.id.ivQuestion3;
      AppCompatImageView ivQuestion3 = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion3 == null) {
        break missingId;
      }

      id = R.id.ivQuestion4;
      AppCompatImageView ivQuestion4 = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion4 == null) {
        break missingId;
      }

      id = R.id.ivQuestion5;
      AppCompatImageView ivQuestion5 = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion5 == null) {
        break missingId;
      }

      id = R.id.ivQuestion6;
      AppCompatImageView ivQuestion6 = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion6 == null) {
        break missingId;
      }

      id = R.id.ivQuestion7;
      AppCompatImageView ivQuestion7 = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion7 == null) {
        break missingId;
      }

      id = R.id.ivQuestion8;
      AppCompatImageView ivQuestion8 = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion8 == null) {
        break missingId;
      }

      id = R.id.ivQuestion9;
      AppCompatImageView ivQuestion9 = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion9 == null) {
        break missingId;
      }

      id = R.id.ivRedPoint;
      AppCompatImageView ivRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivRedPoint == null) {
        break missingId;
      }

      id = R.id.ivRestoreCoins;
      AppCompatImageView ivRestoreCoins = ViewBindings.findChildViewById(rootView, id);
      if (ivRestoreCoins == null) {
        break missingId;
      }

      id = R.id.ivRestoreMembership;
      AppCompatImageView ivRestoreMembership = ViewBindings.findChildViewById(rootView, id);
      if (ivRestoreMembership == null) {
        break missingId;
      }

      id = R.id.ivServiceIcon;
      AppCompatImageView ivServiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceIcon == null) {
        break missingId;
      }

      id = R.id.llFaq;
      LinearLayout llFaq = ViewBindings.findChildViewById(rootView, id);
      if (llFaq == null) {
        break missingId;
      }

      id = R.id.llRestore;
      LinearLayout llRestore = ViewBindings.findChildViewById(rootView, id);
      if (llRestore == null) {
        break missingId;
      }

      id = R.id.rlRestoreCoins;
      ConstraintLayout rlRestoreCoins = ViewBindings.findChildViewById(rootView, id);
      if (rlRestoreCoins == null) {
        break missingId;
      }

      id = R.id.rlRestoreMembership;
      ConstraintLayout rlRestoreMembership = ViewBindings.findChildViewById(rootView, id);
      if (rlRestoreMembership == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because it is handed to ToolBarBinding.bind, which builds the
      // nested binding stored in the toolbar field.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is built even when a later
      // required view turns out to be missing.
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.tvAnswer1;
      BoldTextView tvAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer1 == null) {
        break missingId;
      }

      id = R.id.tvAnswer10;
      BoldTextView tvAnswer10 = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer10 == null) {
        break missingId;
      }

      id = R.id.tvAnswer11;
      BoldTextView tvAnswer11 = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer11 == null) {
        break missingId;
      }

      id = R.id.tvAnswer2;
      BoldTextView tvAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer2 == null) {
        break missingId;
      }

      id = R.id.tvAnswer3;
      BoldTextView tvAnswer3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer3 == null) {
        break missingId;
      }

      id = R.id.tvAnswer4;
      BoldTextView tvAnswer4 = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer4 == null) {
        break missingId;
      }

      id = R.id.tvAnswer5;
      BoldTextView tvAnswer5 = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer5 == null) {
        break missingId;
      }

      id = R.id.tvAnswer6;
      BoldTextView tvAnswer6 = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer6 == null) {
        break missingId;
      }

      id = R.id.tvAnswer7;
      BoldTextView tvAnswer7 = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer7 == null) {
        break missingId;
      }

      id = R.id.tvAnswer8;
      BoldTextView tvAnswer8 = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer8 == null) {
        break missingId;
      }

      id = R.id.tvAnswer9;
      BoldTextView tvAnswer9 = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer9 == null) {
        break missingId;
      }

      id = R.id.tvCoins;
      BoldTextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tvFAQ;
      BoldTextView tvFAQ = ViewBindings.findChildViewById(rootView, id);
      if (tvFAQ == null) {
        break missingId;
      }

      id = R.id.tvRestoreCoins;
      RegularTextView tvRestoreCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvRestoreCoins == null) {
        break missingId;
      }

      id = R.id.tvRestoreMembership;
      RegularTextView tvRestoreMembership = ViewBindings.findChildViewById(rootView, id);
      if (tvRestoreMembership == null) {
        break missingId;
      }

      id = R.id.tvService;
      BoldTextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, which is what makes the @NonNull
      // annotations on the fields hold.
      return new ActivityHelpCenterBinding((ConstraintLayout) rootView, clService, ivQuestion1,
          ivQuestion10, ivQuestion11, ivQuestion2, ivQuestion3, ivQuestion4, ivQuestion5,
          ivQuestion6, ivQuestion7, ivQuestion8, ivQuestion9, ivRedPoint, ivRestoreCoins,
          ivRestoreMembership, ivServiceIcon, llFaq, llRestore, rlRestoreCoins, rlRestoreMembership,
          binding_toolbar, tvAnswer1, tvAnswer10, tvAnswer11, tvAnswer2, tvAnswer3, tvAnswer4,
          tvAnswer5, tvAnswer6, tvAnswer7, tvAnswer8, tvAnswer9, tvCoins, tvFAQ, tvRestoreCoins,
          tvRestoreMembership, tvService);
    }
    // Converts the numeric ID into its resource name so the message is readable; for example, a
    // missing tvService yields a name ending in id/tvService.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch other exception types will not
    // intercept a layout mismatch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
