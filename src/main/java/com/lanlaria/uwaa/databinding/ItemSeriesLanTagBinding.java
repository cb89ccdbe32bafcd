/*
 * Wraps the item_series_lan_tag layout, whose root is itself a single RegularTextView, so rootView
 * and tvSeriesTag end up as the same object. Both inflate overloads end in bind, and bind can also
 * be called directly on a view inflated elsewhere.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class ItemSeriesLanTagBinding implements ViewBinding {
  @NonNull
  private final RegularTextView rootView;

  @NonNull
  public final RegularTextView tvSeriesTag;

  @NonNull
  public static ItemSeriesLanTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSeriesLanTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed here only to supply layout params, and the view is attached separately
    // below, so attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_series_lan_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RegularTextView getRoot() {
    return rootView;
  }

  private ItemSeriesLanTagBinding(@NonNull RegularTextView rootView,
      @NonNull RegularTextView tvSeriesTag) {
    this.rootView = rootView;
    this.tvSeriesTag = tvSeriesTag;
  }

  @NonNull
  public static ItemSeriesLanTagBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup: the root itself is cast, and a root that is not a RegularTextView
    // throws ClassCastException.
    RegularTextView tvSeriesTag = (RegularTextView) rootView;

    return new ItemSeriesLanTagBinding((RegularTextView) rootView, tvSeriesTag);
  }
}
