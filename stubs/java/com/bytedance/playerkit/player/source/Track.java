package com.bytedance.playerkit.player.source;

/** Stand-in for the VOD player kit: one playable rendition (type, url, quality) of a media source. */
public class Track {
    public static final int TRACK_TYPE_VIDEO = 1;

    private final int trackType;
    private final String url;
    private final Quality quality;

    public Track(int trackType, String url, Quality quality) {
        this.trackType = trackType;
        this.url = url;
        this.quality = quality;
    }

    public int getTrackType() { return trackType; }
    public String getUrl() { return url; }
    public Quality getQuality() { return quality; }
}
