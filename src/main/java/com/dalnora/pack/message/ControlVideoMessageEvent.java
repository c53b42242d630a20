/*
 * Event whose messageCode, taken from the constructor, tells a video page to show or pause
 * playback.
 */
package com.dalnora.pack.message;

import java.io.Serializable;

public class ControlVideoMessageEvent implements Serializable {

    public static final int SHOW_VIDEO = 1;
    public static final int PAUSE_VIDEO = 2;

    public int messageCode = -1;

    public ControlVideoMessageEvent(int code) {
        this.messageCode = code;
    }
}
