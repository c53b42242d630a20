// Stand-in for the in-house ad union SDK's splash ad (com.liquid.union.sdk): renders a plain ad view into its container and times over.
package com.liquid.union.sdk;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UnionSplashAd {
    /** How long the splash shows before it times over, in milliseconds. */
    static final long SHOW_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UnionAdSlot slot;
    private InteractionListener interactionListener;
    private boolean finished;

    UnionSplashAd(UnionAdSlot slot) {
        this.slot = slot;
    }

    public interface UnionSplashAdListener {
        void onTimeout();

        void onError(int code, String message);

        void onLoad(UnionSplashAd splashAd);

        void onZoomOut();

        boolean isSupportZoomOut();
    }

    public interface InteractionListener {
        void onAdShow(View view);

        void onAdClick(View view);

        void onAdSkip();

        void onAdTimeOver();
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    /** Adds the ad view to container, reports the show, and times over after SHOW_MILLIS unless skipped. */
    public boolean render(ViewGroup container) {
        if (container == null) {
            return false;
        }
        FrameLayout adView = new FrameLayout(container.getContext());
        adView.setBackgroundColor(Color.rgb(40, 70, 140));
        TextView label = new TextView(container.getContext());
        label.setText("Ad " + slot.slotId);
        label.setTextColor(Color.WHITE);
        label.setTextSize(28);
        adView.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView skip = new TextView(container.getContext());
        skip.setText("Skip");
        skip.setTextColor(Color.BLACK);
        skip.setBackgroundColor(Color.rgb(230, 230, 230));
        skip.setPadding(32, 16, 32, 16);
        adView.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        adView.setOnClickListener(v -> {
            if (interactionListener != null) {
                interactionListener.onAdClick(v);
            }
        });
        skip.setOnClickListener(v -> finish(true));
        container.removeAllViews();
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(() -> {
            if (interactionListener != null) {
                interactionListener.onAdShow(adView);
            }
        });
        handler.postDelayed(() -> finish(false), SHOW_MILLIS);
        return true;
    }

    private void finish(boolean skipped) {
        if (finished) {
            return;
        }
        finished = true;
        handler.removeCallbacksAndMessages(null);
        if (interactionListener == null) {
            return;
        }
        if (skipped) {
            interactionListener.onAdSkip();
        } else {
            interactionListener.onAdTimeOver();
        }
    }
}
