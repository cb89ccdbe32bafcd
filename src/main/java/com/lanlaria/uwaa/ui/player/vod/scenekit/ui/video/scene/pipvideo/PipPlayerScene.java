/*
 * Holds the floating window and its single video view, and plays a list of media sources in it by
 * index. The constructor builds the window, places the factory's view inside it and registers for
 * playback events. onEvent then moves to the next item on event 2008 when the player is not
 * looping.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.scene.pipvideo;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.playerkit.player.Player;
import com.bytedance.playerkit.player.playback.PlaybackController;
import com.bytedance.playerkit.player.playback.VideoView;
import com.bytedance.playerkit.player.source.MediaSource;
import com.bytedance.playerkit.utils.event.Dispatcher;
import com.bytedance.playerkit.utils.event.Event;

import app.player.view.PlayerViewFactory;

import java.util.List;

public class PipPlayerScene implements Dispatcher.EventListener {

    public final PipWindowView window;
    public final VideoView videoView;
    public List mediaList; // List<MediaSource>
    /**
     * Index last chosen by playIndex; it is set even when that entry turns out to be null.
     */
    public int currentIndex;

    public PipPlayerScene(Context context, PlayerViewFactory playerViewFactory) {
        // 1) 创建 Window（浮窗）
        this.window = new PipWindowView(context);
        // 2) 创建 VideoView 并装入 Window
        this.videoView = playerViewFactory.createPlayerView(this.window, null);
        this.videoView.setPlayScene(6);
        // The view fills the window and is centred. The listener is added only if the view already
        // has a controller; otherwise items never advance on their own.
        this.window.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // 3) 监听播放事件（用于自动切集）
        PlaybackController controller = videoView.controller();
        // 收到事件后：If 非单循环 then playIndex(nextIndex(+1))
        if (controller != null) controller.addPlaybackListener(this);
    }

    // ========== 事件处理 ==========
    @Override
    public void onEvent(Event event) {
        int code = event.code();
        // Asks for the next index when the player is not looping. playIndex ignores an index past
        // the end, so with 3 items at index 2, playIndex(3) returns and playback stays on the last
        // item.
        if (code == 2008) {
            Player player = event.owner(Player.class);
            // If 非单循环 then playIndex(nextIndex(+1))
            if (player != null && !player.isLooping()) {
                playIndex(currentIndex + 1);
            }
        }
    }

    // ========== 对外方法 ==========
    public int getCurrentIndex() {
        return currentIndex;
    }

    public List getMediaList() {
        return mediaList;
    }

    /**
     * 按索引切换视频
     */
    public void playIndex(int index) {
        // A missing or empty list, or an index at or beyond its size, does nothing and leaves
        // currentIndex unchanged.
        if (mediaList == null || mediaList.isEmpty() || index >= mediaList.size()) {
            return;
        }
        // Recorded before the null check, so a null entry still moves the index without changing
        // playback.
        currentIndex = index;
        MediaSource mediaSource = (MediaSource) mediaList.get(index);
        if (mediaSource == null) {
            return;
        }

        // If the view already holds this same media, playback is started again without stopping or
        // rebinding.
        if (MediaSource.mediaEquals(mediaSource, videoView.getDataSource())) {
            videoView.startPlayback();
            return;
        }

        // Otherwise the old source is stopped before the new one is bound and started.
        videoView.stopPlayback();
        videoView.bindDataSource(mediaSource);
        videoView.startPlayback();

    }

    /**
     * 设置播放列表
     */
    public void setMediaList(List mediaList) {
        // Only replaces the list; currentIndex is kept and nothing plays until playIndex is
        // called.
        this.mediaList = mediaList;
    }

    // ========== getter ==========
    public VideoView getVideoView() { return videoView; }

    public PipWindowView getWindow() { return window; }
}
