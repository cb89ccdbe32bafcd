/*
 * Inflates or wraps the fragment_for_you layout and keeps typed references to its ConstraintLayout
 * root and to five views found below it: a ConstraintLayout, a ShortVideoSceneView, a plain View
 * and two ViewStubs. Both inflate overloads end in bind. bind looks up each id in a fixed order.
 * It then either builds the instance through the private constructor or throws, naming the first
 * id it could not find.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.scene.shortvideo.ShortVideoSceneView;

public final class FragmentForYouBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTaskGroup;

  @NonNull
  public final ShortVideoSceneView svSceneView;

  @NonNull
  public final View vTop;

  @NonNull
  public final ViewStub viewEmpty;

  @NonNull
  public final ViewStub viewLoading;

  private FragmentForYouBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTaskGroup, @NonNull ShortVideoSceneView svSceneView,
      @NonNull View vTop, @NonNull ViewStub viewEmpty, @NonNull ViewStub viewLoading) {
    this.rootView = rootView;
    this.clTaskGroup = clTaskGroup;
    this.svSceneView = svSceneView;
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
  public static FragmentForYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root rather than the parent,
    // which is the view that bind and its root cast need. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_for_you, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForYouBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any failed lookup breaks out of this block while id still holds that lookup's id. This skips
    // the constructor and reaches the error path below.
    missingId: {
      id = R.id.clTaskGroup;
      ConstraintLayout clTaskGroup = ViewBindings.findChildViewById(rootView, id);
      if (clTaskGroup == null) {
        break missingId;
      }

      id = R.id.svSceneView;
      ShortVideoSceneView svSceneView = ViewBindings.findChildViewById(rootView, id);
      if (svSceneView == null) {
        break missingId;
      }

      id = R.id.vTop;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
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

      // The root must itself be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new FragmentForYouBinding((ConstraintLayout) rootView, clTaskGroup, svSceneView, vTop,
          viewEmpty, viewLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
