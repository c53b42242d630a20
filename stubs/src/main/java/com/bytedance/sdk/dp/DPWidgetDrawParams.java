// Stand-in for the content SDK's draw widget params (com.bytedance.sdk.dp): the listeners the feed reports to.
package com.bytedance.sdk.dp;

import android.view.View;

public class DPWidgetDrawParams {
    IDPDrawListener listener;
    IDPAdListener adListener;

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    /** Layout offset of the ad overlay; the stand-in's plain pages have none. */
    public DPWidgetDrawParams adOffset(int offset) {
        return this;
    }

    /** The stand-in shows no close button. */
    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener closeListener) {
        return this;
    }

    /** The stand-in shows no swipe guide. */
    public DPWidgetDrawParams showGuide(boolean show) {
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener listener) {
        this.listener = listener;
        return this;
    }

    public DPWidgetDrawParams adListener(IDPAdListener adListener) {
        this.adListener = adListener;
        return this;
    }
}
