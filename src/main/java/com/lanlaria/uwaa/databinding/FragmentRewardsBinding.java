/*
 * Wraps the fragment_rewards layout so callers reach its views through typed fields. Both inflate
 * overloads build the view tree and pass it to bind. bind looks up each required child by id in a
 * fixed order, wraps the toolbar child in a ToolBarBinding, and only then calls the private
 * constructor. The first child it cannot find ends in a NullPointerException naming that id.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanlaria.uwaa.R;

public final class FragmentRewardsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given root to ConstraintLayout only after every child is
   * found, so a root of another class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvRewards;

  @NonNull
  public final ToolBarBinding toolbar;

  @NonNull
  public final ConstraintLayout topArea;

  @NonNull
  public final View vBarBg;

  /**
   * An inflated ViewStub leaves the hierarchy. Calling bind again on this root after viewEmpty or
   * viewLoading has been inflated therefore no longer finds the stub.
   */
  @NonNull
  public final ViewStub viewEmpty;

  @NonNull
  public final ViewStub viewLoading;

  private FragmentRewardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvRewards,
      @NonNull ToolBarBinding toolbar, @NonNull ConstraintLayout topArea,
      @NonNull View vBarBg, @NonNull ViewStub viewEmpty, @NonNull ViewStub viewLoading) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvRewards = rvRewards;
    this.toolbar = toolbar;
    this.topArea = topArea;
    this.vBarBg = vBarBg;
    this.viewEmpty = viewEmpty;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can still apply its layout params. A
    // true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardsBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to the error below.
    int id;
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvRewards;
      RecyclerView rvRewards = ViewBindings.findChildViewById(rootView, id);
      if (rvRewards == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is wrapped before topArea is looked up, so anything ToolBarBinding.bind throws
      // surfaces ahead of a missing topArea.
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.topArea;
      ConstraintLayout topArea = ViewBindings.findChildViewById(rootView, id);
      if (topArea == null) {
        break missingId;
      }

      id = R.id.vBarBg;
      View vBarBg = ViewBindings.findChildViewById(rootView, id);
      if (vBarBg == null) {
        break missingId;
      }

      id = R.id.viewEmpty;
      ViewStub viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      id = R.id.viewLoading;
      ViewStub viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      return new FragmentRewardsBinding((ConstraintLayout) rootView, refreshLayout, rvRewards,
          binding_toolbar, topArea, vBarBg, viewEmpty, viewLoading);
    }
    // id still holds the last id tried. If refreshLayout is found but rvRewards is not, the
    // message ends with a name of the form package:id/rvRewards.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
