package com.bytedance.playerkit.player.source;

/** Stand-in for the VOD player kit: a track's quality, as its vertical resolution and label. */
public class Quality {
    private final int qualityRes;
    private final String qualityDesc;

    public Quality(int qualityRes, String qualityDesc) {
        this.qualityRes = qualityRes;
        this.qualityDesc = qualityDesc;
    }

    public int getQualityRes() { return qualityRes; }
    public String getQualityDesc() { return qualityDesc; }
}
