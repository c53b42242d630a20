// Stand-in for the content SDK's draw (vertical short-video feed) widget (com.bytedance.sdk.dp): plain feed pages that "play" on the main thread and report to the draw and ad listeners.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.core.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DPDrawWidget implements IDPWidget {
    private final DrawFragment fragment = new DrawFragment();

    public DPDrawWidget(DPWidgetDrawParams params) {
        if (params.listener != null) {
            fragment.drawListener = params.listener;
        }
        if (params.adListener != null) {
            fragment.adListener = params.adListener;
        }
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void destroy() {
        fragment.release();
    }

    /**
     * Holds the feed's pager (id ttdp_draw_pager). The selected item plays while the fragment is
     * resumed and visible: a video for VIDEO_MILLIS, then it completes and plays again; every
     * AD_INTERVAL-th item is an ad that plays once for AD_MILLIS. A tap pauses or continues a video
     * and clicks an ad.
     */
    public static class DrawFragment extends Fragment implements VerticalViewPager.Pages {
        static final int PAGE_SIZE = 10;
        static final int AD_INTERVAL = 5;
        static final long VIDEO_MILLIS = 8000;
        static final long AD_MILLIS = 5000;

        IDPDrawListener drawListener = new IDPDrawListener() {
        };
        IDPAdListener adListener = new IDPAdListener() {
        };
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable completion = this::onItemCompleted;
        private final List<Map<String, Object>> items = new ArrayList<>();
        private VerticalViewPager pager;
        private boolean resumed;
        private boolean released;
        private int selected = -1;
        private boolean started;
        private boolean paused;
        private boolean completed;
        private long endTime;
        private long remaining;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Context context = inflater.getContext();
            pager = new VerticalViewPager(context, this);
            int id = context.getResources().getIdentifier("ttdp_draw_pager", "id", context.getPackageName());
            if (id != 0) {
                pager.setId(id);
            }
            selected = -1;
            started = false;
            pager.setCurrentItem(0);
            return pager;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            handler.removeCallbacks(completion);
            pager = null;
        }

        @Override
        public void onResume() {
            super.onResume();
            resumed = true;
            updatePlayback();
        }

        @Override
        public void onPause() {
            super.onPause();
            resumed = false;
            updatePlayback();
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            updatePlayback();
        }

        void release() {
            released = true;
            handler.removeCallbacks(completion);
        }

        @Override
        public View createPage(int position) {
            while (position + 2 >= items.size()) {
                loadMore();
            }
            // Each page is only a text view showing a title or "Ad" on a colored background, where
            // the content SDK shows a playing video or ad.
            TextView page = new TextView(getContext());
            page.setGravity(Gravity.CENTER);
            page.setTextColor(Color.WHITE);
            page.setTextSize(24);
            if (isAd(position)) {
                page.setText("Ad");
                page.setBackgroundColor(Color.rgb(140, 70, 0));
            } else {
                page.setText((String) items.get(position).get("title"));
                page.setBackgroundColor(position % 2 == 0 ? Color.rgb(20, 30, 60) : Color.rgb(50, 20, 60));
            }
            return page;
        }

        @Override
        public void onPageSelected(int position) {
            int previous = selected;
            selected = position;
            if (previous >= 0) {
                handler.removeCallbacks(completion);
                if (started && !isAd(previous)) {
                    drawListener.onDPVideoOver(items.get(previous));
                }
                started = false;
                drawListener.onDPPageChange(position, items.get(position));
            }
            updatePlayback();
        }

        @Override
        public void onTap() {
            if (selected < 0 || !started || released) {
                return;
            }
            if (isAd(selected)) {
                adListener.onDPAdClicked(items.get(selected));
            } else if (paused) {
                continuePlay();
            } else if (!completed) {
                pausePlay();
            }
        }

        /**
         * Items are made up on the spot, ten at a time, and the request callbacks fire at once on
         * the calling thread; no network request is made, unlike the content SDK, which loads its
         * feed from its service.
         */
        private void loadMore() {
            Map<String, Object> request = new HashMap<>();
            request.put("count", PAGE_SIZE);
            drawListener.onDPRequestStart(request);
            List<Map<String, Object>> videos = new ArrayList<>();
            for (int i = 0; i < PAGE_SIZE; i++) {
                int position = items.size();
                Map<String, Object> item = new HashMap<>();
                if (isAd(position)) {
                    item.put("ad_id", "ad_" + position);
                } else {
                    item.put("group_id", String.valueOf(position + 1));
                    item.put("title", "Video " + (position + 1));
                    item.put("video_duration", (int) (VIDEO_MILLIS / 1000));
                    videos.add(item);
                }
                items.add(item);
            }
            drawListener.onDPRequestSuccess(videos);
            if (items.size() == PAGE_SIZE) {
                drawListener.onDPRefreshFinish();
            }
        }

        private static boolean isAd(int position) {
            return position % AD_INTERVAL == AD_INTERVAL - 1;
        }

        private void updatePlayback() {
            if (pager == null || selected < 0 || released) {
                return;
            }
            if (resumed && getUserVisibleHint()) {
                if (!started) {
                    start();
                } else if (paused) {
                    continuePlay();
                }
            } else if (started && !paused && !completed) {
                pausePlay();
            }
        }

        private void start() {
            started = true;
            paused = false;
            completed = false;
            Map<String, Object> item = items.get(selected);
            if (isAd(selected)) {
                adListener.onDPAdRequest(item);
                adListener.onDPAdRequestSuccess(item);
                adListener.onDPAdShow(item);
                adListener.onDPAdPlayStart(item);
                schedule(AD_MILLIS);
            } else {
                drawListener.onDPVideoPlay(item);
                schedule(VIDEO_MILLIS);
            }
        }

        /**
         * Play time here is only a main-thread timer with no media behind it, so pausing and
         * continuing just save and restore the time left.
         */
        private void schedule(long millis) {
            endTime = SystemClock.uptimeMillis() + millis;
            handler.postDelayed(completion, millis);
        }

        private void pausePlay() {
            handler.removeCallbacks(completion);
            remaining = Math.max(0, endTime - SystemClock.uptimeMillis());
            paused = true;
            if (isAd(selected)) {
                adListener.onDPAdPlayPause(items.get(selected));
            } else {
                drawListener.onDPVideoPause(items.get(selected));
            }
        }

        private void continuePlay() {
            paused = false;
            if (isAd(selected)) {
                adListener.onDPAdPlayContinue(items.get(selected));
            } else {
                drawListener.onDPVideoContinue(items.get(selected));
            }
            schedule(remaining);
        }

        private void onItemCompleted() {
            completed = true;
            if (isAd(selected)) {
                adListener.onDPAdPlayComplete(items.get(selected));
                return;
            }
            drawListener.onDPVideoCompletion(items.get(selected));
            // A finished video plays again from the start.
            started = false;
            updatePlayback();
        }
    }
}
