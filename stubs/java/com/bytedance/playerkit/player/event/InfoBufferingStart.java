package com.bytedance.playerkit.player.event;

import com.bytedance.playerkit.utils.event.Event;

/** Stand-in for the VOD player kit: event 3007, a buffering start, with its count. */
public class InfoBufferingStart extends Event {
    public final int bufferId;

    public InfoBufferingStart(Object owner, int bufferId) {
        super(3007, owner);
        this.bufferId = bufferId;
    }
}
