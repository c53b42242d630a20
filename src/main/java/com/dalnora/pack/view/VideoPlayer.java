/*
 * Customises a JzvdStd video player. A tap on the video surface toggles pause and resume, a
 * centered toast replaces the library's mobile-data warning, and control visibility is forced into
 * a fixed look. The poster image stays up while the video prepares and is hidden by
 * setBufferProgress once buffering passes 2. Library calls that may throw are caught and logged.
 * The tap handler relies on isPlaying, which also shows or hides startLayout as a side effect.
 */
package com.dalnora.pack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.appbox.baseutils.AppContextHolder;
import com.appbox.baseutils.LogUtil;
import com.dalnora.pack.BaseApplication;
import com.dalnora.pack.R;
import com.liquid.adx.sdk.utils.NetworkUtils;

public class VideoPlayer extends JzvdStd {

    public LinearLayout startLayout;
    /**
     * Static, so one flag is shared by every player; while it is set, no further toast is built.
     */
    public static boolean wifiTipShowing;
    public int bufferProgress = 0;

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showWifiDialog() {
        try {
            // Shows the toast only off wifi, and only when the library's own warning-shown flag is
            // unset.
            if (!JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                if (wifiTipShowing) {
                    return;
                }
                wifiTipShowing = true;
                Toast toast = new Toast(BaseApplication.getAppContext());
                View view = LayoutInflater.from(AppContextHolder.getInstance().getContext()).inflate(R.layout.video_net_tips, null);
                TextView desc = view.findViewById(R.id.tv_desc);
                desc.setText("当前非wifi环境，请注意流量消耗");// 弹出弹窗设置，代替系统
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();

            }
        } catch (Exception e) {
            LogUtil.d("JZVD", "showWifiDialog error:" + e.getMessage());
        }

    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Static library setting, so it changes how video images are scaled for every player, not
        // only this one.
        JzvdStd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);
        try {
            View surfaceContainer = findViewById(R.id.surface_container);
            startLayout = findViewById(R.id.start_layout);
            surfaceContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a network the tap is ignored, so playback state and the start_other
                    // overlay stay unchanged.
                    if (NetworkUtils.isNetworkAvailable(getContext()) == false) {
                        return;
                    }
                    // isPlaying runs first and updates startLayout, so each tap also refreshes
                    // that view. start_other is then shown while paused and hidden after resuming.
                    if (isPlaying()) {
                        Jzvd.goOnPlayOnPause();
                        findViewById(R.id.start_other).setVisibility(View.VISIBLE);
                        return;
                    }
                    Jzvd.goOnPlayOnResume();
                    findViewById(R.id.start_other).setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            LogUtil.d("JZVD", "init error:" + e.getMessage());
        }
    }

    /**
     * Not a pure query: while playing it also shows startLayout, in the normal state it hides it.
     */
    private boolean isPlaying() {

        LogUtil.d("bobge", "currentState:" + state);
        if (state == STATE_PLAYING) {
            startLayout.setVisibility(View.VISIBLE);
            return true;
        } else if (state == STATE_NORMAL) {
            startLayout.setVisibility(View.GONE);
            return false;
        } else {
            return false;
        }

    }

    @Override
    public void changeUIToPreparingPlaying() {
        super.changeUIToPreparingPlaying();
        // Keeps the poster over the surface while the video prepares; setBufferProgress hides it
        // later.
        posterImageView.setVisibility(VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_play_video_layout;
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        LogUtil.e("JZVD", "SmallVideoPlayer Error:" + what + " extra:" + extra);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int posterImg, int
            bottomPro, int retryLayout) {
        // Whatever per-state visibility the parent applies, the bottom progress bar ends up
        // visible, the loading spinner gone and the start button invisible.
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, posterImg, bottomPro, retryLayout);
        bottomProgressBar.setVisibility(VISIBLE);
        loadingProgressBar.setVisibility(GONE);
        startButton.setVisibility(INVISIBLE);
    }

    @Override
    public void updateStartImage() {
        // The parent's version is not called. Playing and auto-complete hide the button with GONE,
        // and an error keeps its space with INVISIBLE. Every other state only swaps in the play
        // image without touching visibility.
        if (state == STATE_PLAYING) {
            startButton.setVisibility(View.GONE);
        } else if (state == STATE_ERROR) {
            startButton.setVisibility(View.INVISIBLE);
        } else if (state == STATE_AUTO_COMPLETE) {
            startButton.setVisibility(View.GONE);
        } else {
            startButton.setImageResource(R.drawable.jz_click_play_selector);
        }
        replayTextView.setVisibility(View.GONE);
    }

    public void startVideo() {
        try {
            // The log call runs isPlaying, so starting also shows or hides startLayout for the
            // current state.
            LogUtil.d("bobge", "startVideo isPlay() " + isPlaying());
            super.startVideo();
        } catch (Exception e) {
            LogUtil.e("JZVD", "startVideo error:" + e.getMessage());
        }
    }

    @Override
    public void setBufferProgress(int bufferProgress) {
        super.setBufferProgress(bufferProgress);
        this.bufferProgress = bufferProgress;
        // The poster stays until buffering exceeds 2: a progress of 2 keeps it, while 3 hides it.
        // Only a poster that is still visible is changed.
        if (bufferProgress > 2 && posterImageView.getVisibility() == VISIBLE) {
            posterImageView.setVisibility(GONE);
        }
    }
}
