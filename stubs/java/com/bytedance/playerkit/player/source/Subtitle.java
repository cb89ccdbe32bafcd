package com.bytedance.playerkit.player.source;

/** Stand-in for the VOD player kit: a subtitle file of a media source. */
public class Subtitle {
    private String url, language, format, subtitleDesc;
    private int index, subtitleId, languageId;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public void setIndex(int index) { this.index = index; }
    public void setSubtitleId(int subtitleId) { this.subtitleId = subtitleId; }
    public int getLanguageId() { return languageId; }
    public void setLanguageId(int languageId) { this.languageId = languageId; }
    public void setLanguage(String language) { this.language = language; }
    public void setFormat(String format) { this.format = format; }
    public void setSubtitleDesc(String subtitleDesc) { this.subtitleDesc = subtitleDesc; }
}
