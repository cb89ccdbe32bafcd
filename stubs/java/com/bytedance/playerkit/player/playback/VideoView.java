package com.bytedance.playerkit.player.playback;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bytedance.playerkit.player.Player;
import com.bytedance.playerkit.player.source.MediaSource;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the VOD player kit's video view: a FrameLayout that holds a data source, a
 * playback controller and the views of its layer host, and draws no video.
 */
public class VideoView extends FrameLayout {
    public interface VideoViewPlaybackActionInterceptor {
        /** A non-empty reason holds the start back. */
        String onVideoViewInterceptStartPlayback(VideoView videoView);
    }

    private final Map<Integer, VideoViewPlaybackActionInterceptor> interceptors = new TreeMap<>();
    private PlaybackController controller;
    private VideoLayerHost layerHost;
    private MediaSource dataSource;
    private int playScene, displayMode, displayView;
    private boolean interceptDispatchClick;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public PlaybackController controller() { return controller; }
    public Player player() { return controller == null ? null : controller.player(); }
    public VideoLayerHost layerHost() { return layerHost; }
    public MediaSource getDataSource() { return dataSource; }

    public void bindDataSource(MediaSource source) {
        dataSource = source;
        if (layerHost != null) layerHost.onDataSource(source);
    }

    void bindController(PlaybackController c) {
        controller = c;
        if (layerHost != null) layerHost.onController(c, true);
    }

    void unbindController(PlaybackController c) {
        if (controller != c) return;
        controller = null;
        if (layerHost != null) layerHost.onController(c, false);
    }

    void setLayerHost(VideoLayerHost host) {
        layerHost = host;
    }

    public void startPlayback() {
        if (controller == null) new PlaybackController().bind(this);
        controller.startPlayback();
    }

    public void stopPlayback() {
        if (controller != null) controller.stopPlayback();
    }

    public void pausePlayback() {
        if (controller != null) controller.pausePlayback();
    }

    boolean interceptStartPlayback() {
        for (VideoViewPlaybackActionInterceptor i : interceptors.values()) {
            if (!TextUtils.isEmpty(i.onVideoViewInterceptStartPlayback(this))) return true;
        }
        return false;
    }

    public void addPlaybackInterceptor(int key, VideoViewPlaybackActionInterceptor interceptor) {
        interceptors.put(key, interceptor);
    }

    public void removePlaybackInterceptor(int key, VideoViewPlaybackActionInterceptor interceptor) {
        if (interceptors.get(key) == interceptor) interceptors.remove(key);
    }

    /** With true, a click goes only to the view's own click listener, not to the layers. */
    public void setInterceptDispatchClick(boolean intercept) {
        interceptDispatchClick = intercept;
    }

    @Override
    public boolean performClick() {
        if (!interceptDispatchClick && layerHost != null) layerHost.onVideoViewClick(this);
        return super.performClick();
    }

    public void setPlayScene(int playScene) { this.playScene = playScene; }
    public int getPlayScene() { return playScene; }
    /**
     * Display mode and display view are only stored here, unlike the kit's own video view, which
     * scales the video by the mode and creates the chosen display view.
     */
    public void setDisplayMode(int displayMode) { this.displayMode = displayMode; }
    public void selectDisplayView(int displayView) { this.displayView = displayView; }
}
