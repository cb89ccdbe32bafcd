package com.bytedance.playerkit.player.playback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.playerkit.player.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the VOD player kit's layer host: a FrameLayout over the video view that stacks the
 * views of its layers in the order they were added, and tells the layers about the view, its
 * controller, its data source and clicks.
 */
public class VideoLayerHost {
    private final List<VideoLayer> layers = new ArrayList<>();
    private final FrameLayout hostView;
    private VideoView videoView;

    public VideoLayerHost(Context context) {
        hostView = new FrameLayout(context);
    }

    public void addLayer(VideoLayer layer) {
        if (layers.contains(layer)) return;
        layers.add(layer);
        layer.bindLayerHost(this);
        if (videoView != null) attachLayer(layer);
    }

    public <T extends VideoLayer> T findLayer(Class<T> clazz) {
        for (VideoLayer l : layers) if (clazz.isInstance(l)) return clazz.cast(l);
        return null;
    }

    public void attachToVideoView(VideoView view) {
        if (videoView == view) return;
        videoView = view;
        view.addView(hostView, new FrameLayout.LayoutParams(-1, -1));
        view.setLayerHost(this);
        for (VideoLayer l : layers) attachLayer(l);
    }

    private void attachLayer(VideoLayer l) {
        l.onBindVideoView(videoView);
        if (videoView.controller() != null) l.onBindPlaybackController(videoView.controller());
        if (videoView.getDataSource() != null) l.onVideoViewBindDataSource(videoView.getDataSource());
    }

    public VideoView videoView() { return videoView; }

    ViewGroup hostView() { return hostView; }

    /** Adds a layer's view below the views of the layers added after it. */
    void addLayerView(VideoLayer layer, View view) {
        int index = 0;
        int pos = layers.indexOf(layer);
        for (int i = 0; i < pos; i++) {
            View v = layers.get(i).getView();
            if (v != null && v.getParent() == hostView) index++;
        }
        hostView.addView(view, index);
    }

    void onController(PlaybackController c, boolean bound) {
        for (VideoLayer l : new ArrayList<>(layers)) {
            if (bound) l.onBindPlaybackController(c);
            else l.onUnbindPlaybackController(c);
        }
    }

    void onDataSource(MediaSource source) {
        for (VideoLayer l : new ArrayList<>(layers)) l.onVideoViewBindDataSource(source);
    }

    void onVideoViewClick(VideoView view) {
        for (VideoLayer l : new ArrayList<>(layers)) l.onVideoViewClick(view);
    }
}
