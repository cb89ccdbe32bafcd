package com.bytedance.playerkit.player.event;

import com.bytedance.playerkit.utils.event.Event;

/** Stand-in for the VOD player kit: event 3021, the subtitle line to show now. */
public class InfoSubtitleTextUpdate extends Event {
    public static class SubtitleText {
        public final String text;

        public SubtitleText(String text) {
            this.text = text;
        }
    }

    public final SubtitleText subtitleText;

    public InfoSubtitleTextUpdate(Object owner, String text) {
        super(3021, owner);
        subtitleText = new SubtitleText(text);
    }
}
