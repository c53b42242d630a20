package com.dalnora.pack.view.tiger2;

/**
 * Told when a WheelView starts and stops scrolling.
 */
public interface WheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
