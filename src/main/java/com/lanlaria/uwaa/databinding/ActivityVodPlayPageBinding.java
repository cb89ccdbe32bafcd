/*
 * Binds the views of the activity_vod_play_page layout to typed final fields, so callers reach
 * them without repeated id lookups. A caller either inflates the layout through one of the inflate
 * methods, which both end in bind, or passes an already inflated root to bind directly. bind
 * resolves each required child by id in a fixed order and wraps three included sub-layouts in
 * their own binding classes. It keeps two view stubs unexpanded, and throws before any object is
 * built if a lookup fails, so a constructed binding never holds a null field.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.scene.shortvideo.ShortVideoSceneView;
import com.lanlaria.uwaa.widget.BoldTextView;
import com.lanlaria.uwaa.widget.RegularTextView;

/**
 * Holds one reference per required view; instances come only from bind, since the constructor is
 * private.
 */
public final class ActivityVodPlayPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBackPor;

  @NonNull
  public final ConstraintLayout clRating;

  @NonNull
  public final ConstraintLayout clTaskGroup;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final ConstraintLayout limitTouchLayout;

  @NonNull
  public final LinearLayout llRatingGroup;

  @NonNull
  public final ShortVideoSceneView svSceneView;

  @NonNull
  public final RegularTextView tvKrNumber;

  @NonNull
  public final RegularTextView tvRatingTips;

  @NonNull
  public final RegularTextView tvSeriesUpdateInfo;

  @NonNull
  public final BoldTextView tvTitlePor;

  @NonNull
  public final View vTop;

  /**
   * Kept as the stub itself. Inflating a ViewStub replaces it in its parent with the inflated
   * layout, so afterwards this field no longer points at a view in the hierarchy; the inflated
   * view has to be taken from the stub's inflate result.
   */
  @NonNull
  public final ViewStub viewGuide;

  /**
   * Wraps the included loading layout in its own binding rather than a plain View, so its children
   * are reached as fields of viewLoading.
   */
  @NonNull
  public final ViewPlayerLoadingBinding viewLoading;

  @NonNull
  public final ViewPlayerNoFoundBinding viewNoFound;

  /**
   * The same stub behaviour described for viewGuide applies here.
   */
  @NonNull
  public final ViewStub viewNoWifi;

  @NonNull
  public final ViewVideoLimitTip19Binding viewVideoLimitTips;

  /**
   * Only stores the references bind found and does no checks itself, so the non-null guarantee
   * rests on bind being its only caller.
   */
  private ActivityVodPlayPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBackPor, @NonNull ConstraintLayout clRating,
      @NonNull ConstraintLayout clTaskGroup, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivMore, @NonNull ConstraintLayout limitTouchLayout,
      @NonNull LinearLayout llRatingGroup, @NonNull ShortVideoSceneView svSceneView,
      @NonNull RegularTextView tvKrNumber, @NonNull RegularTextView tvRatingTips,
      @NonNull RegularTextView tvSeriesUpdateInfo, @NonNull BoldTextView tvTitlePor,
      @NonNull View vTop, @NonNull ViewStub viewGuide, @NonNull ViewPlayerLoadingBinding viewLoading,
      @NonNull ViewPlayerNoFoundBinding viewNoFound, @NonNull ViewStub viewNoWifi,
      @NonNull ViewVideoLimitTip19Binding viewVideoLimitTips) {
    this.rootView = rootView;
    this.clBackPor = clBackPor;
    this.clRating = clRating;
    this.clTaskGroup = clTaskGroup;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.limitTouchLayout = limitTouchLayout;
    this.llRatingGroup = llRatingGroup;
    this.svSceneView = svSceneView;
    this.tvKrNumber = tvKrNumber;
    this.tvRatingTips = tvRatingTips;
    this.tvSeriesUpdateInfo = tvSeriesUpdateInfo;
    this.tvTitlePor = tvTitlePor;
    this.vTop = vTop;
    this.viewGuide = viewGuide;
    this.viewLoading = viewLoading;
    this.viewNoFound = viewNoFound;
    this.viewNoWifi = viewNoWifi;
    this.viewVideoLimitTips = viewVideoLimitTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVodPlayPageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent while inflating; use the
    // three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVodPlayPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested. The parent only supplies
    // layout params here, and addView below does the attaching, so bind receives the layout's own
    // root rather than the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.activity_vod_play_page, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVodPlayPageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup so that on a break it still holds the id that failed.
      // Only the first missing view in this order is reported: if both ivBack and tvTitlePor are
      // absent, the message names ivBack.
      id = R.id.clBackPor;
      ConstraintLayout clBackPor = ViewBindings.findChildViewById(rootView, id);
      if (clBackPor == null) {
        break missingId;
      }

      id = R.id.clRating;
      ConstraintLayout clRating = ViewBindings.findChildViewById(rootView, id);
      if (clRating == null) {
        break missingId;
      }

      id = R.id.clTaskGroup;
      ConstraintLayout clTaskGroup = ViewBindings.findChildViewById(rootView, id);
      if (clTaskGroup == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivMore;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.limitTouchLayout;
      ConstraintLayout limitTouchLayout = ViewBindings.findChildViewById(rootView, id);
      if (limitTouchLayout == null) {
        break missingId;
      }

      id = R.id.llRatingGroup;
      LinearLayout llRatingGroup = ViewBindings.findChildViewById(rootView, id);
      if (llRatingGroup == null) {
        break missingId;
      }

      id = R.id.svSceneView;
      ShortVideoSceneView svSceneView = ViewBindings.findChildViewById(rootView, id);
      if (svSceneView == null) {
        break missingId;
      }

      id = R.id.tvKrNumber;
      RegularTextView tvKrNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvKrNumber == null) {
        break missingId;
      }

      id = R.id.tvRatingTips;
      RegularTextView tvRatingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingTips == null) {
        break missingId;
      }

      id = R.id.tvSeriesUpdateInfo;
      RegularTextView tvSeriesUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesUpdateInfo == null) {
        break missingId;
      }

      id = R.id.tvTitlePor;
      BoldTextView tvTitlePor = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePor == null) {
        break missingId;
      }

      // The resource id here is v_top, even though the field is named vTop.
      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      id = R.id.viewGuide;
      ViewStub viewGuide = ViewBindings.findChildViewById(rootView, id);
      if (viewGuide == null) {
        break missingId;
      }

      id = R.id.viewLoading;
      // Included layouts are first found as a plain View, then handed to their binding class's
      // bind, which takes that view as its root.
      View viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }
      ViewPlayerLoadingBinding binding_viewLoading = ViewPlayerLoadingBinding.bind(viewLoading);

      id = R.id.viewNoFound;
      View viewNoFound = ViewBindings.findChildViewById(rootView, id);
      if (viewNoFound == null) {
        break missingId;
      }
      ViewPlayerNoFoundBinding binding_viewNoFound = ViewPlayerNoFoundBinding.bind(viewNoFound);

      id = R.id.viewNoWifi;
      ViewStub viewNoWifi = ViewBindings.findChildViewById(rootView, id);
      if (viewNoWifi == null) {
        break missingId;
      }

      id = R.id.viewVideoLimitTips;
      View viewVideoLimitTips = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoLimitTips == null) {
        break missingId;
      }
      ViewVideoLimitTip19Binding binding_viewVideoLimitTips = ViewVideoLimitTip19Binding.bind(viewVideoLimitTips);

      // The cast expects the given root to be a ConstraintLayout and throws ClassCastException
      // otherwise; it runs only after every lookup has succeeded.
      return new ActivityVodPlayPageBinding((ConstraintLayout) rootView, clBackPor, clRating,
          clTaskGroup, ivBack, ivMore, limitTouchLayout, llRatingGroup, svSceneView, tvKrNumber,
          tvRatingTips, tvSeriesUpdateInfo, tvTitlePor, vTop, viewGuide, binding_viewLoading,
          binding_viewNoFound, viewNoWifi, binding_viewVideoLimitTips);
    }
    // Names the id as package:type/entry, e.g. com.lanlaria.uwaa:id/viewGuide, instead of a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Control reaches this line only through a break, so id belongs to the failed lookup, and the
    // failure surfaces as a NullPointerException naming that view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
