/*
 * Binds the dialog_ad_watch_reward layout: a loading container, three Lottie animation views and
 * two text views, all held as non-null public fields. inflate creates the tree from the layout
 * resource and always funnels it into bind. bind resolves every child by id, then calls the
 * private constructor. If any view is missing, bind throws, so partially bound instances never
 * escape.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class DialogAdWatchRewardBinding implements ViewBinding {
  /**
   * Kept private. getRoot returns this same view, which bind cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adLoading;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final LottieAnimationView lottieAnimationViewBottom;

  @NonNull
  public final RegularTextView tvDesc;

  @NonNull
  public final BoldTextView tvTitle;

  private DialogAdWatchRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adLoading, @NonNull LottieAnimationView loadingView,
      @NonNull LottieAnimationView lottieAnimationView,
      @NonNull LottieAnimationView lottieAnimationViewBottom, @NonNull RegularTextView tvDesc,
      @NonNull BoldTextView tvTitle) {
    this.rootView = rootView;
    this.adLoading = adLoading;
    this.loadingView = loadingView;
    this.lottieAnimationView = lottieAnimationView;
    this.lottieAnimationViewBottom = lottieAnimationViewBottom;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdWatchRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching. The caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdWatchRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters, with attach forced to false, so the inflater
    // returns the layout's own root rather than parent. The manual addView then attaches it. A
    // true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_ad_watch_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdWatchRewardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in order from adLoading to tvTitle. Each one records its id first, so breaking
    // out on a null result leaves id pointing at the missing view.
    missingId: {
      id = R.id.adLoading;
      ConstraintLayout adLoading = ViewBindings.findChildViewById(rootView, id);
      if (adLoading == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.lottieAnimationViewBottom;
      LottieAnimationView lottieAnimationViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationViewBottom == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      RegularTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      BoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup has succeeded, so all six children and the root are non-null here.
      return new DialogAdWatchRewardBinding((ConstraintLayout) rootView, adLoading, loadingView,
          lottieAnimationView, lottieAnimationViewBottom, tvDesc, tvTitle);
    }
    // The resource name makes the message readable. For example, if lottieAnimationViewBottom was
    // absent, the text ends in id/lottieAnimationViewBottom instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
