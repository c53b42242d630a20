/*
 * Full-screen, non-cancellable egg-picking dialog for a cash draw. The constructor inflates the
 * layout, sets up a three-column grid of eggs and logs a show event. Tapping an egg logs the pick,
 * flies a copy of it toward mid-screen, then shows the lottie view and plays a hammer sound, and
 * the lottie's end calls dismiss. dismiss stops the guide, drops the binding and sends the draw
 * request, whose callback refreshes user data and opens a result dialog. show can point a guide
 * image at a random egg once the grid has laid out its children.
 */
package com.dalnora.pack.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appbox.baseutils.ToastUtils;
import com.dalnora.pack.BaseApplication;
import com.dalnora.pack.R;
import com.dalnora.pack.databinding.LuckyGodEggBinding;
import com.dalnora.pack.events.EventTracker;
import com.dalnora.pack.fragment.video.adapter.EggAdapter;
import com.dalnora.pack.login.LoginManager;
import com.dalnora.pack.media.AudioPlayer;
import com.dalnora.pack.message.PersonRefreshMessageEvent;
import com.dalnora.pack.utils.DensityUtils;
import com.dalnora.pack.utils.GuideAnimationUtils;
import com.dalnora.pack.utils.RandomUtils;
import com.dalnora.pack.utils.RedRequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EggDialog extends BaseDialog {

    private final static String TAG = "EggDialog";
    final Context mContext;
    private final boolean isShowGuide;
    /**
     * Holds the inflated views from initViews until dismiss sets it to null.
     */
    LuckyGodEggBinding binding;

    /**
     * Kept here as well as passed to BaseDialog, whose own copy is private; here it only chooses
     * the from_type tracking value.
     */
    private boolean aboutVideo = false;

    public EggDialog(Context context, int themeResId,boolean isShowGuide,boolean aboutVideo) {
        super(context, themeResId,aboutVideo);
        mContext = context;
        this.isShowGuide = isShowGuide;
        this.aboutVideo = aboutVideo;
        initViews();

        Map<String, String> params = new HashMap<>();
        // from_type is 1 for a video-linked dialog and 2 otherwise; the pick event uses the same
        // mapping.
        params.put("from_type",aboutVideo ? "1" : "2");

        EventTracker.trackEvent("u_show_egg_dialog",params);
    }

    private int[] getLocationForPosition(int position) {
        int[] location = new int[2];
        // Reads the RecyclerView child at that index and returns its top-left corner in window
        // coordinates as {x, y}.
        binding.eggRecyclerView.getChildAt(position).getLocationInWindow(location);
        return location;
    }

    private void getLuckDraw() {
        RedRequestUtil.requestDraw(new RedRequestUtil.RedRequestCallback() {
            @Override
            public void onDrawResult(int success, int level, double moneys, String text, String listStr) {
                // Refreshes login data and posts a refresh event before any result dialog opens,
                // whatever the result type.
                LoginManager.getInstance().refreshUserInfo();
                EventBus.getDefault().post(new PersonRefreshMessageEvent());

                // Only the exact text allowance selects the money-result dialog with listStr; any
                // other text, including null, shows the cash result with level.
                if (!TextUtils.isEmpty(text) && text.equals("allowance")) {
                    AppDialogs.showDrawSuccessMoney(mContext, moneys, listStr);
                } else {
                    AppDialogs.showDrawSuccessCash(mContext, moneys, level);
                }
            }

            @Override
            public void onDrawError(String text) {
                // A null or empty error text falls back to a fixed draw-failure message.
                ToastUtils.showToast(BaseApplication.getInstance(), TextUtils.isEmpty(text) ? "抽奖失败" : text, 1);
            }
        });
    }

    private void initDialog() {
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(wlp);
        // Outside touches and back presses do not close the dialog, so within this class only the
        // end of the smash animation calls dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        window.setDimAmount(0.8F);
    }

    private void initViews() {
        binding = LuckyGodEggBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initDialog();

        String s = "任意选取一枚金蛋, 均可随机抽取一次提现金额<br>" +
                "抽奖金额<font color = '#F1334C'>100%提现</font>，微信秒到账";
        binding.eggBottomTv.setText(Html.fromHtml(s));

        // Three vertical columns: positions 0 to 2 fill the first row, 3 to 5 the second, and so
        // on.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false);
        binding.eggRecyclerView.setLayoutManager(gridLayoutManager);

        EggAdapter eggAdapter = new EggAdapter(mContext);
        eggAdapter.setOnItemClickListener(position -> {
            Map<String,String> arg = new HashMap<>();
            arg.put("from_type",aboutVideo ? "1" : "2");
            EventTracker.trackEvent("u_egg_lucky_draw",arg);

            GuideAnimationUtils.hideGuide(binding.ivGuideWithdraw);

            int[] locations = getLocationForPosition(position);

            // 定义动画变化参数
            float startX = locations[0] + DensityUtils.dp2px(mContext,10f);
            // The flying egg starts 10 dp right of the tapped cell's left edge, level with the
            // cell's top.
            binding.goldEggIvOutside.setX(startX);
            binding.goldEggIvOutside.setY(locations[1]);

            binding.godEggFirstRl.setVisibility(View.GONE);
            binding.godEggSecondRl.setVisibility(View.VISIBLE);
            binding.goldEggIvOutside.setVisibility(View.VISIBLE);

            int width = DensityUtils.getScreenWidth(mContext) / 2;
            int height = DensityUtils.getScreenHeight(mContext) / 2;

            // dx and dy are half the screen size minus the x46 and x76 dimensions. For example, a
            // 1080 x 1920 screen with those dimensions at 92 and 152 px gives dx = 540 - 92 = 448
            // and dy = 960 - 152 = 808.
            int dx = width - mContext.getResources().getDimensionPixelSize(R.dimen.x46);
            int dy = height - mContext.getResources().getDimensionPixelSize(R.dimen.x76);
            // 动画执行
            ObjectAnimator animationX = ObjectAnimator.ofFloat(binding.goldEggIvOutside, "scaleX",
                    1.0f, 2.0f);
            ObjectAnimator animationY = ObjectAnimator.ofFloat(binding.goldEggIvOutside, "scaleY",
                    1.0f, 2.0f);
            ObjectAnimator animationToX = ObjectAnimator.ofFloat(binding.goldEggIvOutside, "translationX", startX, dx);
            ObjectAnimator animationToY = ObjectAnimator.ofFloat(binding.goldEggIvOutside, "translationY", locations[1], dy);
            AnimatorSet animatorSet = new AnimatorSet();
            // The egg doubles in size while it moves, with all four animators running together for
            // 350 ms.
            animatorSet.playTogether(animationX, animationY, animationToX, animationToY);
            animatorSet.setDuration(350);
            animatorSet.start();
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The flying egg is hidden once it arrives, and the lottie view and hammer
                    // sound take its place.
                    binding.goldEggIvOutside.setVisibility(View.GONE);

                    binding.lottie.setVisibility(View.VISIBLE);
                    // 音效提示
                    AudioPlayer.getInstance().playRawOnce(mContext, R.raw.hammer_egg);
                    // This listener's end hides the lottie view and calls dismiss, which in turn
                    // sends the draw request.
                    binding.lottie.addAnimatorListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            binding.lottie.setVisibility(View.GONE);
                            // 砸开后关闭dialog，关闭时发起抽奖
                            dismiss();
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

        });
        binding.eggRecyclerView.setAdapter(eggAdapter);

        // The whole content scales in with fill-after set, so it stays at the animation's final
        // state rather than snapping back.
        Animation scaleAnimation = AnimationUtils.loadAnimation(mContext, R.anim.scale_egg_dialog);
        scaleAnimation.setFillAfter(true);
        binding.getRoot().startAnimation(scaleAnimation);
    }

    @Override
    public void dismiss() {
        // Every call to dismiss, not only the one after a smash, sends a draw request.
        super.dismiss();
        GuideAnimationUtils.hideGuide(binding.ivGuideWithdraw);

        // Cleared before the request is sent; the draw callbacks use mContext, not the binding.
        binding = null;
        getLuckDraw();
    }

    @Override
    public void show() {
        super.show();
        if (isShowGuide) {
            // Posted so the grid has laid out its children before their positions are read.
            binding.eggRecyclerView.post(() -> {
                int randomIndex = RandomUtils.randomInt(0, 8);
                // An index of 4 is replaced by 5, so the guide never lands on child 4. It is then
                // placed 40 dp right of and below that cell's corner.
                int[] locations = getLocationForPosition(randomIndex == 4 ? 5 : randomIndex);
                binding.ivGuideWithdraw.setVisibility(View.VISIBLE);
                binding.ivGuideWithdraw.setX((locations[0] + DensityUtils.dp2px(mContext,40f)));
                binding.ivGuideWithdraw.setY((locations[1] + DensityUtils.dp2px(mContext,40f)));
                GuideAnimationUtils.showGuide(binding.ivGuideWithdraw);
            });
        }
    }
}
