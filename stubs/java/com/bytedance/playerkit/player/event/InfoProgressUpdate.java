package com.bytedance.playerkit.player.event;

import com.bytedance.playerkit.utils.event.Event;

/** Stand-in for the VOD player kit: event 3012, the play position and duration in ms. */
public class InfoProgressUpdate extends Event {
    public final long currentPosition, duration;

    public InfoProgressUpdate(Object owner, long currentPosition, long duration) {
        super(3012, owner);
        this.currentPosition = currentPosition; this.duration = duration;
    }
}
