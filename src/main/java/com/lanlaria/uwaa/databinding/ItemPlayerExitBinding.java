/*
 * Gives typed access to the item_player_exit layout: a card container, a cover image, a tag text
 * view and the player library's VideoView. inflate builds the tree and hands it to bind, which
 * finds each child once in declaration order and throws, naming the first one absent. No parameter
 * here carries nullness annotations, but the same rules hold as in the annotated bindings: parent
 * may be null only when attachToParent is false.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.playerkit.player.playback.VideoView;
import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class ItemPlayerExitBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CardView cvContent;

  public final AppCompatImageView ivCover;

  public final RegularTextView tvTag;

  public final VideoView videoView;

  private ItemPlayerExitBinding(ConstraintLayout rootView, CardView cvContent,
      AppCompatImageView ivCover, RegularTextView tvTag, VideoView videoView) {
    this.rootView = rootView;
    this.cvContent = cvContent;
    this.ivCover = ivCover;
    this.tvTag = tvTag;
    this.videoView = videoView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemPlayerExitBinding inflate(LayoutInflater inflater) {
    // A null parent keeps the inflated root detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  public static ItemPlayerExitBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached and adding afterwards keeps the return value the item's own root, not the
    // parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.item_player_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPlayerExitBinding bind(View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    // The id of the lookup in progress stays in id, so a break carries out exactly which of the
    // four children was missing, checked in the order cvContent, ivCover, tvTag, videoView.
    missingId: {
      id = R.id.cvContent;
      CardView cvContent = ViewBindings.findChildViewById(rootView, id);
      if (cvContent == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvTag;
      RegularTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the view passed in is not a ConstraintLayout,
      // such as one of this layout's children.
      return new ItemPlayerExitBinding((ConstraintLayout) rootView, cvContent, ivCover, tvTag,
          videoView);
    }
    // Only a break reaches this point, so id is the first required child that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
