package com.bytedance.playerkit.player.playback;

import com.bytedance.playerkit.player.Player;
import com.bytedance.playerkit.player.source.MediaSource;
import com.bytedance.playerkit.utils.event.Dispatcher;
import com.bytedance.playerkit.utils.event.Event;

/**
 * Stand-in for the VOD player kit: joins one VideoView with a pooled Player for the view's media
 * source and forwards the player's events to the playback listeners (10002 start playback, 10003
 * stop playback, 20003 start held back by an interceptor).
 */
public class PlaybackController {
    private final Dispatcher dispatcher = new Dispatcher();
    private VideoView videoView;
    private Player player;

    public void bind(VideoView view) {
        if (videoView == view) return;
        unbind();
        videoView = view;
        view.bindController(this);
    }

    public void unbind() {
        if (videoView == null) return;
        unbindPlayer();
        VideoView v = videoView;
        videoView = null;
        v.unbindController(this);
    }

    public VideoView videoView() { return videoView; }
    public Player player() { return player; }

    public void addPlaybackListener(Dispatcher.EventListener l) { dispatcher.addEventListener(l); }
    public void removePlaybackListener(Dispatcher.EventListener l) { dispatcher.removeEventListener(l); }

    public void startPlayback() {
        MediaSource source = videoView == null ? null : videoView.getDataSource();
        if (source == null) return;
        if (videoView.interceptStartPlayback()) {
            dispatcher.dispatchEvent(new Event(20003, this));
            return;
        }
        if (player != null && !MediaSource.mediaEquals(player.getDataSource(), source)) unbindPlayer();
        if (player == null) {
            player = PlayerPool.DEFAULT.acquire(source);
            player.setDispatcher(dispatcher);
        }
        dispatcher.dispatchEvent(new Event(10002, this));
        player.start();
    }

    public void pausePlayback() {
        if (player != null) player.pause();
    }

    /** Stops and releases the player. */
    public void stopPlayback() {
        if (player == null) return;
        dispatcher.dispatchEvent(new Event(10003, this));
        Player p = player;
        player = null;
        p.release();
    }

    /** Lets go of the player without releasing it: it pauses and stays in the pool for its source. */
    public void unbindPlayer() {
        if (player == null) return;
        Player p = player;
        player = null;
        p.pause();
        p.setDispatcher(null);
    }

    public void setSpeed(float speed) {
        if (player != null) player.setSpeed(speed);
    }
}
