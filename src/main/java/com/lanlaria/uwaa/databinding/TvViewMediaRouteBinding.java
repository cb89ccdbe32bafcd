package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;

/**
 * TvViewMediaRouteBinding represents the view binding for the tv_view_media_route layout, encapsulating
 * the root view and its associated button.
 * This class is used to bind the views and provide a convenient way to access them.
 */
public final class TvViewMediaRouteBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnMediaRoute;

  private TvViewMediaRouteBinding(@NonNull View rootView, @NonNull Button btnMediaRoute) {
    this.rootView = rootView;
    this.btnMediaRoute = btnMediaRoute;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated straight into parent, and parent itself becomes the binding root.
   * Because of this, parent must be a view whose subtree ends up holding btn_media_route.
   */
  @NonNull
  public static TvViewMediaRouteBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the inflated views to parent. Its return value is not needed, because
    // bind searches parent directly.
    inflater.inflate(R.layout.tv_view_media_route, parent);
    return bind(parent);
  }

  @NonNull
  public static TvViewMediaRouteBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.btn_media_route;
      Button btnMediaRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnMediaRoute == null) {
        break missingId;
      }

      // getRoot returns the caller's parent, not a freshly inflated view.
      return new TvViewMediaRouteBinding(rootView, btnMediaRoute);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
