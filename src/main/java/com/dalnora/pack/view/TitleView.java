/*
 * Shows the user's cash balance in a title bar with a withdrawal tip bubble, and keeps both
 * current through LoginManager account callbacks. The constructor fills both once, registers the
 * listener and hides the whole bar when titleMode is 1; onDetachedFromWindow unregisters and drops
 * the binding. A tap on the balance area or the bubble records the time, hides the bubble and
 * opens the personal page when logged in, else the login dialog. refreshCashTip keeps the bubble
 * hidden for tipIntervalMillis after such a tap.
 */
package com.dalnora.pack.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.appbox.baseutils.LogUtil;
import com.dalnora.pack.R;
import com.dalnora.pack.config.AppConfig;
import com.dalnora.pack.databinding.TitleViewBinding;
import com.dalnora.pack.dialog.AppDialogs;
import com.dalnora.pack.events.EventTracker;
import com.dalnora.pack.fragment.video.entity.BaseEntity;
import com.dalnora.pack.login.LoginManager;
import com.dalnora.pack.message.MessageEvent;
import com.dalnora.pack.message.PersonRefreshMessageEvent;
import com.dalnora.pack.utils.CashFormatter;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class TitleView extends RelativeLayout implements View.OnClickListener, LoginManager.AccountListener {
    public TitleViewBinding binding;
    private Context context;
    /**
     * Zero until the first tap, so the first refreshCashTip is not held back by the interval.
     */
    private long lastClickTime = 0;
    //上次点完标题后，此时长内不再展示提现提示
    private long tipIntervalMillis = 300000;
    private Animation titleAnimation;

    /**
     * Divides by 10000 and keeps two decimals with DecimalFormat's default half-even rounding:
     * 123456 becomes 12.35万.
     */
    public static String formatTenThousand(float number) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(number / 10000) + "万";
    }

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // The binding is inflated first because both refreshes write into it.
        initViews();
        refreshBalance();
        refreshCashTip();
        LoginManager.getInstance().addListener(this);
        setVisibility(AppConfig.titleMode == 1 ? GONE : VISIBLE);
    }

    private void initViews() {
        binding = TitleViewBinding.inflate(LayoutInflater.from(context), this, true);
        binding.titleLeftRl.setOnClickListener(this);
        binding.titleTipCashView.setOnClickListener(this);
        titleAnimation = AnimationUtils.loadAnimation(context, R.anim.poo_animation);
        titleAnimation.setFillAfter(true);
    }

    //账号状态改变
    @Override
    public void accountStateChange() {

    }

    //更新现金
    @Override
    public void addMoneyListener(double addMoney) {
        refreshBalance();
    }

    //点击金额栏
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_rl || id == R.id.title_tip_cash_view) {
            EventTracker.trackEvent("b_click_title_with_cash", null);
            // Recorded before the bubble is hidden, so updatePublicMsg callbacks within the
            // interval keep it hidden.
            lastClickTime = System.currentTimeMillis();
            EventBus.getDefault().post(new PersonRefreshMessageEvent());
            binding.titleTipCashView.setVisibility(GONE);
            binding.titleTipCashView.clearAnimation();
            if (LoginManager.getInstance().isLogin()) {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CHANGE_TAB_CODE, "key_my_page"));
            } else {
                AppDialogs.showWxLoginDialog(context,true,true);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.logWithTag("TitleView", "onDetachedFromWindow");
        LoginManager.getInstance().removeListener(this);
        binding = null;
    }

    //更新账号信息
    @Override
    public void updateAccountInfo() {
        refreshBalance();
    }

    //更新提现提醒
    @Override
    public void updatePublicMsg() {
        refreshCashTip();
    }

    public void refreshCashTip() {
        BaseEntity userEntity = LoginManager.getInstance().getUserEntity();
        if (userEntity == null) {
            return;
        }
        BaseEntity.GameBean gameBean = userEntity.getGame();

        // The bubble needs a game entry, a non-empty extract_dec and more than tipIntervalMillis
        // since the last tap; otherwise it is hidden and its animation cleared.
        if (gameBean != null&&!TextUtils.isEmpty(gameBean.getExtract_dec()) && System.currentTimeMillis() - lastClickTime > tipIntervalMillis) {
            binding.titleTipCashView.setVisibility(VISIBLE);
            // Full-width commas become line breaks before Html.fromHtml, so each clause shows on
            // its own line.
            String tip = gameBean.getExtract_dec().replace("，", "<br>");
            binding.cashTipsTitle.setText(Html.fromHtml(tip));
            binding.titleTipCashView.startAnimation(titleAnimation);
        } else {
            binding.titleTipCashView.setVisibility(GONE);
            binding.titleTipCashView.clearAnimation();
        }
    }

    public void refreshBalance() {
        LoginManager instance = LoginManager.getInstance();

        // Balances above 10000 switch to the ten-thousand unit; exactly 10000 still goes through
        // formatCash.
        if (instance.getCashBalance() > 10000) {
            binding.tvCash.setText(formatTenThousand((float) instance.getCashBalance()) + "元");

        } else {
            binding.tvCash.setText(CashFormatter.formatCash(instance.getCashBalance()) + "元");
        }
    }
}
