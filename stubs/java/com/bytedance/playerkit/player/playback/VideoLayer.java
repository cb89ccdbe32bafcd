package com.bytedance.playerkit.player.playback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.playerkit.player.Player;
import com.bytedance.playerkit.player.source.MediaSource;

/**
 * Stand-in for the VOD player kit's layer: a view made on first show and stacked by its host over
 * the video view, with hooks for the host, the view, the controller, the data source and clicks.
 */
public abstract class VideoLayer {
    private VideoLayerHost host;
    private View view;

    public abstract String tag();

    protected abstract View createView(ViewGroup parent);

    void bindLayerHost(VideoLayerHost host) {
        this.host = host;
        onBindLayerHost(host);
    }

    public VideoLayerHost layerHost() { return host; }
    public View getView() { return view; }
    public VideoView videoView() { return host == null ? null : host.videoView(); }

    public PlaybackController controller() {
        VideoView v = videoView();
        return v == null ? null : v.controller();
    }

    public Player player() {
        VideoView v = videoView();
        return v == null ? null : v.player();
    }

    public MediaSource dataSource() {
        VideoView v = videoView();
        return v == null ? null : v.getDataSource();
    }

    public Context context() {
        VideoView v = videoView();
        return v == null ? null : v.getContext();
    }

    public <T extends VideoLayer> T findLayer(Class<T> clazz) {
        return host == null ? null : host.findLayer(clazz);
    }

    public void show() {
        if (host == null) return;
        if (view == null) view = createView(host.hostView());
        if (view == null) return;
        if (view.getParent() == null) host.addLayerView(this, view);
        view.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        if (view != null) view.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return view != null && view.getParent() != null && view.getVisibility() == View.VISIBLE;
    }

    protected void onBindLayerHost(VideoLayerHost host) {
    }

    protected void onBindVideoView(VideoView videoView) {
    }

    protected void onUnBindVideoView(VideoView videoView) {
    }

    protected void onBindPlaybackController(PlaybackController controller) {
    }

    protected void onUnbindPlaybackController(PlaybackController controller) {
    }

    protected void onVideoViewBindDataSource(MediaSource source) {
    }

    protected void onVideoViewClick(VideoView videoView) {
    }
}
