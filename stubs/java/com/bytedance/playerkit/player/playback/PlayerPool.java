package com.bytedance.playerkit.player.playback;

import com.bytedance.playerkit.player.Player;
import com.bytedance.playerkit.player.source.MediaSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the VOD player kit's player pool: one player per media id, so a source that moves
 * to another view (a detail page, a floating window) keeps its player and position. A player that
 * failed (a source without a url yet) is replaced.
 */
public class PlayerPool {
    public static final PlayerPool DEFAULT = new PlayerPool();

    private final Map<String, Player> players = new HashMap<>();

    public Player get(MediaSource source) {
        return source == null ? null : players.get(source.getMediaId());
    }

    Player acquire(MediaSource source) {
        Player p = get(source);
        if (p != null && p.isError()) {
            p.release();
            p = null;
        }
        if (p == null) {
            p = new Player(source);
            players.put(source.getMediaId(), p);
        }
        return p;
    }

    public void remove(Player player) {
        players.values().remove(player);
    }
}
