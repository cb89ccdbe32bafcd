package com.bytedance.playerkit.player.source;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the VOD player kit: what to play (id, tracks, subtitles, duration, size) plus caller extras. */
public class MediaSource {
    public static final int SOURCE_TYPE_URL = 0;

    private final String mediaId;
    private final int sourceType;
    private List<Track> tracks = new ArrayList<>();
    private List<Subtitle> subtitles = new ArrayList<>();
    private long duration;
    private int width, height;
    private final Map<String, Object> extras = new HashMap<>();

    public MediaSource(String mediaId, int sourceType) {
        this.mediaId = mediaId;
        this.sourceType = sourceType;
    }

    public static boolean mediaEquals(MediaSource a, MediaSource b) {
        return a == b || (a != null && b != null && TextUtils.equals(a.mediaId, b.mediaId));
    }

    public String getMediaId() { return mediaId; }
    public int getSourceType() { return sourceType; }
    public List<Track> getTracks() { return tracks; }
    public void setTracks(List<Track> tracks) { this.tracks = tracks; }
    public List<Subtitle> getSubtitles() { return subtitles; }
    public void setSubtitles(List<Subtitle> subtitles) { this.subtitles = subtitles; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void putExtra(String key, Object value) { extras.put(key, value); }

    public <T> T getExtra(String key, Class<T> clazz) {
        Object v = extras.get(key);
        return clazz.isInstance(v) ? clazz.cast(v) : null;
    }
}
