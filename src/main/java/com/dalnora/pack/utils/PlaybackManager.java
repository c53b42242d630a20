package com.dalnora.pack.utils;

import android.os.Handler;
import android.os.Looper;

import com.dalnora.pack.HomeActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the listeners when feed playback starts and stops. pauseAll is called while a feed video
 * or ad plays and reaches each listener's onPause; resumeAll is called when playback stops and
 * reaches each listener's onResume. Listeners are called on the main thread.
 */
public class PlaybackManager {

    private static PlaybackManager instance;
    private final List<PlaybackListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface PlaybackListener {
        void onResume();

        void onPause();
    }

    public static synchronized PlaybackManager getInstance() {
        if (instance == null) {
            instance = new PlaybackManager();
        }
        return instance;
    }

    public void addListener(PlaybackListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PlaybackListener listener) {
        listeners.remove(listener);
    }

    public void pauseAll() {
        HomeActivity.isVideoPlaying = true;
        runOnMain(() -> {
            for (PlaybackListener listener : listeners) {
                listener.onPause();
            }
        });
    }

    /**
     * reason: 0 request failed, completion or page change; 1 video paused; 2 ad fill failed; 3 ad
     * paused; 4 ad completed.
     */
    public void resumeAll(int reason) {
        HomeActivity.isVideoPlaying = false;
        runOnMain(() -> {
            for (PlaybackListener listener : listeners) {
                listener.onResume();
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
