/*
 * Binds the vevod_short_video_loading_more layout, a single ContentLoadingProgressBar with no
 * looked-up children, so the binding exposes only its root. The inflate overloads inflate the
 * layout and pass the root to bind. bind null-checks the root and casts it.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.lanlaria.uwaa.R;

/**
 * VevodShortVideoLoadingMoreBinding acts as the binding for a loading more indicator in the
 * short video UI, displaying a progress bar to signify data loading.
 */
public final class VevodShortVideoLoadingMoreBinding implements ViewBinding {
  @NonNull
  private final ContentLoadingProgressBar rootView;

  private VevodShortVideoLoadingMoreBinding(@NonNull ContentLoadingProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ContentLoadingProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static VevodShortVideoLoadingMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout params are applied and the bar is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VevodShortVideoLoadingMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vevod_short_video_loading_more, parent, false);
    // Only this call attaches the bar, and it needs parent to be non-null when attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VevodShortVideoLoadingMoreBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ContentLoadingProgressBar fails here with ClassCastException.
    return new VevodShortVideoLoadingMoreBinding((ContentLoadingProgressBar) rootView);
  }
}
