/*
 * Player layer that, when playback completes on a non-looping player, asks the host for the next
 * video by sending a local broadcast carrying the next position. It receives playback events only
 * while bound to a controller, and its view is a full-size centered "RePlay" text overlay. The
 * broadcast goes out only when PipManager has a session; otherwise the request does nothing.
 */
package app.player.layer;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bytedance.playerkit.player.Player;
import com.bytedance.playerkit.player.playback.PlaybackController;
import com.bytedance.playerkit.utils.event.Dispatcher;
import com.bytedance.playerkit.utils.event.Event;
import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.scene.pipvideo.PipManager;

import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer.BaseLayer;

public class ReplayLayer extends BaseLayer {

/**
 * Action string of the local broadcast; a receiver must register for this exact value.
 */
public static   String nextVideoUrlAction     = "com.example.app.vod.scenekit.ui.video.scene.pipvideo.layer.PlayCompleteLayer/get_next_video_url";

    /**
     * Intent extra key carrying the next position as an int.
     */
    public static   String extraNextVideoPos      = "extra_next_video_pos";

    @Override
    public String tag() {
        return "pip_play_complete";
    }

    @Override
    public View createView(@NonNull ViewGroup container) {
        TextView textView = new TextView(container.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText("RePlay");
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.white));
        textView.setBackgroundColor(ContextCompat.getColor(textView.getContext(), R.color.C_80_black));
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        return textView;
    }

    public static void replay(ReplayLayer replayLayer) {
        replayLayer.requestNextVideo();
    }

    @Override
    public void onBindPlaybackController(@NonNull PlaybackController controller) {
        // Added here and removed in onUnbindPlaybackController, so events arrive only while a
        // controller is bound.
        controller.addPlaybackListener(playbackEventListener);
    }

    @Override
    public void onUnbindPlaybackController(@NonNull PlaybackController controller) {
        controller.removePlaybackListener(playbackEventListener);
    }

    public final Dispatcher.EventListener playbackEventListener = new Dispatcher.EventListener() {
        @Override
        public void onEvent(@NonNull Event event) {
            switch (event.code()) {
                // 播放完成
                case 2008:
                    Player player = event.owner(Player.class);
                    // Looping players are skipped, so only a non-looping completion requests the
                    // next video.
                    if(!player.isLooping()){
                        replay(ReplayLayer.this);
                    }
                    break;
                // Either of these two codes hides the layer.
                case 10002:
                case 10003:
                    dismiss();
                    break;
            }
        }
    };

    public final void requestNextVideo() {
        try {
            Context context = context();
            // Without a context there is no LocalBroadcastManager to send through, so the request
            // is dropped.
            if (context == null) return;
            Intent intent = new Intent();
            intent.setAction(nextVideoUrlAction);
            PipManager.PipSession session = PipManager.getInstance().getSession();
            if (session != null) {
                // The position is the session's sceneType plus one, e.g. sceneType 2 sends 3 under
                // extraNextVideoPos.
                int nextPos = session.sceneType + 1;
                intent.putExtra(extraNextVideoPos, nextPos);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        } catch (Exception e) {
        }
    }
}
