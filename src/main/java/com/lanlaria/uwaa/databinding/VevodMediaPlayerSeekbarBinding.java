/*
 * Binds the vevod_media_player_seekbar layout, whose views are inflated straight into a
 * caller-supplied parent that then serves as the binding's root. inflate requires that parent,
 * attaches the layout to it and calls bind on the parent. bind looks up the seek bar and two text
 * views beneath the parent and throws, naming the first one that is absent.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;

/**
 * VevodMediaPlayerSeekbarBinding represents the layout binding for the video player's seek bar,
 * containing an AppCompatSeekBar and two text views.
 */
public final class VevodMediaPlayerSeekbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private VevodMediaPlayerSeekbarBinding(@NonNull View rootView,
      @NonNull AppCompatSeekBar seekBar, @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VevodMediaPlayerSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent cannot be omitted because it becomes the root; null fails here with a
    // NullPointerException whose message is parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so bind below searches parent rather
    // than a separate layout root.
    inflater.inflate(R.layout.vevod_media_player_seekbar, parent);
    return bind(parent);
  }

  @NonNull
  public static VevodMediaPlayerSeekbarBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing ID is reported.
    int id;
    // Lookups run seekBar, text1, text2; with the first two present and text2 absent, id ends as
    // R.id.text2 and the exception names it.
    missingId: {
      id = R.id.seekBar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      return new VevodMediaPlayerSeekbarBinding(rootView, seekBar, text1, text2);
    }
    // getResourceName turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
