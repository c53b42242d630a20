/*
 * Shows a ring countdown that fills a progress bar while counting the displayed cash up, then asks
 * the server for the red-packet reward when the ring completes. startCountdown builds a
 * ValueAnimator whose end listener calls updateMoneyText and fetchRedPacket. The reward response
 * then opens a dialog, forces a rewarded video, or shows a short notice or a doubling prompt whose
 * timed hide can start the next round. Tapping the doubling prompt plays an optional video, and a
 * completed video sends a second reward request. PlaybackManager callbacks pause or resume the
 * round, and flags on HomeActivity and LoginManager share state with the rest of the app.
 */
package com.dalnora.pack.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.appbox.baseutils.ClickFilter;
import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.R;
import com.dalnora.pack.ads.AdManager;
import com.dalnora.pack.config.AppConfig;
import com.dalnora.pack.databinding.RoundViewBinding;
import com.dalnora.pack.dialog.AppDialogs;
import com.dalnora.pack.events.EventTracker;
import com.dalnora.pack.fragment.withdraw.entry.PublicRewardEntry;
import com.dalnora.pack.login.LoginManager;
import com.dalnora.pack.media.AudioPlayer;
import com.dalnora.pack.message.LottieRedMessageEvent;
import com.dalnora.pack.message.MessageEvent;
import com.dalnora.pack.utils.CashFormatter;
import com.dalnora.pack.utils.GuideAnimationUtils;
import com.dalnora.pack.utils.PlaybackManager;
import com.dalnora.pack.utils.RewardRequester;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class RoundView extends RelativeLayout implements View.OnClickListener, PlaybackManager.PlaybackListener {
    private Context context;
    /**
     * Loaded once in initView and reused for both the notice and the doubling prompt; fillAfter
     * keeps its final frame after it ends.
     */
    Animation scaleAnimation;
    private Runnable noticeHideRunnable;
    //倒计时动画是否已结束
    private boolean animationEnded = false;
    public RoundViewBinding binding;
    private final DecimalFormat moneyFormat = new DecimalFormat("0.00");
    /**
     * True when the current round used the 5-second guide duration; fetchRedPacket then shows the
     * short notice instead of the doubling prompt.
     */
    private boolean shortCountdown = false;
    /**
     * Null between rounds; each reward response clears it so that resumeCountdown builds a fresh
     * animator instead of resuming one that has already ended.
     */
    private ValueAnimator countdownAnimator;
    /**
     * Set while a notice or doubling prompt is on screen; resumeCountdown returns early, so no new
     * round starts until the prompt is tapped or hidden.
     */
    private boolean doubleVisible = false;

    public RoundView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Cash of the round that just ended, captured in updateMoneyText before fetchRedPacket
     * overwrites currentCash with next_cash; onClick bases the doubled amount on it.
     */
    private double cashAmount;

    /**
     * Runs when a round ends. Amounts under 0.01 blank the label, so 0.005 shows nothing while
     * 0.36 shows +0.36元.
     */
    private void updateMoneyText() {
        cashAmount = LoginManager.getInstance().currentCash;
        if (LoginManager.getInstance().currentCash >= 0.01) {
            binding.roundMoneyTv.setText("+" + moneyFormat.format(LoginManager.getInstance().currentCash) + "元");
        } else {
            binding.roundMoneyTv.setText("");
        }
    }

    /**
     * Kept in a field so that onClick and onDetachedFromWindow can remove this same instance
     * before its delay runs.
     */
    private final Runnable hideDoubleRunnable = this::resetDouble;

    /**
     * Called at the start of each round. It hides any leftover doubling prompt and shrinks longer
     * amounts: 12.34 has five characters and gets size 10, 1.23 has four and gets 12. A balance of
     * zero or less leaves the size unchanged.
     */
    private void updateMoneyTextSize() {
        binding.circleDoubleRl.setVisibility(GONE);
        binding.circleDoubleRl.clearAnimation();
        if (LoginManager.getInstance().currentCash > 0) {
            if (moneyFormat.format(LoginManager.getInstance().currentCash).length() > 4) {
                binding.roundMoneyTv.setTextSize(10);
            } else {
                binding.roundMoneyTv.setTextSize(12);
            }
        }
    }

    /**
     * Requests the finished round's reward; the response's next_cash becomes the amount the next
     * round counts up to.
     */
    private void fetchRedPacket(){
        RewardRequester.requestReward(RewardRequester.buildParams(false, "update_red", "", ""), new RewardRequester.RewardCallback() {
            @Override
            public void onSuccess(PublicRewardEntry result) {
                 countdownAnimator = null;
                PublicRewardEntry.DataDTO dataDTO = result.getData();
                LoginManager.getInstance().currentCash = dataDTO.getNext_cash();
                RewardRequester.rewardAmount = dataDTO.getCash();
                EventBus.getDefault().post(new LottieRedMessageEvent(LottieRedMessageEvent.LOTTIE_RED_CIRCLE, dataDTO.getCash()));
                HomeActivity.isAutoShowEggDialog = false;
                // A ring taken off the window meanwhile shows nothing more.
                if (binding == null) {
                    return;
                }
                // Checked in this order: withdrawal guide dialog, then forced video, otherwise a
                // tip that blocks the next round until it is hidden.
                if (dataDTO.isExtract_cash_guide()) {
                    AppDialogs.showSlotDialog(context, 0, 0, 3, 0);
                } else if (dataDTO.isForced_video()) {
                    if (!TextUtils.isEmpty(dataDTO.getForced_msg())) {
                        AppDialogs.showToast(dataDTO.getForced_msg());
                    }
                    playAdVideo(true);
                } else {
                    doubleVisible = true;
                    // A guide round shows a notice for 5000 ms; hideNotice then clears
                    // doubleVisible and may start the next round.
                    if (shortCountdown) {
                        binding.circleNoticeTv2.setVisibility(VISIBLE);
                        noticeHideRunnable = this::hideNotice;
                        binding.circleNoticeTv2.postDelayed(noticeHideRunnable, 5000);
                        binding.circleNoticeTv2.startAnimation(scaleAnimation);
                        binding.circleNoticeTv2.setText(Html.fromHtml("每转满1圈<br><font color = '#F93B63'>即可领取大额红包<font>"));
                    } else {
                        HomeActivity.isAutoShowEggDialog = true;
                        binding.circleDoubleRl.setVisibility(VISIBLE);
                        String desc;
                        // Example: rewardRate 5 and cash 0.2 give formatCash(1.0); a cash below
                        // 0.01 falls back to the fixed text.
                        if (dataDTO.getCash() < 0.01) {
                            desc = "最高可得1元";
                        } else {
                            desc = "最高可得" + CashFormatter.formatCash(AppConfig.rewardRate * dataDTO.getCash()) + "元";
                        }
                        binding.circleNoticeTv.setText(desc);
                        // After doubleTipSeconds the prompt hides itself through resetDouble,
                        // unless onClick removes this callback first.
                        binding.circleDoubleRl.postDelayed(hideDoubleRunnable, AppConfig.doubleTipSeconds * 1000L);
                        binding.circleDoubleRl.startAnimation(scaleAnimation);
                    }
                }
            }

            @Override
            public void onFailure() {
                // Cleared so that the next resumeCountdown starts a new round.
                countdownAnimator = null;
            }

            // Starts the next round only while a video is playing and the ring is in use, as
            // resetDouble does, and then sets the guide flag.
            private void hideNotice() {
                binding.circleNoticeTv2.setVisibility(GONE);
                binding.circleNoticeTv2.clearAnimation();
                if (HomeActivity.isVideoPlaying && HomeActivity.isAboutCircle) {
                    startCountdown();
                }
                doubleVisible = false;
                binding.circleNoticeTv2.removeCallbacks(noticeHideRunnable);
                GuideAnimationUtils.showGuide = true;
            }
        });
    }

    /**
     * Timed end of the doubling prompt: hides it, starts the next round under the same conditions
     * as hideNotice, and unblocks resumeCountdown.
     */
    private void resetDouble() {
        binding.circleDoubleRl.setVisibility(GONE);
        binding.circleDoubleRl.clearAnimation();
        if (HomeActivity.isVideoPlaying && HomeActivity.isAboutCircle) {
            startCountdown();
        }
        doubleVisible = false;
    }

    /**
     * isForced picks the forced or normal ad slot id and the ad_type reported when the ad shows. A
     * sound plays before the ad is requested.
     */
    private void playAdVideo(boolean isForced){
        AudioPlayer.getInstance().playRawOnce(context, R.raw.ad_before);
        AdManager.getInstance().loadRewardVideo(new AdManager.RewardListener() {
            @Override
            public void onComplete(String message) {
            }

            @Override
            public void onError(String message) {
                // Each outcome without a reward re-enables the egg dialog and asks LoginManager to
                // post a public message update.
                HomeActivity.isAutoShowEggDialog = true;
                LoginManager.getInstance().postPublicMsgUpdate();
            }

            @Override
            public void onShow(String entrance) {

                HashMap<String, String> map = new HashMap<>();
                map.put("ad_type", isForced?"force_video":"double_video");
                EventTracker.trackEvent("b_ad_show", map);

            }

            @Override
            public void onClose(String tag, boolean isCompleted, String cpm, String adId, String source, boolean isClose, boolean isApp) {
                // A skipped video shows its failure toast 500 ms after the close rather than at
                // once.
                if (!isCompleted) {
                    binding.getRoot().postDelayed(() -> {
                        AppDialogs.showToast("跳过视频<br>" +
                                "奖励发放失败");
                        HomeActivity.isAutoShowEggDialog = true;
                        LoginManager.getInstance().postPublicMsgUpdate();
                    }, 500);
                } else {
                    // Only a completed video triggers the second reward request, which carries the
                    // ad's cpm, id, source and flags.
                    RewardRequester.requestReward(RewardRequester.buildParams(true, "update_red", "", "", cpm, isApp, adId, source, isClose), new RewardRequester.RewardCallback() {
                        @Override
                        public void onSuccess(PublicRewardEntry result) {
                            // Exceptions while reading the response are printed and not passed on.
                            try {
                                PublicRewardEntry.DataDTO dataDTO = result.getData();
                                double cash = dataDTO.getCash();
                                HomeActivity.isAutoShowEggDialog = true;
                                EventBus.getDefault().post(new LottieRedMessageEvent(LottieRedMessageEvent.LOTTIE_RED, cash));

                                // The automatic cash event is posted 1 s later and only when
                                // auto_extract is present and its can_do is true.
                                if (dataDTO.getAuto_extract() != null) {
                                    if(dataDTO.getAuto_extract().isCan_do())
                                    binding.getRoot().postDelayed(() -> {
                                        EventBus.getDefault().post(new MessageEvent(MessageEvent.AD_AUTO_CASH, dataDTO.getAuto_extract().getCash()));
                                    }, 1000);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure() {
                            HomeActivity.isAutoShowEggDialog = true;
                            LoginManager.getInstance().postPublicMsgUpdate();
                        }
                    });
                }
            }
        },isForced?AdManager.getSidF(): AdManager.getSidN(),null);
    }

    /**
     * Registers for playback callbacks before inflating; onDetachedFromWindow removes the
     * registration. The whole view is the click target.
     */
    private void initView() {
        PlaybackManager.getInstance().addListener(this);
        binding = RoundViewBinding.inflate(LayoutInflater.from(context), this, true);
        setOnClickListener(this);
        scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_double_bt);
        scaleAnimation.setFillAfter(true);
    }

    @Override
    public void onClick(View v) {
        // Repeated fast clicks on the same id are dropped.
        if (ClickFilter.isFastClick(v.getId())) {
            return;
        }
        // A visible doubling prompt turns the tap into an optional video; its pending hide is
        // removed first, so resetDouble cannot also start a round.
        if (binding.circleDoubleRl.getVisibility() == VISIBLE) {
            doubleVisible = false;
            binding.circleDoubleRl.setVisibility(GONE);
            binding.circleDoubleRl.clearAnimation();
            binding.circleDoubleRl.removeCallbacks(hideDoubleRunnable);
            String desc;
            // Example: cashAmount 0.3 and rewardRate 3 show formatCash(0.9); below 0.01 the toast
            // says 1元.
            if (cashAmount < 0.01) {
                desc = "1元";
            } else {
                desc = CashFormatter.formatCash(cashAmount*AppConfig.rewardRate) + "元";
            }
            AppDialogs.showToast("看完视频<br>" +
                    "<font color = '#FFDA50'>最高可得" + desc + "</font>");

            playAdVideo(false);
        } else {
            // Without the prompt, taps while the ring is in use do nothing; otherwise a toast says
            // repeated viewing earns nothing more.
            if(HomeActivity.isAboutCircle){
                return;
            }
            AppDialogs.showToastWithSize("重复观看视频不累积赚钱呦", 20);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending hide callbacks read binding, which is set to null below, so they are removed
        // first.
        if (hideDoubleRunnable != null) {
            binding.circleDoubleRl.removeCallbacks(hideDoubleRunnable);
        }
        if (noticeHideRunnable != null) {
            binding.circleNoticeTv2.removeCallbacks(noticeHideRunnable);
        }
        PlaybackManager.getInstance().removeListener(this);
        // A running round would reach the binding from its listeners.
        cancelCountdown();
        // 释放资源等操作
        binding = null;
    }

    /**
     * Lets callers overwrite the flag that startCountdown clears and the end of a round sets.
     */
    public void setAnimationEnd(boolean animationEnd) {
        animationEnded = animationEnd;
    }

    @Override
    public void onResume() {
        // A playback resume pauses the round; onPause below resumes it.
        pauseCountdown();
    }

    /**
     * Starts a new round when none exists, else resumes the paused animator; does nothing while a
     * prompt is showing.
     */
    public void resumeCountdown() {

        if (doubleVisible){
            return;
        }

        if (countdownAnimator == null) {
            startCountdown();
        } else {
            countdownAnimator.resume();
        }
    }

    /**
     * Each call discards any previous round. The animator counts 0 to 1000 linearly over
     * countdownSeconds, or over 5 s while the guide is enabled; its end clears the guide flag, so
     * the next round is not a guide round.
     */
    public void startCountdown() {
        updateMoneyTextSize();
        cancelCountdown();
        animationEnded = false;
        long durationTime = AppConfig.countdownSeconds * 1000L;
        shortCountdown = false;
        if (LoginManager.getInstance().guideEnabled) {
            durationTime = 5 * 1000L;
            shortCountdown = true;
        }

        countdownAnimator = ValueAnimator.ofInt(0, 1000).setDuration(durationTime);
        countdownAnimator.setInterpolator(new LinearInterpolator());
        countdownAnimator.addUpdateListener(this::onCountdownUpdate);
        countdownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LoginManager.getInstance().guideEnabled = false;
                updateMoneyText();
                animationEnded = true;
                fetchRedPacket();
            }
        });
        countdownAnimator.setRepeatCount(0);
        countdownAnimator.setRepeatMode(ValueAnimator.RESTART);
        countdownAnimator.start();
    }

    /**
     * Listeners are removed before cancel because ValueAnimator.cancel also fires onAnimationEnd,
     * which would otherwise fetch a reward for an unfinished round. The field itself stays set.
     */
    public void cancelCountdown() {
        if (countdownAnimator != null) {
            countdownAnimator.removeAllListeners();
            countdownAnimator.removeAllUpdateListeners();
            countdownAnimator.cancel();
        }
    }

    @Override
    public void onPause() {
        resumeCountdown();
    }

    public void pauseCountdown() {
        if (countdownAnimator != null) {
            countdownAnimator.pause();
        }
    }

    /**
     * Shows currentCash scaled by value/1000, rounded half up to cents and never below 0.01: cash
     * 0.36 at value 250 gives 0.09, at value 0 gives 0.01. The same value feeds the progress bar.
     */
    private void onCountdownUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        if (LoginManager.getInstance().currentCash >= 0.01) {
            binding.roundMoneyTv.setText("+" + moneyFormat.format(Math.max((BigDecimal.valueOf(LoginManager.getInstance().currentCash).multiply(BigDecimal.valueOf(value))).divide(BigDecimal.valueOf(1000), 2, RoundingMode.HALF_UP).doubleValue(), 0.01)) + "元");
        } else {
            binding.roundMoneyTv.setText("");
        }
        binding.progressBar.setProgress(value);
    }
}
