package com.bytedance.playerkit.player.event;

import com.bytedance.playerkit.utils.event.Event;

/** Stand-in for the VOD player kit: event 3009, how much of the media is buffered, in percent. */
public class InfoBufferingUpdate extends Event {
    public final int percent;

    public InfoBufferingUpdate(Object owner, int percent) {
        super(3009, owner);
        this.percent = percent;
    }
}
