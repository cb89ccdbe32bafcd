/*
 * Shows a list of VideoItem entries in a ViewPager2 and converts each item to a MediaSource when
 * its page is bound. A single PlaybackController is shared by every page. Page changes, lifecycle
 * resume and setCurrentItem all go through play(), which binds the controller to the selected
 * page's VideoView and starts it. The adapter's items list is the one data store: setItems
 * replaces it, while appendItems and resetItemToMediaSource change it in place. The layer helpers
 * find a layer on the current page's view and do nothing when the view or layer is absent. Pause,
 * stop and destroy only take effect once setLifeCycle has been called with the host's lifecycle.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.scene.shortvideo;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.playerkit.player.Player;
import com.bytedance.playerkit.player.playback.PlaybackController;
import com.bytedance.playerkit.player.playback.VideoLayer;
import com.bytedance.playerkit.player.playback.VideoLayerHost;
import com.bytedance.playerkit.player.playback.VideoView;
import com.bytedance.playerkit.player.source.MediaSource;
import com.bytedance.playerkit.player.source.Subtitle;
import com.bytedance.playerkit.player.source.Track;
import com.bytedance.playerkit.utils.event.Dispatcher;
import com.lanlaria.uwaa.http.entity.RecommendEntity;
import com.lanlaria.uwaa.http.entity.VideoDetailInfo;
import com.lanlaria.uwaa.http.entity.VideoItem;
import com.lanlaria.uwaa.ui.player.utils.VideoPlayHelper;
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer.*;

import java.util.ArrayList;
import java.util.List;

import app.player.view.PlayerViewFactory;

/**
 * A vertical pager of episodes, one VideoView per page made by its player factory. One playback
 * controller follows the selected page: it plays that page's item and its listeners hear all
 * playback events. Page 0 of initPage is the For You feed, 1 the play page.
 */
public class ShortVideoPageView extends FrameLayout {
    /**
     * Vertical pager that holds the internal RecyclerView used by getCurrentItemVideoView and
     * resetItemToMediaSource.
     */
    private final ViewPager2 viewPager;
    private final Adapter adapter = new Adapter();
    /**
     * The one controller for all pages; play() moves it from page to page by binding it to a new
     * VideoView.
     */
    private final PlaybackController controller = new PlaybackController();
    /**
     * Builds each page's VideoView and its layers; it is chosen once in the constructor and never
     * changes.
     */
    private final PlayerViewFactory factory;
    /**
     * When true, ON_RESUME does not start playback. ON_PAUSE and ON_DESTROY still run.
     */
    private boolean interceptStartPlaybackOnResume;

