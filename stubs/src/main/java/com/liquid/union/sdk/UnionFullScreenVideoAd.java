// Stand-in for the in-house ad union SDK's full-screen video ad (com.liquid.union.sdk): "plays" on the main thread and reports show, complete and close.
package com.liquid.union.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnionFullScreenVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UnionAdSlot slot;
    private UnionFullScreenAdInteractionListener listener;

    UnionFullScreenVideoAd(UnionAdSlot slot) {
        this.slot = slot;
    }

    public interface UnionFullScreenVideoAdListener {
        void onError(int code, String message);

        void onLoad(UnionFullScreenVideoAd ad);
    }

    public interface UnionFullScreenAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    public String source() {
        return "liquid";
    }

    /** The stand-in is unpaid. */
    public String getCpm() {
        return "0";
    }

    public String getId() {
        return String.valueOf(slot.slotId);
    }

    public boolean isClose() {
        return false;
    }

    public boolean isApp() {
        return false;
    }

    public void setUnionFullScreenAdInteractionListener(UnionFullScreenAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Plays once: show now, complete and close after the same times as a reward video. */
    public void showFullScreenVideoAd(Context context) {
        if (listener == null) {
            return;
        }
        handler.post(listener::onAdShow);
        handler.postDelayed(listener::onVideoComplete, UnionRewardVideoAd.PLAY_MILLIS);
        handler.postDelayed(listener::onAdClose, UnionRewardVideoAd.PLAY_MILLIS + UnionRewardVideoAd.CLOSE_MILLIS);
    }
}
