/*
 * Connects the view_vod_play_page_lan_layer layout to typed fields. Both inflate overloads build
 * the view tree from that layout and pass it to bind, which can also take a view tree that has
 * already been inflated. bind looks up 26 required child views by ID, one after another, and
 * builds an instance through the private constructor only when all of them are present. The first
 * lookup that fails ends the search and throws, naming that view's resource. The finished object
 * holds final references into one view tree and nothing else.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;
import com.lanlaria.uwaa.widget.RegularTextView;

/**
 * The private constructor means every instance comes from bind and therefore has a complete set of
 * views.
 */
public final class ViewVodPlayPageLanLayerBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to ConstraintLayout, and is exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This and every public field below is final and assigned once. bind constructs only after each
   * of its lookups returned non-null, so no field is null. The ConstraintLayout fields are
   * containers inside the root, and views nested in them are found by the same recursive search.
   */
  @NonNull
  public final ConstraintLayout clBack;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clFollow;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ConstraintLayout clSerialMore;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivFollow;

  @NonNull
  public final AppCompatImageView ivSerial;

  @NonNull
  public final AppCompatImageView ivSubTitle;

  /**
   * Declared as plain View, so using anything beyond View methods needs a cast.
   */
  @NonNull
  public final View ivSubTitleBg;

  @NonNull
  public final LinearLayout llBuyVip;

  @NonNull
  public final ConstraintLayout lottieLayout;

  /**
   * The declared type is AppCompatImageView, not a Lottie view, so Lottie animation methods are
   * not available on this field.
   */
  @NonNull
  public final AppCompatImageView lottiePause;

  /**
   * A LottieAnimationView, so animation playback is controlled through this field directly.
   */
  @NonNull
  public final LottieAnimationView lottieStart;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final BoldTextView tvBottomTitle;

  @NonNull
  public final RegularTextView tvCurPosition;

  @NonNull
  public final RegularTextView tvDuration;

  @NonNull
  public final RegularTextView tvFollow;

  @NonNull
  public final BoldTextView tvLine;

  @NonNull
  public final RegularTextView tvProgressive;

  @NonNull
  public final BoldTextView tvSeriesUpdateInfo;

  @NonNull
  public final RegularTextView tvSpeed;

  @NonNull
  public final RegularTextView tvTitle;

  @NonNull
  public final View viewBottomMask;

  @NonNull
  public final View viewTopMask;

  /**
   * Only copies references and does no validation; bind has already checked every argument for
   * null.
   */
  private ViewVodPlayPageLanLayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBack, @NonNull ConstraintLayout clBottom,
      @NonNull ConstraintLayout clFollow, @NonNull ConstraintLayout clParent,
      @NonNull ConstraintLayout clSerialMore, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivFollow, @NonNull AppCompatImageView ivSerial,
      @NonNull AppCompatImageView ivSubTitle, @NonNull View ivSubTitleBg,
      @NonNull LinearLayout llBuyVip, @NonNull ConstraintLayout lottieLayout,
      @NonNull AppCompatImageView lottiePause, @NonNull LottieAnimationView lottieStart,
      @NonNull AppCompatSeekBar seekBar, @NonNull BoldTextView tvBottomTitle,
      @NonNull RegularTextView tvCurPosition, @NonNull RegularTextView tvDuration,
      @NonNull RegularTextView tvFollow, @NonNull BoldTextView tvLine,
      @NonNull RegularTextView tvProgressive, @NonNull BoldTextView tvSeriesUpdateInfo,
      @NonNull RegularTextView tvSpeed, @NonNull RegularTextView tvTitle,
      @NonNull View viewBottomMask, @NonNull View viewTopMask) {
    this.rootView = rootView;
    this.clBack = clBack;
    this.clBottom = clBottom;
    this.clFollow = clFollow;
    this.clParent = clParent;
    this.clSerialMore = clSerialMore;
    this.ivBack = ivBack;
    this.ivFollow = ivFollow;
    this.ivSerial = ivSerial;
    this.ivSubTitle = ivSubTitle;
    this.ivSubTitleBg = ivSubTitleBg;
    this.llBuyVip = llBuyVip;
    this.lottieLayout = lottieLayout;
    this.lottiePause = lottiePause;
    this.lottieStart = lottieStart;
    this.seekBar = seekBar;
    this.tvBottomTitle = tvBottomTitle;
    this.tvCurPosition = tvCurPosition;
    this.tvDuration = tvDuration;
    this.tvFollow = tvFollow;
    this.tvLine = tvLine;
    this.tvProgressive = tvProgressive;
    this.tvSeriesUpdateInfo = tvSeriesUpdateInfo;
    this.tvSpeed = tvSpeed;
    this.tvTitle = tvTitle;
    this.viewBottomMask = viewBottomMask;
    this.viewTopMask = viewTopMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the object passed to bind rather than a copy, so changes to it show on screen.
    return rootView;
  }

  @NonNull
  public static ViewVodPlayPageLanLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root gets no LayoutParams derived from a parent, and the view is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVodPlayPageLanLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the root is returned rather than the parent. Passing
    // parent still lets the inflater derive the root's LayoutParams. If attachToParent is true,
    // parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_vod_play_page_lan_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because attaching happens first, a bind failure leaves root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree built from this layout. Lookups start at the children of rootView, so
   * the root's own ID never counts as a match.
   */
  @NonNull
  public static ViewVodPlayPageLanLayerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Each lookup result is cast to the type on the left. A view that carries the right ID but
      // has a different class throws ClassCastException instead of reaching break.
      id = R.id.clBack;
      // If two children of rootView hold views with the same ID, the one in the child with the
      // lower index is returned, because children are searched in order.
      ConstraintLayout clBack = ViewBindings.findChildViewById(rootView, id);
      if (clBack == null) {
        break missingId;
      }

      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.clFollow;
      ConstraintLayout clFollow = ViewBindings.findChildViewById(rootView, id);
      if (clFollow == null) {
        break missingId;
      }

      id = R.id.clParent;
      ConstraintLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
        break missingId;
      }

      id = R.id.clSerialMore;
      ConstraintLayout clSerialMore = ViewBindings.findChildViewById(rootView, id);
      if (clSerialMore == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFollow;
      AppCompatImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.ivSerial;
      AppCompatImageView ivSerial = ViewBindings.findChildViewById(rootView, id);
      if (ivSerial == null) {
        break missingId;
      }

      id = R.id.ivSubTitle;
      AppCompatImageView ivSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivSubTitle == null) {
        break missingId;
      }

      id = R.id.ivSubTitleBg;
      View ivSubTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSubTitleBg == null) {
        break missingId;
      }

      id = R.id.llBuyVip;
      LinearLayout llBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (llBuyVip == null) {
        break missingId;
      }

      id = R.id.lottieLayout;
      ConstraintLayout lottieLayout = ViewBindings.findChildViewById(rootView, id);
      if (lottieLayout == null) {
        break missingId;
      }

      // These two IDs are written with underscores, lottie_pause and lottie_start, unlike the
      // field names, so the layout must use those exact names.
      id = R.id.lottie_pause;
      AppCompatImageView lottiePause = ViewBindings.findChildViewById(rootView, id);
      if (lottiePause == null) {
        break missingId;
      }

      id = R.id.lottie_start;
      LottieAnimationView lottieStart = ViewBindings.findChildViewById(rootView, id);
      if (lottieStart == null) {
        break missingId;
      }

      id = R.id.seekBar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvBottomTitle;
      BoldTextView tvBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTitle == null) {
        break missingId;
      }

      id = R.id.tvCurPosition;
      RegularTextView tvCurPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvCurPosition == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      RegularTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      RegularTextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tvLine;
      BoldTextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tvProgressive;
      RegularTextView tvProgressive = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressive == null) {
        break missingId;
      }

      id = R.id.tvSeriesUpdateInfo;
      BoldTextView tvSeriesUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesUpdateInfo == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      RegularTextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      RegularTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewBottomMask;
      View viewBottomMask = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomMask == null) {
        break missingId;
      }

      id = R.id.viewTopMask;
      View viewTopMask = ViewBindings.findChildViewById(rootView, id);
      if (viewTopMask == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded. The cast throws ClassCastException if the
      // inflated root is not a ConstraintLayout.
      return new ViewVodPlayPageLanLayerBinding((ConstraintLayout) rootView, clBack, clBottom,
          clFollow, clParent, clSerialMore, ivBack, ivFollow, ivSerial, ivSubTitle, ivSubTitleBg,
          llBuyVip, lottieLayout, lottiePause, lottieStart, seekBar, tvBottomTitle, tvCurPosition,
          tvDuration, tvFollow, tvLine, tvProgressive, tvSeriesUpdateInfo, tvSpeed, tvTitle,
          viewBottomMask, viewTopMask);
    }
    // Example: if tvSpeed is missing, the 22 lookups before it pass, id is left as R.id.tvSpeed,
    // and the exception message ends with the resource name in the form package:id/tvSpeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
