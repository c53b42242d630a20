package com.dalnora.pack.fragment.video.entity;

import java.io.Serializable;

/**
 * One video of the customer feed. heartNum is text so it goes to TextView.setText as a string,
 * never as a resource id; clickHeart is the local like state and is not sent by the server.
 */
public class VideoEntity implements Serializable {
    private String play_url;
    private String cover_url;
    private String heartNum;
    private boolean clickHeart;

    public String getPlay_url() {
        return play_url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getHeartNum() {
        return heartNum;
    }

    public boolean isClickHeart() {
        return clickHeart;
    }

    public void setClickHeart(boolean clickHeart) {
        this.clickHeart = clickHeart;
    }
}
