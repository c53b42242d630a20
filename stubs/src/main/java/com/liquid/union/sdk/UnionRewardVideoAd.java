// Stand-in for the in-house ad union SDK's reward video ad (com.liquid.union.sdk): "plays" on the main thread and reports show, reward verified, complete and close.
package com.liquid.union.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnionRewardVideoAd {
    /** How long the video "plays" before it completes, and how long until it is closed after that, in milliseconds. */
    static final long PLAY_MILLIS = 3000;
    static final long CLOSE_MILLIS = 500;
    private static int loadCount;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UnionAdSlot slot;
    private final String id;
    private UnionRewardAdInteractionListener listener;
    private boolean shown;

    UnionRewardVideoAd(UnionAdSlot slot) {
        this.slot = slot;
        this.id = slot.slotId + "_" + (++loadCount);
    }

    public interface UnionRewardVideoAdListener {
        void onError(int code, String message);

        void onLoad(UnionRewardVideoAd ad);
    }

    public interface UnionRewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    /** The network that served the ad. */
    public String source() {
        return "liquid";
    }

    /** The price of the impression; the stand-in is unpaid. */
    public String getCpm() {
        return "0";
    }

    public String getId() {
        return id;
    }

    /** Whether the user closed the ad before it finished. */
    public boolean isClose() {
        return false;
    }

    /** Whether the ad promotes an app download. */
    public boolean isApp() {
        return false;
    }

    public void setUnionRewardAdInteractionListener(UnionRewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Plays once: show now, reward verified and complete after PLAY_MILLIS, close CLOSE_MILLIS later. */
    public void showRewardVideoAd(Context context) {
        if (shown) {
            return;
        }
        shown = true;
        handler.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        handler.postDelayed(() -> {
            if (listener != null) {
                listener.onRewardVerify(true, 1, "reward");
                listener.onVideoComplete();
            }
        }, PLAY_MILLIS);
        handler.postDelayed(() -> {
            if (listener != null) {
                listener.onAdClose();
            }
        }, PLAY_MILLIS + CLOSE_MILLIS);
    }
}
