/*
 * Binds the pip video action layer, built on a RelativeLayout root. Either inflate overload builds
 * R.layout.view_vod_play_pip_video_action_layer, can attach it to a parent, and calls bind. bind
 * resolves the back, close, toggle, fast and play/pause image views and the MediaSeekBar by id. It
 * throws on the first missing id instead of building a partial binding, so every public field of a
 * returned instance is non-null. Callers wire up actions through these fields once inflate or bind
 * has returned.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.widgets.MediaSeekBar;

public final class ViewVodPlayPipVideoActionLayerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView actionBack;

    @NonNull
    public final AppCompatImageView actionBarClose;

    @NonNull
    public final AppCompatImageView actionBarToggle;

    @NonNull
    public final AppCompatImageView actionFast;

    /**
     * Uses the project's own seek bar type. bind's assignment rejects a view with this id that is
     * not a MediaSeekBar.
     */
    @NonNull
    public final MediaSeekBar mediaSeekbar;

    @NonNull
    public final AppCompatImageView playPause;

    /**
     * Private, so only bind creates instances, and only after all six children have been found.
     */
    private ViewVodPlayPipVideoActionLayerBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView actionBack, @NonNull AppCompatImageView actionBarClose,
            @NonNull AppCompatImageView actionBarToggle, @NonNull AppCompatImageView actionFast,
            @NonNull MediaSeekBar mediaSeekbar, @NonNull AppCompatImageView playPause) {
        this.rootView = rootView;
        this.actionBack = actionBack;
        this.actionBarClose = actionBarClose;
        this.actionBarToggle = actionBarToggle;
        this.actionFast = actionFast;
        this.mediaSeekbar = mediaSeekbar;
        this.playPause = playPause;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewVodPlayPipVideoActionLayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewVodPlayPipVideoActionLayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; the explicit addView does the attaching and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_vod_play_pip_video_action_layer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewVodPlayPipVideoActionLayerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // id is assigned before each lookup so that, after a break, it names the view that was
            // not found.
            id = R.id.actionBack;
            AppCompatImageView actionBack = ViewBindings.findChildViewById(rootView, id);
            if (actionBack == null) {
                break missingId;
            }
            id = R.id.actionBarClose;
            AppCompatImageView actionBarClose = ViewBindings.findChildViewById(rootView, id);
            if (actionBarClose == null) {
                break missingId;
            }
            id = R.id.actionBarToggle;
            AppCompatImageView actionBarToggle = ViewBindings.findChildViewById(rootView, id);
            if (actionBarToggle == null) {
                break missingId;
            }
            id = R.id.actionFast;
            AppCompatImageView actionFast = ViewBindings.findChildViewById(rootView, id);
            if (actionFast == null) {
                break missingId;
            }
            id = R.id.mediaSeekbar;
            MediaSeekBar mediaSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (mediaSeekbar == null) {
                break missingId;
            }
            id = R.id.playPause;
            AppCompatImageView playPause = ViewBindings.findChildViewById(rootView, id);
            if (playPause == null) {
                break missingId;
            }

            // The root is cast only here, after all the lookups. A root that is not a
            // RelativeLayout but has every child therefore fails with ClassCastException at this
            // point rather than earlier.
            return new ViewVodPlayPipVideoActionLayerBinding((RelativeLayout) rootView, actionBack,
                    actionBarClose, actionBarToggle, actionFast, mediaSeekbar, playPause);
        }
        // Turns the remembered int id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
