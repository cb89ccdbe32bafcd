/*
 * Inflates or wraps the fragment_home layout and holds typed references to a ViewPager2, a
 * TabLayout and a plain View found under its ConstraintLayout root. The inflate overloads end in
 * bind, which looks up the three ids in order and builds the instance only when all of them are
 * present.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lanlaria.uwaa.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 pageView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View vTop;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 pageView,
      @NonNull TabLayout tabLayout, @NonNull View vTop) {
    this.rootView = rootView;
    this.pageView = pageView;
    this.tabLayout = tabLayout;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, so bind receives that
    // root, and the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // If pageView is missing, the block is left at once, so the error names pageView even when
    // tabLayout or vTop is missing too.
    missingId: {
      id = R.id.pageView;
      ViewPager2 pageView = ViewBindings.findChildViewById(rootView, id);
      if (pageView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vTop;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      return new FragmentHomeBinding((ConstraintLayout) rootView, pageView, tabLayout, vTop);
    }
    // getResourceName gives the full package:type/entry form, so a missing vTop is reported as
    // com.lanlaria.uwaa:id/vTop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
