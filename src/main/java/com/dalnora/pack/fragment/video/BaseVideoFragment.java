/*
 * Base for the video-feed screen: it inflates the shared layout, lets a subclass create the feed
 * widget, and runs the overlays around it. onCreateView registers with EventBus and LoginManager,
 * wires clicks, may show the first-run guide, calls initDrawWidget, then sets up the barrage and
 * the gold egg from the user's draw data. Main-thread event handlers forward play or pause to the
 * subclass, play reward animations and show win messages. The barrage switch is the stored
 * key_barrage_status preference, on by default, and pause, resume and the toggle click all read
 * it.
 */
package com.dalnora.pack.fragment.video;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.appbox.baseutils.ClickFilter;
import com.appbox.baseutils.SpUtils;
import com.dalnora.pack.R;
import com.dalnora.pack.base.BaseFragment;
import com.dalnora.pack.config.AppConfig;
import com.dalnora.pack.databinding.FragmentVideoBinding;
import com.dalnora.pack.dialog.AppDialogs;
import com.dalnora.pack.dialog.EggDialog;
import com.dalnora.pack.events.EventTracker;
import com.dalnora.pack.fragment.video.entity.BaseEntity;
import com.dalnora.pack.login.LoginManager;
import com.dalnora.pack.message.BarrageMessageEvent;
import com.dalnora.pack.message.ControlVideoMessageEvent;
import com.dalnora.pack.message.LottieRedMessageEvent;
import com.dalnora.pack.utils.CashFormatter;
import com.dalnora.pack.utils.GuideAnimationUtils;
import com.dalnora.pack.utils.RewardRequester;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseVideoFragment extends BaseFragment implements View.OnClickListener, LoginManager.AccountListener {
    private static final String TAG = "BaseVideoFragment";

    public Context mContext;
    /**
     * Non-null only from onCreateView until onDestroyView; code that can run later, such as the
     * delayed guide hide, has to check it.
     */
    private FragmentVideoBinding binding;
    private Animation eggAnimation;
    private EggDialog eggDialog;


    /**
     * Called from onCreateView after the binding and click listeners exist and before initData, so
     * an implementation can use the binding.
     */
    protected abstract void initDrawWidget();

    /**
     * Invoked only from the ControlVideoMessageEvent handler and only while getUserVisibleHint()
     * is true: with true for SHOW_VIDEO and false for PAUSE_VIDEO.
     */
    protected abstract void setFragmentUserVisibleHint(boolean isVisible);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentVideoBinding.inflate(getLayoutInflater());
        addListener();
        // initViews must run before initData because it loads eggAnimation, which updatePublicMsg
        // starts on the pop text and which would still be null otherwise.
        initViews();
        initDrawWidget();
        initData();
        return binding.getRoot();
    }

    private void addListener() {
        // EventBus refuses to register the same subscriber twice, so this call is paired with the
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);
        LoginManager.getInstance().addListener(this);
    }


    private void initViews() {
        binding.goldEgg.setOnClickListener(this);
        showNewUserGuideDialog();
        eggAnimation = AnimationUtils.loadAnimation(mContext, R.anim.egg_poo_animation);
        eggAnimation.setFillAfter(true);

    }

    /**
     * 新手引导
     */
    private void showNewUserGuideDialog() {
        // The stored is_first_enter_home flag defaults to true. When newUserGuideState is 1 the
        // method returns before clearing the flag, so a later entry under another state can still
        // show the guide.
        if (!SpUtils.getBoolean("is_first_enter_home", true) || AppConfig.newUserGuideState == 1) {
            return;
        }
        SpUtils.putBoolean("is_first_enter_home", false);
        AppDialogs.showNewUserGuide(mContext);
    }

    private void initData() {
        initBarrageView();
        updatePublicMsg();
    }

    /**
     * 控制视频可见状态
     *
     * @param event 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ControlVideoMessageEvent event) {
        // Other message codes are ignored, and nothing is forwarded while this fragment's
        // user-visible hint is false.
        switch (event.messageCode) {
            case ControlVideoMessageEvent.SHOW_VIDEO: //展示视频
                if (getUserVisibleHint()) {
                    setFragmentUserVisibleHint(true);
                }
                break;
            case ControlVideoMessageEvent.PAUSE_VIDEO: //暂停视频
                if (getUserVisibleHint()) {
                    setFragmentUserVisibleHint(false);
                }
                break;
        }
    }

    /**
     * 刷新更新toast
     *
     * @param event 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LottieRedMessageEvent event) {
        switch (event.messageCode) {
            case LottieRedMessageEvent.LOTTIE_RED:
                // The toast shows the formatted sum of event.cash and RewardRequester.rewardAmount
                // followed by 元; with 0.3 and 0.2 the formatter receives 0.5.
                binding.rewardCashToast.tvToastCash.setText(CashFormatter.formatCash(event.cash + RewardRequester.rewardAmount) + "元");
                RewardRequester.showReward(mContext, false, binding.centerRewardLottie, event.cash, binding.rewardCashToast.getRoot());
                break;
            // The circle variant plays on circleRewardLottie and passes no toast view, so the cash
            // toast text is left unchanged.
            case LottieRedMessageEvent.LOTTIE_RED_CIRCLE:
                RewardRequester.showReward(mContext, true, binding.circleRewardLottie, event.cash);
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the views are not held after destruction; the pending guide-hide runnable
        // checks for null because of this.
        binding = null;
        LoginManager.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (SpUtils.getBoolean("key_barrage_status", true)) {
            binding.barrageView.reset();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SpUtils.getBoolean("key_barrage_status", true)) {
            binding.barrageView.loadMessages();
            // onPause's reset() hid it, and a fade-in never runs on a GONE view.
            binding.barrageView.setVisibility(View.VISIBLE);
        }
    }


    private void initBarrageView() {
        if (SpUtils.getBoolean("key_barrage_status", true)) { //开关打开
            binding.barrageView.setVisibility(View.VISIBLE);
            binding.checkboxIcon.setImageResource(R.drawable.open_barrage);
        } else {
            binding.checkboxIcon.setImageResource(R.drawable.close_barrage);
        }
        binding.checkboxIcon.setOnClickListener(this);
    }

    /**
     * 弹幕消息事件
     *
     * @param event 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BarrageMessageEvent event) {
        if (event.code == 1) {
            binding.barrageView.showWinMessage(event);
        }
    }

    @Override
    public void updateAccountInfo() {
    }

    @Override
    public void accountStateChange() {
    }

    /**
     * Runs from initData and again whenever LoginManager calls it as a listener. The egg shows
     * only when the user entity, its game and its draw all exist and the draw status is not 2;
     * every other case hides it and stops the pop animation. The progress text is value/limit, so
     * value 3 and limit 10 give 3/10.
     */
    @Override
    public void updatePublicMsg() {
        BaseEntity baseConfigEntity = LoginManager.getInstance().getUserEntity();
        if (baseConfigEntity != null && baseConfigEntity.getGame() != null) {
            BaseEntity.GameBean.DrawBean eggBeans = baseConfigEntity.getGame().getDraw();
            if (eggBeans != null && eggBeans.getStatus() != 2) {
                binding.goldEgg.setVisibility(View.VISIBLE);
                // The dec text is rendered as HTML and animated. When it is empty the pop is made
                // INVISIBLE, which keeps its layout space, and its animation is cleared.
                if (!TextUtils.isEmpty(eggBeans.getDec())) {
                    binding.goldEggPopTv.setVisibility(View.VISIBLE);
                    binding.goldEggPopTv.setText(Html.fromHtml(eggBeans.getDec()));
                    binding.goldEggPopTv.startAnimation(eggAnimation);
                } else {
                    binding.goldEggPopTv.setVisibility(View.INVISIBLE);
                    binding.goldEggPopTv.clearAnimation();
                }
                binding.goldEggProgressTv.setText(eggBeans.getValue() + "/" + eggBeans.getLimit());
            } else {
                binding.goldEgg.setVisibility(View.GONE);
                binding.goldEggPopTv.clearAnimation();
            }
            return;
        }
        binding.goldEgg.setVisibility(View.GONE);
        binding.goldEggPopTv.clearAnimation();

    }

    @Override
    public void addMoneyListener(double money) {

    }

    @Override
    public void onClick(View v) {
        if (ClickFilter.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.checkbox_icon:
                // Flips the stored switch: the current value picks the branch, the UI moves to the
                // opposite state and the new value is written, so the next tap takes the other
                // branch.
                if (SpUtils.getBoolean("key_barrage_status", true)) {
                    EventTracker.trackEvent("b_click_barrage_close", null);
                    binding.barrageView.reset();
                    binding.barrageView.setVisibility(View.GONE);
                    binding.checkboxIcon.setImageResource(R.drawable.close_barrage);
                    SpUtils.putBoolean("key_barrage_status", false);
                } else {
                    EventTracker.trackEvent("b_click_barrage_open", null);
                    binding.barrageView.loadMessages();
                    binding.barrageView.setVisibility(View.VISIBLE);
                    binding.checkboxIcon.setImageResource(R.drawable.open_barrage);
                    SpUtils.putBoolean("key_barrage_status", true);
                }
                break;
            case R.id.gold_egg:
                showEggDialog();
                break;
        }
    }

    public void showEggDialog() {
        // Returns early while a previous egg dialog is still showing, so repeated taps do not
        // stack dialogs.
        if (eggDialog != null && eggDialog.isShowing()) return;
        BaseEntity.GameBean.DrawBean draw;
        // The catch turns a null at any step of the user entity, game and draw chain into draw =
        // null, and the method then returns without a dialog.
        try {
            draw = LoginManager.getInstance().getUserEntity().getGame().getDraw();
        } catch (Exception e) {
            draw = null;
        }
        if (draw == null) return;
        // Status 0 with a failure text shows that text as a size-22 toast instead of the dialog;
        // status 0 with empty text still opens the dialog.
        if (draw.getStatus() == 0 && !TextUtils.isEmpty(draw.getFail_dec())) {
            AppDialogs.showToastWithSize(draw.getFail_dec(), 22);
            return;
        }
        boolean showHandGuide = SpUtils.getBoolean("isShowEggHandGuide", true);
        eggDialog = new EggDialog(mContext, R.style.BaseDialog, showHandGuide, true);
        eggDialog.show();
    }


    //显示滚动指引
    public void showVideoGuide() {
        // The flag is static and is cleared before showing, so later completions in this or any
        // other instance skip the guide until something sets it back.
        if (GuideAnimationUtils.showGuide) { //是否需要显示
            GuideAnimationUtils.showGuide = false;
            binding.scrollGuideView.setVisibility(View.VISIBLE);
            binding.lottieScrollGuide.setVisibility(View.VISIBLE);
            // Both guide views hide again after 3000 ms, unless the view is gone by then.
            binding.lottieScrollGuide.postDelayed(() -> {
                if (binding == null) return;
                binding.scrollGuideView.setVisibility(View.GONE);
                binding.lottieScrollGuide.setVisibility(View.GONE);
            }, 3000);
        }
    }

    public void hideFragment2() {
        binding.drawStyle1Frame2.setVisibility(View.GONE);
    }

}
