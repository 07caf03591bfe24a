package com.draterel.babyalarm_clock;

/**
 * Plain title and url pair. The fields are public, so they can change without going through the
 * setters.
 */
public class SongUrl {

    public SongUrl(String songTitle, String url) {
        SongTitle = songTitle;
        this.url = url;
    }

    public String SongTitle;


    public String getSongTitle() {
        return SongTitle;
    }

    public void setSongTitle(String songTitle) {
        SongTitle = songTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String url;
}
