/*
 * Creates a VideoView in the given root for an untyped video object.
 */
package app.player.view;

import android.view.ViewGroup;

import com.bytedance.playerkit.player.playback.VideoView;

public interface PlayerViewFactory {
    VideoView createPlayerView(ViewGroup root, Object video);
}
