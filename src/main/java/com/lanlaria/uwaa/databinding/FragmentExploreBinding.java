/*
 * Binds fragment_explore's views under a ConstraintLayout root: a SmartRefreshLayout, a
 * RecyclerView, a plain View and two ViewStubs whose content is inflated on demand. Either inflate
 * method inflates the layout and passes the root to bind. bind resolves the five children in field
 * order and throws naming the first one it cannot find. The stub fields refer to the placeholders,
 * not to what they later inflate.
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

public final class FragmentExploreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvDataList;

  @NonNull
  public final View vTop;

  /**
   * These fields keep pointing at the stubs. After ViewStub.inflate the stub removes itself from
   * the hierarchy, so the inflated view must be taken from inflate's return value. A second
   * inflate on the same stub throws because the stub no longer has a parent.
   */
  @NonNull
  public final ViewStub viewEmpty;

  @NonNull
  public final ViewStub viewLoading;

  private FragmentExploreBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvDataList,
      @NonNull View vTop, @NonNull ViewStub viewEmpty, @NonNull ViewStub viewLoading) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvDataList = rvDataList;
    this.vTop = vTop;
    this.viewEmpty = viewEmpty;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done below, and passing true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // Example: if refreshLayout and rvDataList are found but vTop is not, id is R.id.vTop at the
    // break and the message names it.
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvDataList;
      RecyclerView rvDataList = ViewBindings.findChildViewById(rootView, id);
      if (rvDataList == null) {
        break missingId;
      }

      id = R.id.vTop;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      id = R.id.viewEmpty;
      // Run bind before either stub is inflated. Afterwards the stub is detached, so this lookup
      // either finds nothing or finds a view that is not a ViewStub.
      ViewStub viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      id = R.id.viewLoading;
      ViewStub viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new FragmentExploreBinding((ConstraintLayout) rootView, refreshLayout, rvDataList,
          vTop, viewEmpty, viewLoading);
    }
    // getResourceName gives the package:type/entry form of the failed id, for example ending in
    // id/viewLoading when only that stub is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
