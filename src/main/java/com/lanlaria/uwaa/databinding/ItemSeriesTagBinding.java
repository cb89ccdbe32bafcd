/*
 * Gives typed access to the item_series_tag layout, a lone RegularTextView that serves as both the
 * root and tvSeriesTag. The inflate overloads delegate to bind, which only checks for null and
 * casts, so binding an already inflated view is the same as inflating one.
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

public final class ItemSeriesTagBinding implements ViewBinding {
  @NonNull
  private final RegularTextView rootView;

  @NonNull
  public final RegularTextView tvSeriesTag;

  @NonNull
  public static ItemSeriesTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSeriesTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView afterwards keeps parent's layout params on
    // the view, but a null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_series_tag, parent, false);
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

  private ItemSeriesTagBinding(@NonNull RegularTextView rootView,
      @NonNull RegularTextView tvSeriesTag) {
    this.rootView = rootView;
    this.tvSeriesTag = tvSeriesTag;
  }

  @NonNull
  public static ItemSeriesTagBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvSeriesTag and rootView refer to one view, and the cast rejects any other root type with
    // ClassCastException.
    RegularTextView tvSeriesTag = (RegularTextView) rootView;

    return new ItemSeriesTagBinding((RegularTextView) rootView, tvSeriesTag);
  }
}
