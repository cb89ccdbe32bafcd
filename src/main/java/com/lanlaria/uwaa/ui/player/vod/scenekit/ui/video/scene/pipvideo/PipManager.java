/*
 * Runs the app's floating picture-in-picture player as a single shared instance. enterPip checks
 * the overlay permission and the source view's player, then detaches that player and records a
 * PipSession. It then sends the source task to the background and calls showWindow. showWindow
 * builds or reuses one PipPlayerScene, sizes its window and starts the chosen item. playerScene
 * and session are the shared state: the close paths clear both, while dismissAndReturn keeps them
 * so returnToApp can read the session's activity class and the scene's current item. Several scene
 * methods assume showWindow has already created playerScene.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.scene.pipvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentManager;

import com.bytedance.playerkit.player.playback.PlaybackController;
import com.bytedance.playerkit.player.playback.VideoLayerHost;
import com.bytedance.playerkit.player.playback.VideoView;
import com.bytedance.playerkit.player.source.MediaSource;
import com.safedk.android.utils.Logger;
import com.lanlaria.uwaa.IApplication;
import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.http.entity.VideoItem;
import com.lanlaria.uwaa.ui.dialog.PipPermissionDialog;
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer.DebugLogLayer;
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer.PipLayer;
import com.lanlaria.uwaa.utils.SnackToast;
import com.lanlaria.uwaa.utils.ScreenUtils;

import config.FeatureConfig;
import pipsupport.PipSupport;
import playerlayer.AppInitializer;
import app.player.layer.ReplayLayer;
import app.player.layer.VideoClickLayer;
import app.player.view.PlayerViewFactory;

import java.lang.ref.WeakReference;
import java.util.List;

public class PipManager {
    // ================================
    // 【单例 + 基础工具】
    // ================================
    public static PipManager instance;
    /**
     * Creates the shared instance on first use; synchronized so two threads cannot each build one.
     * The field is public, so callers can also read or replace it directly.
     */
    public static synchronized PipManager getInstance() {
        if (instance == null) instance = new PipManager();
        return instance;
    }
    /**
     * When the application instance is not yet available, appContext and pipSupport stay null, so
     * this must be constructed after that instance is set.
     */
    public PipManager() {
        if (IApplication.Companion.INSTANCE.get() == null) return;
        appContext = IApplication.Companion.INSTANCE.get().getApplicationContext();
        pipSupport = new PipSupport(appContext);
    }

    /**
     * Logs a fixed trace line, then starts the activity only when the intent is non-null.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    // ================================
    // 【权限处理】
    // ================================
    public void requestFloatingPermission(Activity activity) {
        // Held weakly so the pending permission callbacks do not keep the activity alive. Each
        // callback returns early if the activity is gone, finishing or destroyed, because showing
        // a dialog or reading its resources is not valid then.
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        pipSupport.requestPermission(new PipSupport.PermissionCallback() {
            @Override
            public void onShowPermissionDialog(Context context, FragmentManager fragmentManager, PipSupport.PermissionTask pendingTask) {
                Activity act = activityRef.get();
                if (act == null || act.isFinishing() || act.isDestroyed()) return;
                showPermissionDialog(context, fragmentManager, pendingTask);
            }

            @Override
            public void onResult(boolean granted) {
                Activity act = activityRef.get();
                if (act == null || act.isFinishing() || act.isDestroyed()) return;
                // Picks the success or failure tip from the activity's string resources according
                // to the granted flag.
                SnackToast.showToast(act.getString(granted ? R.string.tips_floating_success : R.string.tips_floating_fail), Gravity.CENTER, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Shows the explanation dialog and wires its buttons to the pending task: OK lets the
     * permission request continue, and Cancel abandons it.
     */
    public final void showPermissionDialog(Context context, FragmentManager fragmentManager, PipSupport.PermissionTask pendingTask) {
        PipPermissionDialog permissionDialog = PipPermissionDialog.Companion.newInstance();
        permissionDialog.show(fragmentManager, "pip_permission");
        permissionDialog.setPipClickListener(new PipPermissionDialog.PipClickListener() {
            @Override
            public void onOkClick() {
                pendingTask.proceed();
            }
            @Override
            public void onCancelClick() {
                pendingTask.cancel();
            }
        });
    }

    // ================================
    // 【场景数据】
    // ================================
    public Context appContext;
    /**
     * Created once in the constructor; isPipSupported and requestFloatingPermission both go
     * through it.
     */
    public PipSupport pipSupport;
    public PipPlayerScene playerScene;    // 画中画场景
    /**
     * Set by enterPip and cleared by the close paths; holds what is needed to return to the source
     * page.
     */
    public PipSession session;

    /**
     * Does nothing when no scene exists; the position is recorded only when a session is present.
     * Playback is stopped before the window is dismissed.
     */
    public void stopAndRecordPosition(long position) {
        if (playerScene == null) return;
        if (session != null) session.savedPosition = position;
        // Both fields are cleared afterwards, so the next showWindow builds a new PipPlayerScene
        // instead of reusing this one.
        playerScene.getVideoView().stopPlayback();
        playerScene.getWindow().dismiss();
        playerScene = null;
        session = null;
    }

    /**
     * Unlike stopAndRecordPosition, dismisses the window without calling stopPlayback or saving a
     * position, then clears both fields.
     */
    public void close(){
        if (playerScene == null) return;
        playerScene.getWindow().dismiss();
        playerScene = null;
        session = null;
    }

    public void clearSession() {
        // Drops only the session; the scene and its window stay as they are, and returnToApp does
        // nothing afterwards.
        session = null;
    }

    // ================================
    // 【获取当前播放数据】
    // ================================
    public VideoItem getCurrentVideoItem() {
        // Requires playerScene to be set. Returns null for an empty list or an index outside it;
        // for example, with three items and index 3 the range check fails and null comes back.
        List mediaList = playerScene.getMediaList();
        if (mediaList == null || mediaList.isEmpty()) return null;
        int currentIndex = playerScene.getCurrentIndex();
        if (currentIndex < 0 || currentIndex >= mediaList.size()) return null;
        MediaSource dataSource = (MediaSource) mediaList.get(currentIndex);
        return VideoItem.Companion.get(dataSource);
    }

    public PipSession getSession() {
        return session;
    }

    // 根据视频比例配置窗口尺寸和圆角
    public final void applyWindowLayout(int sceneType) {
        // sceneType 1 gives a portrait 9:16 window; any other value gives landscape 16:9.
        float aspectRatio = sceneType == 1 ? 9f / 16f : 16f / 9f;
        int screenW = ScreenUtils.getScreenWidth(appContext);
        int screenH = ScreenUtils.getScreenHeight(appContext);
        int margin = (int) ScreenUtils.dp2px(appContext, 16f);

        // Base width is 80% of the shorter screen side. Example on a 1080x2340 screen with 16dp =
        // 48px: maxW = 864. Portrait gives pipW = 471 and pipH = 471 / 0.5625 = 837. Landscape
        // gives pipW = 864 - 96 = 768 and pipH = 432.
        int maxW = (int) (Math.min(screenW, screenH) * 0.8f);
        int pipW = aspectRatio < 1f ? (int) (maxW * 0.54545456f) : maxW - margin * 2;
        int pipH = (int) (pipW / aspectRatio);
        int screenX = margin;
        // Places the window at the left margin with its bottom edge 120dp above the screen bottom;
        // in the portrait example, with 120dp = 360px, y = 2340 - 837 - 360 = 1143.
        int screenY = screenH - pipH - (int) ScreenUtils.dp2px(appContext, 120f);

        playerScene.getWindow().setWindowInitWidth(pipW);
        playerScene.getWindow().setWindowInitHeight(pipH);
        playerScene.getWindow().setWindowMargin(margin);
        playerScene.getWindow().setWindowInitX(screenX);
        playerScene.getWindow().setWindowInitY(screenY);

        playerScene.getWindow().setInitShow(true);
        playerScene.getWindow().setRadius(ScreenUtils.dp2px(appContext, 8f));
        playerScene.getWindow().setCardBackgroundColor(Color.BLACK);
        playerScene.getWindow().setCardElevation(ScreenUtils.dp2px(appContext, 1f));
    }

    public final void returnToApp(Context context) {
        if (session == null) return;
        // Relaunches the source activity by class, since the stored weak reference may already be
        // cleared. NEW_TASK is required when the context is not an activity, and REORDER_TO_FRONT
        // brings an existing instance forward instead of stacking a new one.
        Intent intent = new Intent(context, session.activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        VideoItem videoItem = getCurrentVideoItem();
        // Nothing is launched when the scene has no valid current item.
        if (videoItem == null) return;
        safeStartActivity(context, intent);
    }

    // ================================
    // 【对外 API】
    // ================================
    public boolean isPipSupported() {
        // Reports only whether the floating-window permission is granted.
        return pipSupport.hasPermission();
    }

    public boolean isShowing2() {
        // True only when a scene exists and its window reports itself as showing.
        return playerScene != null && playerScene.getWindow().isShowing();
    }

    // 进入画中画：将当前页面移到后台，显示浮窗
    public void enterPip(PipParams params) {
        // Checks run in order: permission, source view, then a controller that actually holds a
        // player. Any failure returns before state is changed.
        if (!isPipSupported()) return;
        if (PipParams.getVideoView(params) == null) return;
        PlaybackController controller = PipParams.getVideoView(params).controller();
        if (controller == null || controller.player() == null) return;
        // Detaches the player from the source view's controller before the floating scene starts
        // its own playback.
        controller.unbindPlayer();
        session = new PipSession(params);
        // Passing true lets the whole task move to the back even when this activity is not its
        // root.
        PipParams.getActivity(params).moveTaskToBack(true);
        showWindow(params);
    }

    public final void showWindow(PipParams params) {
        // Builds the scene once with the app theme; a reused scene has its current playback
        // stopped before the new list is loaded.
        if (playerScene == null) {
            playerScene = new PipPlayerScene(new ContextThemeWrapper(appContext, R.style.Theme_FlexUwaa), new PipVideoViewFactory());
        } else {
            playerScene.getVideoView().stopPlayback();
        }
        playerScene.setMediaList(VideoItem.Companion.toMediaSources(PipParams.getMediaList(params)));
        // The window shape comes from the source view's play scene, not from params.sceneType.
        applyWindowLayout(PipParams.getVideoView(params).getPlayScene());
        // The window is shown before playIndex binds and starts the item at the start index.
        playerScene.getWindow().show();
        playerScene.playIndex(PipParams.getStartIndex(params));
    }

    public void pausePlayback() {
        // Pauses only while the window is showing; otherwise nothing happens.
        if (isShowing2()) {
            PlaybackController controller = playerScene.getVideoView().controller();
            if (controller != null) controller.pausePlayback();
        }
    }

    // 退回应用：关闭浮窗并回到原 Activity
    public void dismissAndReturn(Context context) {
        if (playerScene == null) return;
        // Releases the floating view's player binding and hides the window, but leaves playerScene
        // and session set, because returnToApp reads both.
        PlaybackController controller = playerScene.getVideoView().controller();
        if (controller != null) controller.unbindPlayer();
        playerScene.getWindow().dismiss();
        returnToApp(context);
    }

    public void updatePlaylist(int index, int sceneType, List mediaList) {
        // Requires both a scene and a session: replaces the list, plays the given index, then
        // records the new scene type on the session.
        playerScene.setMediaList(VideoItem.Companion.toMediaSources(mediaList));
        playerScene.playIndex(index);
        getSession().sceneType = sceneType;
    }

    // ================================
    // 【PipSession】当前会话状态
    // ================================
    public static class PipSession {
        /**
         * Written only by stopAndRecordPosition; the constructor leaves it at 0.
         */
        public long savedPosition;
        public final String title;
        /**
         * The activity and view are held weakly so the session does not keep them from being
         * garbage-collected. activityClass is kept strongly so returnToApp can still build an
         * intent.
         */
        public final WeakReference<Activity> activityRef;
        public final WeakReference<VideoView> videoViewRef;
        public final Class<? extends Activity> activityClass;
        /**
         * Starts from the params and is overwritten by updatePlaylist.
         */
        public int sceneType;

        public PipSession(PipParams params) {
            this.title = PipParams.getTitle(params);
            this.activityRef = new WeakReference<>(PipParams.getActivity(params));
            this.videoViewRef = new WeakReference<>(PipParams.getVideoView(params));
            this.activityClass = PipParams.getActivity(params).getClass();
            this.sceneType = PipParams.getSceneType(params);
        }
    }

    // ================================
    // 【PipParams】进入画中画参数
    // ================================
    public static class PipParams {
        public final String title;
        public final Activity activity;
        public final VideoView videoView;
        /**
         * Holds VideoItem entries; showWindow converts them to media sources.
         */
        public final List mediaList;
        public final int startIndex;
        public final int sceneType;

        public PipParams(String title, Activity activity, VideoView videoView, List<VideoItem> mediaList, int startIndex, int sceneType) {
            this.title = title;
            this.activity = activity;
            this.videoView = videoView;
            this.mediaList = mediaList;
            this.startIndex = startIndex;
            this.sceneType = sceneType;
        }

        // getter 方法
        public static int getSceneType(PipParams params) {
            return params.sceneType;
        }

        public static Activity getActivity(PipParams params) {
            return params.activity;
        }

        public static VideoView getVideoView(PipParams params) {
            return params.videoView;
        }

        public static int getStartIndex(PipParams params) {
            return params.startIndex;
        }

        public static String getTitle(PipParams params) {
            return params.title;
        }

        public static List getMediaList(PipParams params) {
            return params.mediaList;
        }
    }

    // ================================
    // 【自定义 VideoView】画中画独立播放器
    // ================================
    public static class PipVideoViewFactory implements PlayerViewFactory {
        @Override
        public VideoView createPlayerView(ViewGroup parent, Object arg) {
            Context context = parent.getContext();
            // Each call builds an independent VideoView with its own layer host and controller;
            // the debug log layer is added only when its feature flag is on.
            VideoView videoView = new VideoView(context);

            VideoLayerHost mLayerHost = new VideoLayerHost(context);
            mLayerHost.addLayer(new VideoClickLayer());
            mLayerHost.addLayer(new AppInitializer());
            mLayerHost.addLayer(new PipLayer());
            mLayerHost.addLayer(new ReplayLayer());

            if (FeatureConfig.getBoolean("debug_enable_log_layer")) {
                mLayerHost.addLayer(new DebugLogLayer());
            }

            PlaybackController playbackController = new PlaybackController();
            // The controller is bound to the view before the layer host is attached to it.
            playbackController.bind(videoView);

            mLayerHost.attachToVideoView(videoView);
            videoView.setDisplayMode(4);
            videoView.selectDisplayView(0);
            videoView.setPlayScene(6);
            return videoView;
        }
    }
}
