// Stand-in for the in-house ad union SDK's ad manager (com.liquid.union.sdk): every load answers on the main thread with a local stand-in ad.
package com.liquid.union.sdk;

import android.os.Handler;
import android.os.Looper;

public class UnionAdManager {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, long timeout) {
        if (listener != null) {
            handler.post(() -> listener.onLoad(new UnionSplashAd(slot)));
        }
    }

    /** Loads a reward video; the stand-in always serves the reward kind, so fullScreenListener is not called. */
    public void loadUnionVideoAd(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener,
                                 UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener) {
        if (rewardListener != null) {
            handler.post(() -> rewardListener.onLoad(new UnionRewardVideoAd(slot)));
        }
    }
}
