package com.dalnora.pack.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * The pulsing hand that points at what to tap.
 */
public class GuideAnimationUtils {

    /**
     * Whether the video page shows its scroll guide after the next finished video. The ring sets
     * it once the new-user notice is gone; the video page clears it when the guide shows.
     */
    public static boolean showGuide = false;

    public static void showGuide(View view) {
        startAnimation(view);
    }

    public static void hideGuide(View view) {
        stopAnimation(view);
        view.setVisibility(View.GONE);
    }

    /**
     * Shows the view and pulses it until stopAnimation.
     */
    public static void startAnimation(View view) {
        view.setVisibility(View.VISIBLE);
        ScaleAnimation pulse = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(500);
        pulse.setRepeatCount(Animation.INFINITE);
        pulse.setRepeatMode(Animation.REVERSE);
        view.startAnimation(pulse);
    }

    public static void stopAnimation(View view) {
        view.clearAnimation();
        view.setVisibility(View.INVISIBLE);
    }
}