    public ShortVideoPageView(Context context, int initPage) {
        super(context);
        // Any initPage other than 1, including unknown values, gets ShortVideoViewFactory.
        factory = initPage == 1 ? new PlayPageViewFactory() : new ShortVideoViewFactory();
        viewPager = new ViewPager2(context);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // Keeps one neighbour page on each side created and bound, so a swiped-to page already
        // holds its data source.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // A newly selected page may not be laid out yet; play() handles that by posting a
                // retry.
                play();
            }
        });
        // -1 is MATCH_PARENT for both width and height.
        addView(viewPager, new LayoutParams(-1, -1));
    }

    public PlayerViewFactory playerFactory() { return factory; }

    public ViewPager2 getViewPager() { return viewPager; }

    public void setLifeCycle(Lifecycle lifecycle) {
        lifecycle.addObserver((LifecycleEventObserver) (owner, event) -> {
            // ON_RESUME plays only when not intercepted. When intercepted, the later branches are
            // still checked, but the event is not ON_PAUSE or ON_DESTROY, so nothing happens.
            if (event == Lifecycle.Event.ON_RESUME && !interceptStartPlaybackOnResume) play();
            else if (event == Lifecycle.Event.ON_PAUSE) pause();
            else if (event == Lifecycle.Event.ON_DESTROY) {
                // Stops playback before the controller is unbound from its view.
                controller.stopPlayback();
                controller.unbind();
            }
        });
    }

    public boolean isInterceptStartPlaybackOnResume() { return interceptStartPlaybackOnResume; }

    public void setInterceptStartPlaybackOnResume(boolean intercept) { interceptStartPlaybackOnResume = intercept; }

    public void addPlaybackListener(Dispatcher.EventListener listener) { controller.addPlaybackListener(listener); }

    /**
     * Returns the adapter's live list, not a copy. Changes made through it skip the adapter's
     * change notifications.
     */
    public List<VideoItem> getItems() { return adapter.items; }

    public void setItems(List<VideoItem> items) {
        // Copies the list, so later changes to the caller's list do not reach the pager. Null
        // empties the pager.
        adapter.items = new ArrayList<>(items == null ? new ArrayList<>() : items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends in place and reports only the new range. For example, 5 existing items plus 3 new
     * ones gives notifyItemRangeInserted(5, 3).
     */
    public void appendItems(List<VideoItem> items) {
        int start = adapter.items.size();
        adapter.items.addAll(items);
        adapter.notifyItemRangeInserted(start, items.size());
    }

    public VideoItem getItem(int position) {
        return position >= 0 && position < adapter.items.size() ? adapter.items.get(position) : null;
    }

    /**
     * indexOf gives -1 for an absent item, so a missing item reports position 0, the same as the
     * first item.
     */
    public int getItemPos(VideoItem item) { return Math.max(0, adapter.items.indexOf(item)); }

    public int getItemCount() { return adapter.items.size(); }

    public int getCurrentItem() { return viewPager.getCurrentItem(); }

    public VideoItem getCurrentItemModel() { return getItem(getCurrentItem()); }

    /** Selects the page; selecting the page already shown starts it again. */
    public void setCurrentItem(int position, boolean smoothScroll) {
        if (position == viewPager.getCurrentItem()) play();
        else viewPager.setCurrentItem(position, smoothScroll);
    }

    public void setViewPagerUserInputEnabled(boolean enabled) { viewPager.setUserInputEnabled(enabled); }

    public VideoView getCurrentItemVideoView() {
        // ViewPager2's first child is its RecyclerView. The holder is null while the page is not
        // laid out.
        RecyclerView rv = (RecyclerView) viewPager.getChildAt(0);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(getCurrentItem());
        return holder == null ? null : ((Holder) holder).videoView;
    }

    /**
     * Returns null when there is no current view, no layer host, or no layer of that class. Every
     * caller null-checks, so such commands are dropped silently.
     */
    private <T extends VideoLayer> T layer(Class<T> clazz) {
        VideoView view = getCurrentItemVideoView();
        VideoLayerHost host = view == null ? null : view.layerHost();
        return host == null ? null : host.findLayer(clazz);
    }

    /** Plays the selected page, once its view is laid out. */
    public void play() {
        VideoView view = getCurrentItemVideoView();
        if (view == null) {
            // Waits for the next message loop pass and tries once more through playIfLaidOut. With
            // no items, nothing is retried.
            if (getItemCount() > 0) post(this::playIfLaidOut);
            return;
        }
        // Rebinding moves the shared controller to this page's view before playback starts.
        controller.bind(view);
        controller.startPlayback();
    }

    private void playIfLaidOut() {
        // This is the only retry; if the view is still missing, playback does not start.
        if (getCurrentItemVideoView() != null) play();
    }

    /**
     * Plays again after 300 ms, using the same path as play().
     */
    public void resumeDelay() { postDelayed(this::play, 300); }

    public void pause() { controller.pausePlayback(); }

    public void stop() { controller.stopPlayback(); }

    /**
     * False when the controller has no player.
     */
    public boolean isPause() {
        Player p = controller.player();
        return p != null && p.isPaused();
    }

    /** Lets the current player go on living in the pool for another view of the same source. */
    public void unbindPlayer() { controller.unbindPlayer(); }

    /**
     * Reports 0 when there is no player, and getDuration below does the same. Callers cannot tell
     * this apart from the start of a video.
     */
    public long getCurrentProgress() {
        Player p = controller.player();
        return p == null ? 0 : p.getCurrentPosition();
    }

    public long getDuration() {
        Player p = controller.player();
        return p == null ? 0 : p.getDuration();
    }

    public void seekTo(long position) {
        Player p = controller.player();
        if (p != null) p.seekTo(position);
    }

    public void setSpeed(float speed) { controller.setSpeed(speed); }

    /** Switches the current player to the track of that definition; false when there is none. */
    public boolean selectTrack(String definition) {
        Player p = controller.player();
        if (p == null) return false;
        // Compares the definition with each track's quality description for exact equality. Tracks
        // without a quality are skipped, and the first match wins.
        for (Track t : p.getDataSource().getTracks()) {
            if (t.getQuality() != null && t.getQuality().getQualityDesc().equals(definition)) {
                p.selectTrack(t);
                return true;
            }
        }
        return false;
    }

    public void setSubtitle(String lang) {
        Player p = controller.player();
        if (p == null || lang == null) return;
        // If no subtitle in the source matches the language, the current subtitle selection is
        // left as it is.
        Subtitle s = VideoPlayHelper.INSTANCE.findSubtitleByLanguage(lang, p.getDataSource().getSubtitles());
        if (s != null) p.selectSubtitle(s);
    }

    /** Puts a new item (for example with fresh play info) at position and replays it if shown. */
    public void resetItemToMediaSource(int position, VideoItem item) {
        // A null item or an out-of-range position does nothing.
        if (item == null || position < 0 || position >= getItemCount()) return;
        // Clears the item's stored media source before the item is converted again below.
        item.setMediaSource(null);
        adapter.items.set(position, item);
        RecyclerView rv = (RecyclerView) viewPager.getChildAt(0);
        Holder holder = (Holder) rv.findViewHolderForAdapterPosition(position);
        // Unlike Holder.bind, this rebinds without the mediaEquals check, so a source equal to the
        // old one is still bound again.
        if (holder != null) holder.videoView.bindDataSource(VideoItem.Companion.toMediaSource(item));
        // Only the shown page is restarted. Stopping first makes play() start from the newly bound
        // source.
        if (position == getCurrentItem()) {
            controller.stopPlayback();
            play();
        }
    }

    /** Binds the current page again, after its item was synced from another page. */
    public void syncData() {
        VideoItem item = getCurrentItemModel();
        VideoView view = getCurrentItemVideoView();
        if (item == null || view == null) return;
        // Also rebinds without comparing sources, then restarts through play().
        view.bindDataSource(VideoItem.Companion.toMediaSource(item));
        play();
    }

    public void toggleUnlockLayout(boolean show) {
        PlayPageUnlockLayer l = layer(PlayPageUnlockLayer.class);
        if (l != null) {
            if (show) l.show();
            else l.dismiss();
        }
    }

    public void showPorPlayPageLayer() {
        VodPlayPageLayer l = layer(VodPlayPageLayer.class);
        if (l != null) l.show();
    }

    public void showLanPlayPageLayer() {
        PlayPageLanLayer l = layer(PlayPageLanLayer.class);
        if (l != null) l.show();
    }

    public void dismissPlayPageLayer() {
        VodPlayPageLayer l = layer(VodPlayPageLayer.class);
        if (l != null) l.dismiss();
    }

    public void dismissPlayPageLanLayer() {
        PlayPageLanLayer l = layer(PlayPageLanLayer.class);
        if (l != null) l.dismiss();
    }

    public void dismissPauseLayer() {
        ShortVideoControlLayer l = layer(ShortVideoControlLayer.class);
        if (l != null) l.dismissPauseIcon();
    }

    public void handleOnLongPress(boolean pressed) {
        LongPressSpeedLayer l = layer(LongPressSpeedLayer.class);
        if (l != null) l.setLongPressActive(pressed);
    }

    public void resetSubtitleParams(boolean fullscreen) {
        PlayPageSubtitleLayer l = layer(PlayPageSubtitleLayer.class);
        if (l != null) l.updateSubtitleLayout(fullscreen);
    }

    public void showProgressivesTips(String content, String highlight, boolean clickable) {
        ProgressivesToastLayer l = layer(ProgressivesToastLayer.class);
        if (l != null) l.showToast(content, highlight, clickable);
    }

    public void showChoiceProgressivesLayer(String progressivesJson) {
        ChoiceProgressivesDialogLayer l = layer(ChoiceProgressivesDialogLayer.class);
        if (l != null) l.showProgressives(progressivesJson);
    }

    public void showChoiceSpeedLayer() {
        ChoiceSpeedDialogLayer l = layer(ChoiceSpeedDialogLayer.class);
        if (l != null) l.showSpeeds();
    }

    public void showErrorLayer(String message) {
        ToastActionLayer l = layer(ToastActionLayer.class);
        if (l != null) l.showContent(message);
    }

    public void showPlayEndRecommend(RecommendEntity recommend) {
        PlayEndRecommendLayer l = layer(PlayEndRecommendLayer.class);
        if (l != null) l.showRecommend(recommend);
    }

    public void updateComment() {
        VodPlayPageLayer l = layer(VodPlayPageLayer.class);
        if (l != null) l.updateCommentCount();
    }

    public void updateCollect() {
        VodPlayPageLayer l = layer(VodPlayPageLayer.class);
        if (l != null) l.updateFollowInfo();
        // Both layers are refreshed because either one may be on the current view, depending on
        // which factory built it.
        ForYouPageLayer f = layer(ForYouPageLayer.class);
        if (f != null) f.refresh();
    }

    /** Marks the series followed after an automatic follow and shows it. */
    public void autoFollow(VideoDetailInfo detail) {
        // Toggles only when is_collect is 0. updateCollect runs in both cases to refresh what is
        // shown.
        if (detail.is_collect() == 0) VideoPlayHelper.toggleCollect(detail);
        updateCollect();
    }

    /**
     * Each holder creates its VideoView once, inside its own container. Recycling reuses that view
     * for other items.
     */
    private class Holder extends RecyclerView.ViewHolder {
        final VideoView videoView;

        Holder(FrameLayout container) {
            super(container);
            videoView = factory.createPlayerView(container, null);
        }

        void bind(VideoItem item) {
            MediaSource source = VideoItem.Companion.toMediaSource(item);
            // Skips rebinding when the new source is media-equal to the bound one, for example
            // when a recycled holder returns to the same item.
            if (!MediaSource.mediaEquals(source, videoView.getDataSource())) videoView.bindDataSource(source);
        }
    }

    private class Adapter extends RecyclerView.Adapter<Holder> {
        /**
         * Replaced by setItems; changed in place by appendItems and resetItemToMediaSource.
         */
        List<VideoItem> items = new ArrayList<>();

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each page is a full-size black container that the factory adds its VideoView to.
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
            container.setBackgroundColor(Color.BLACK);
            return new Holder(container);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /** The play page's video view: the page, unlock, payment, dialog and gesture layers. */
    private static class PlayPageViewFactory implements PlayerViewFactory {
        @Override
        public VideoView createPlayerView(ViewGroup container, Object extra) {
            VideoView videoView = new VideoView(container.getContext());
            container.addView(videoView, new FrameLayout.LayoutParams(-1, -1));
            VideoLayerHost host = new VideoLayerHost(container.getContext());
            host.addLayer(new ShortVideoControlLayer());
            host.addLayer(new PlayPageSubtitleLayer());
            host.addLayer(new TouchLayer());
            host.addLayer(new VodPlayPageLayer());
            host.addLayer(new PlayPageLanLayer());
            host.addLayer(new TrackingProgressDialogLayer());
            host.addLayer(new LongPressSpeedLayer());
            host.addLayer(new PlayEndRecommendLayer());
            host.addLayer(new PlayPageUnlockLayer());
            host.addLayer(new ThirdPartyPaymentLayer());
            host.addLayer(new ChoiceProgressivesDialogLayer());
            host.addLayer(new ChoiceSpeedDialogLayer());
            host.addLayer(new ProgressivesToastLayer());
            host.addLayer(new ToastActionLayer());
            // Attaches the host only after every layer has been added.
            host.attachToVideoView(videoView);
            videoView.setBackgroundColor(Color.BLACK);
            videoView.setPlayScene(1);
            return videoView;
        }
    }
}
