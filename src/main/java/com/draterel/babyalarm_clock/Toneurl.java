/*
 * Holds a title and its URI string as a pair. Tone matches rows by getTitle and plays or saves
 * getUri.
 */
package com.draterel.babyalarm_clock;

public class Toneurl {

    public Toneurl(String songTitle, String url) {
        SongTitle = songTitle;
        this.url = url;
    }

    public String SongTitle;


    public String getTitle() {
        return SongTitle;
    }

    public void setSongTitle(String songTitle) {
        SongTitle = songTitle;
    }

    public String getUri() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String url;
}
