/*
 * Builds and shows the app's modal dialogs and a centred toast as static helpers: login prompts
 * with an agreement checkbox, the privacy and agreement consent dialog, a two-button prompt,
 * reward and withdrawal result screens, a slot-machine spin, a notice screen and a task-video
 * offer. Each public show method creates a new BaseDialog and inflates its view binding. Most of
 * them stretch the window to full size, wire click listeners to the private handlers below and
 * call show(); the consent dialog is instead returned for the caller to show. The handlers
 * dismiss, report analytics through EventTracker, post EventBus messages for subscribers or open
 * the next dialog. The login flow chains dialogs: an unticked agreement box hands over to the
 * check dialog, whose cancel reopens the first dialog and whose confirm sends the SendAuth
 * request. Shared state is the static toast plus static fields written into AppConfig, AppState
 * and HomeActivity.
 */
package com.dalnora.pack.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.appbox.baseutils.AppContextHolder;
import com.appbox.baseutils.LogUtil;
import com.dalnora.pack.BaseApplication;
import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.R;
import com.dalnora.pack.ads.AdManager;
import com.dalnora.pack.config.AppConfig;
import com.dalnora.pack.config.AppState;
import com.dalnora.pack.databinding.CenterToastBinding;
import com.dalnora.pack.databinding.DialogDrawSuccessWithCashBinding;
import com.dalnora.pack.databinding.DialogDrawSuccessWithMoneyBinding;
import com.dalnora.pack.databinding.DialogNoticeContentDialogBinding;
import com.dalnora.pack.databinding.DialogOpenInfoProtectedLayoutBinding;
import com.dalnora.pack.databinding.DialogShowLeftAndRightBtnBinding;
import com.dalnora.pack.databinding.DialogSlotBinding;
import com.dalnora.pack.databinding.DialogTaskVideoBinding;
import com.dalnora.pack.databinding.DialogWithdrawFailedBinding;
import com.dalnora.pack.databinding.GuideNewUserDialogBinding;
import com.dalnora.pack.databinding.WxLoginCheckDialogBinding;
import com.dalnora.pack.databinding.WxLoginDialogBinding;
import com.dalnora.pack.databinding.WxLoginDialogWithdrawBinding;
import com.dalnora.pack.events.EventTracker;
import com.dalnora.pack.fragment.video.entity.BaseEntity;
import com.dalnora.pack.fragment.withdraw.entry.PublicRewardEntry;
import com.dalnora.pack.login.LoginManager;
import com.dalnora.pack.media.AudioPlayer;
import com.dalnora.pack.message.LottieRedMessageEvent;
import com.dalnora.pack.message.MessageEvent;
import com.dalnora.pack.utils.GuideAnimationUtils;
import com.dalnora.pack.utils.WxApi;
import com.dalnora.pack.utils.AppConstants;
import com.dalnora.pack.utils.CashFormatter;
import com.dalnora.pack.utils.RewardRequester;
import com.dalnora.pack.utils.TimeFormatter;
import com.dalnora.pack.web.WebViewActivity;
import com.dalnora.pack.web.X5WebViewActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AppDialogs {

    /**
     * Holds the toast currently shown by this class so that the next showToastWithSize call can
     * cancel it before building a replacement.
     */
    private static Toast toast;

    // ==================== 微信登录相关 ====================

    /** 提现时的微信登录弹窗 */
    public static Dialog showWxLoginWithdrawDialog(Context context, String autoCashMoney) {
        // Login prompt shown on withdrawal. The autoCashMoney amount appears in the headline, and
        // back and outside taps are disabled. The login button needs the agreement box ticked
        // before it sends the SendAuth request; otherwise it opens the check dialog. When a
        // request is handed off, the amount is stored in HomeActivity.autoCashMoney.
        final BaseDialog dialog = new BaseDialog(context, R.style.BaseDialog, true);
        WxLoginDialogWithdrawBinding binding = WxLoginDialogWithdrawBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // With MATCH_PARENT in both dimensions the dialog window fills the screen; setAttributes
        // is what applies the changed params to the window.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // A one-element array lets the checkbox and login lambdas share and flip one flag, because
        // a local boolean cannot be reassigned inside a lambda. It starts unticked, so a first
        // login tap without ticking opens the check dialog.
        final boolean[] isCheckBoxTick = {false};
        // The amount is concatenated into HTML and rendered in the font colour. For example, "1.5"
        // shows the headline with 1.5 coloured, followed by the unit.
        binding.withdrawTvMoney.setText(Html.fromHtml("提现成功<font color = '#F5282E'>" +
                autoCashMoney + "</font> 元"));

        // The flag is read at tap time. If it is unticked, the full-screen, non-cancelable check
        // dialog opens with forWithdraw true; if it is ticked, the auth request is sent directly.
        binding.ibWxLoginBtn.setOnClickListener(v ->
                onWxLoginWithdrawClicked(dialog, isCheckBoxTick, context,
                        autoCashMoney, v));

        binding.checkBox.setOnClickListener(v ->
                AppDialogs.toggleCheckBoxWithdraw(isCheckBoxTick, binding, v));

        // Appends the clickable privacy-policy and user-agreement links after whatever text the
        // rules view already holds.
        setupProtectedText(context, binding.tvUserRules);

        // The dialog was just created and is not yet showing, so the first test is true and show()
        // runs whatever the login state.
        if (!dialog.isShowing() || !LoginManager.getInstance().isLogin()) {
            dialog.show();
        }

        // Because back and outside taps are disabled above, this close text and the login button
        // are the only ways to dismiss the dialog.
        binding.tvClose.setOnClickListener(v -> AppDialogs.dismissOnCloseTap(dialog, v));
        return dialog;
    }

    // ==================== 用户协议/隐私权限 Dialog ====================

    /** 用户协议与隐私政策弹窗 */
    public static BaseDialog showInfoProtectedDialog(Context context, final DialogCallback callback) {
        // Consent dialog for the privacy policy and user agreement. It is returned without being
        // shown, so the caller must call show(). OK tracks a click event and dismisses. Cancel
        // tracks a click event and calls callback.onCancel but leaves the dialog open, so closing
        // it is up to the callback or caller.
        BaseDialog dialog = new BaseDialog(context, R.style.BaseDialog);
        DialogOpenInfoProtectedLayoutBinding binding =
                DialogOpenInfoProtectedLayoutBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        // Clearing the decor view's padding lets the MATCH_PARENT width reach both screen edges
        // instead of stopping at the theme's inset.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // FLAG_DIM_BEHIND together with dimAmount 0.8 darkens the content behind the dialog at 0.8
        // on the 0 to 1 scale.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.8f;
        dialog.getWindow().setAttributes(params);
        binding.dialogOk.setOnClickListener(v ->
                AppDialogs.onEnterClicked(dialog, v));

        binding.dialogCancel.setOnClickListener(v ->
                AppDialogs.onCancelClicked(callback, v));

        // 用户协议、隐私政策跳转链接
        SpannableString dialogDescription9 =
                new SpannableString(context.getResources()
                        .getString(R.string.info_protected_desc9));
        SpannableString dialogDescriptionAnd =
                new SpannableString(context.getResources().getString(R.string.and_1));
        SpannableString dialogDescriptionSecrecy =
                new SpannableString(context.getResources()
                        .getString(R.string.info_protected_agreement_1));
        SpannableString dialogDescription10 =
                new SpannableString(context.getResources()
                        .getString(R.string.info_protected_desc10));
        // Spannable字符的点击事件
        ClickableSpan clickableSpanSecrecy = new ClickableSpan() {
            // Stores the privacy URL in AppConfig.privacyUrl, then tracks u_watch_rule with
            // rule_type privacy before launching. The lambda passed to startWebViewActivity
            // receives the launch intent, tracks the show event and adds the title and
            // title-colour extras.
            public void onClick(View view) {
                //隐私政策
                AppConfig.privacyUrl = AppConstants.getPrivacyUrl();
                Map<String, String> params = new HashMap<>();
                params.put("rule_type", "privacy");
                EventTracker.trackEvent("u_watch_rule", params);
                LogUtil.log("dev_tag", "close openPop");
                WebViewActivity.startWebViewActivity(context,
                        AppConstants.getPrivacyUrl(),
                        intent -> {
                            EventTracker.trackEvent("u_click_show_privacy", null);
                            intent.putExtra("from", "p_user");
                            intent.putExtra("title", "隐私政策");
                            intent.putExtra("key_title_color_black",
                                    true);
                        });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Runs after super, so this colour and fake bold override the default link colour;
                // the underline set by super is kept.
                ds.setColor(Color.parseColor("#B94646"));
                ds.setFakeBoldText(true);
            }

        };

        SpannableString dialogDescriptionUser =
                new SpannableString(context.getResources()
                        .getString(R.string.info_protected_user_1));

        //用户协议
        ClickableSpan clickableSpanUser = new ClickableSpan() {
            public void onClick(View view) {
                // Same steps as the privacy link, but with the agreement URL,
                // AppConfig.agreementUrl and rule_type agreement.
                AppConfig.agreementUrl = AppConstants.getAgreementUrl();
                Map<String, String> params = new HashMap<>();
                params.put("rule_type", "agreement");
                EventTracker.trackEvent("u_watch_rule", params);
                LogUtil.log("dev_tag", "close openPop");

                WebViewActivity.startWebViewActivity(context,
                        AppConstants.getAgreementUrl(),
                        intent -> {
                            EventTracker.trackEvent("u_click_show_agreement", null);
                            intent.putExtra("from", "p_user");
                            intent.putExtra("title", "用户协议");
                            intent.putExtra("key_title_color_black",
                                    true);
                        });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#B94646"));
                ds.setFakeBoldText(true);
            }
        };

        // Each span covers its whole string with EXCLUSIVE_EXCLUSIVE, so the plain pieces appended
        // beside it do not become part of the link.
        dialogDescriptionSecrecy.setSpan(clickableSpanSecrecy, 0, dialogDescriptionSecrecy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialogDescriptionUser.setSpan(clickableSpanUser, 0, dialogDescriptionUser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 为了让Spannable点击生效，需给TextView设置相应的MovementMethod
        binding.dialogDescription9.append(dialogDescription9);
        // The append order builds the sentence: desc9, privacy link, and_1, user link, desc10.
        // Reordering these calls moves the links within the text.
        binding.dialogDescription9.append(dialogDescriptionSecrecy);
        binding.dialogDescription9.append(dialogDescriptionAnd);
        binding.dialogDescription9.append(dialogDescriptionUser);
        binding.dialogDescription9.append(dialogDescription10);
        // LinkMovementMethod routes taps on the TextView to the ClickableSpans; without it the
        // links are drawn but taps do nothing.
        binding.dialogDescription9.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true from blockLongClick consumes the long press on the link text, so no other
        // long-click handling runs.
        binding.dialogDescription9.setOnLongClickListener(v ->
                AppDialogs.blockLongClick(v));
        // Only outside taps are blocked here, and cancelable keeps the dialog's default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    // ==================== 通用提示/确认 ====================

    /** 默认左右按钮弹窗 */
    public static BaseDialog showLeftRightDialog(Context context, String title, String desc,
                                                 String leftText, String rightText,
                                                 int iconRes, DialogInterface.OnDismissListener onDismiss,
                                                 final ActionCallback callback) {
        // Generic two-button prompt, shown at once. A null or empty title or desc hides its view,
        // and iconRes 0 or -1 hides the icon. The left button dismisses and then calls
        // callback.onDismiss; the right button dismisses and then calls callback.onConfirm. Either
        // call is skipped when the callback is null. The optional onDismiss listener is attached
        // to the dialog itself, so it also runs for the button dismissals.
        final BaseDialog dialog = new BaseDialog(context, R.style.BaseDialog);
        final DialogShowLeftAndRightBtnBinding binding =
                DialogShowLeftAndRightBtnBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());

        // TextUtils.isEmpty is true for both null and "". GONE removes the view's space, so an
        // untitled dialog collapses instead of leaving a blank row.
        if (TextUtils.isEmpty(title)) {
            binding.contentText.setVisibility(View.GONE);
        } else {
            binding.contentText.setVisibility(View.VISIBLE);
            binding.contentText.setText(title);
        }
        binding.btnLeft.setText(leftText);
        binding.btnRight.setText(rightText);
        if (TextUtils.isEmpty(desc)) {
            binding.desc.setVisibility(View.GONE);
        } else {
            binding.desc.setVisibility(View.VISIBLE);
            binding.desc.setText(desc);
        }
        // Both 0 and -1 mean no icon; any other value is passed to setImageResource as a drawable
        // id.
        if (iconRes == -1 || iconRes == 0) {
            binding.icon.setVisibility(View.GONE);
        } else {
            binding.icon.setVisibility(View.VISIBLE);
            binding.icon.setImageResource(iconRes);
        }
        if (onDismiss != null) {
            dialog.setOnDismissListener(onDismiss);
        }

        // Left button goes through dismissAndCallback to onDismiss; right button goes through
        // invokeCallbackOnClick to onConfirm.
        binding.btnLeft.setOnClickListener(v -> AppDialogs.dismissAndCallback(dialog, callback, v));

        binding.btnRight.setOnClickListener(v -> AppDialogs.invokeCallbackOnClick(dialog, callback, v));
        dialog.show();
        return dialog;
    }

    // ==================== 微信登录 ====================

    /** 微信登录弹窗 */
    public static BaseDialog showWxLoginDialog(Context context, boolean cancelable, boolean showTips) {

        // Plain login dialog. Each call tracks login_dialog_show. Back and outside-tap closing
        // follow the cancelable argument. The agreement box starts unticked. A login tap while
        // unticked dismisses this dialog and opens the cancelable check dialog; a ticked tap sends
        // the SendAuth request.
        EventTracker.trackEvent("login_dialog_show", null);
        final BaseDialog dialog = new BaseDialog(context, R.style.BaseDialog);
        final WxLoginDialogBinding binding = WxLoginDialogBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        // Tips are hidden when the caller passes showTips false or when AppConfig.wxTipsMode is 1;
        // otherwise the layout's own visibility stays.
        if (!showTips || AppConfig.wxTipsMode == 1) {
            binding.wxTips.setVisibility(View.GONE);
        }
        dialog.setOnDismissListener(AppDialogs::onLoginDialogDismissed);
        // Tick state is shared by the checkbox and login lambdas through a one-element array. It
        // is false each time this dialog is built, so a tick is never carried over from an earlier
        // dialog.
        final boolean[] isChecked = {false};
        binding.checkBox.setVisibility(View.VISIBLE);
        isChecked[0] = false;

        binding.checkBox.setOnClickListener(v ->
                AppDialogs.toggleCheckBox(isChecked, binding, v));

        binding.ibWxLoginBtn.setOnClickListener(view -> AppDialogs.onWxLoginCheckClicked(dialog, isChecked, context,
                view));

        setupProtectedText(context, binding.tvUserRules);

        // A dialog built a few lines above is not showing yet, so this check lets show() run.
        if (!dialog.isShowing() || !LoginManager.getInstance().isLogin()) {
            dialog.show();
        }
        return dialog;
    }

    // ==================== 新用户引导 ====================

    public static void showNewUserGuide(Context context) {
        // Full-screen guide for new users, tracked as u_show_new_guid. It starts the withdraw
        // guide animation, and back and outside taps cannot close it. Only the money image
        // dismisses it, which also stops the animation.
        EventTracker.trackEvent("u_show_new_guid", null);
        final BaseDialog dialog = new BaseDialog(context, R.style.BaseDialog, true);
        final GuideNewUserDialogBinding binding =
                GuideNewUserDialogBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        binding.ivMoney.setOnClickListener(view ->
                AppDialogs.onGuideMoneyClicked(dialog, binding, view));

        // Started before show(). onGuideMoneyClicked stops it, so any new way of closing the guide
        // must stop it too.
        GuideAnimationUtils.startAnimation(binding.ivGuideWithdraw);
        dialog.show();
        // These flags are set after show(); they still take effect because the dialog checks them
        // when a cancel or outside touch happens.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setDimAmount(0.8f);
    }

    // ==================== 提现成功 ====================

    /** 收到的现金弹窗 */
    public static void showDrawSuccessCash(Context context, double cash, int lastWithdrawTime) {
        // Result screen offering a withdrawal chance of cash yuan, with a countdown of
        // lastWithdrawTime seconds. When the countdown ends, the dialog closes itself. Both
        // buttons cancel the timer as they dismiss, so onTick stops writing into the dismissed
        // view.
        final BaseDialog dialog = new BaseDialog(context, R.style.BaseDialog, true);
        final DialogDrawSuccessWithCashBinding binding =
                DialogDrawSuccessWithCashBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // cash is a double concatenated into the HTML, so 1.5 shows as "1.5" and 2 shows as "2.0".
        binding.tvCenterFirstTv.setText(Html.fromHtml("获得<font color=#F26D2E>提现" +
                cash + "元</font>机会"));

        // lastWithdrawTime is in seconds and is multiplied by 1000 in int before widening, so it
        // must stay at or below 2147483. For example, 90 gives a 90000 ms countdown with a tick
        // every 1000 ms.
        CountDownTimer countDownTimer = new CountDownTimer(lastWithdrawTime * 1000, 1000L) {
            @Override
            public void onTick(long l) {
                // l is the remaining milliseconds, and integer division floors it. For example,
                // 89500 ms becomes 89 seconds before TimeFormatter.formatCompact formats it.
                String time = TimeFormatter.formatCompact(l / 1000L);
                binding.tvCenterSecondTv.setText(Html.fromHtml("可提现时间：<font color='#F26D2E'>" + time + "</font>"));
            }

            @Override
            public void onFinish() {
                // The countdown reaching zero dismisses the dialog; a timer already cancelled by a
                // button never gets here.
                dialog.dismiss();
            }
        }.start();

        // Close cancels the timer before dismissing.
        binding.tvClose.setOnClickListener(view ->
                AppDialogs.cancelTimerAndDismiss(countDownTimer, dialog, view));

        // Posts CHANGE_TAB_CODE with key_my_page for subscribers, then dismisses and stops the
        // countdown.
        binding.ivWithdraw.setOnClickListener(view ->
                AppDialogs.onMyPageClicked(dialog, countDownTimer, view));

        dialog.show();
    }

    /** 收到的红包（balance）弹窗 */
    public static void showDrawSuccessMoney(Context context, double balance, String num) {
        // Shows a received balance and num, the number of spinning red packets still needed before
        // the next draw withdrawal. Back and outside taps are disabled; the close text and the
        // withdraw image both just dismiss.
        final BaseDialog dialog = new BaseDialog(context, R.style.BaseDialog, true);
        final DialogDrawSuccessWithMoneyBinding binding =
                DialogDrawSuccessWithMoneyBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        binding.tvClose.setOnClickListener(view ->
                AppDialogs.dismissOnTap(dialog, view));

        // balance is a double concatenated into HTML, so 1.5 shows as "1.5". num is inserted as
        // given, and <br> starts the second line before the coloured count.
        binding.tvCenterFirstTv.setText(Html.fromHtml("获得红包 <font color = '#F26D2E'>" +
                balance + "</font> 元"));
        binding.tvCenterSecondTv.setText(Html.fromHtml
                ("距离下次抽奖提现只需领取<br><font color = '#F26D2E'>" + num + "</font>个转圈红包"));

        binding.ivWithdraw.setOnClickListener(view ->
                dismissOnClickOnly(dialog, view));

        dialog.show();
    }

    // ==================== 老虎机 ====================

    /** 老虎机摇奖弹窗 */
    public static void showSlotDialog(Context context, int index1, int index2, int index3, int index4) {
        // Non-cancelable, full-screen slot machine. The four indexes set the reel offsets, and the
        // spin is posted to start after show(). When the view reports its scroll through the
        // listener, the dialog closes 1500 ms later and a WITHDRAW event is posted.
        final BaseDialog dialog = new BaseDialog(context, R.style.BaseDialog, true);
        final DialogSlotBinding binding = DialogSlotBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setDimAmount(0.8f);

        binding.slotMachineView.setOnScrollListener(indexes ->
                onSlotScroll(binding, context, dialog, indexes));

        // Offsets are applied first. post then defers spin until the view is attached and its
        // queue reaches the call, which is after dialog.show() below.
        binding.slotMachineView.setOffsets(index1, index2, index3, index4);
        binding.slotMachineView.post(binding.slotMachineView::spin);
        dialog.show();
    }

    // ==================== Toast ====================

    public static void showToast(String desc) {
        // A size of 0 keeps the layout's own text size.
        showToastWithSize(desc, 0);
    }

    /** 居中显示的 Toast，textSize 大于 0 时设置字号 */
    public static void showToastWithSize(String desc, int textSize) {
        // Centred custom toast. desc is parsed as HTML, so tags such as <br> and <font> format it.
        // It returns silently when there is no current activity or that activity is finishing or
        // destroyed. Any exception is swallowed, so callers never see an error.
        try {
            if (AppContextHolder.getInstance().getCurrentActivity() == null
                    || AppContextHolder.getInstance().getCurrentActivity().isDestroyed()
                    || AppContextHolder.getInstance().getCurrentActivity().isFinishing()) {
                return;
            }
            // Cancelling the previous toast first means a quick series of calls replaces the
            // message on screen instead of queueing several.
            if (AppDialogs.toast != null) {
                toast.cancel();
                toast = null;
            }
            // The Toast is created with the application context, while its view is inflated from
            // the current activity, so the view takes that activity's theme.
            toast = new Toast(BaseApplication.getContext());
            CenterToastBinding centerToastBinding =
                    CenterToastBinding.inflate(LayoutInflater.from(AppContextHolder.getInstance().getCurrentActivity()));
            // setTextSize reads the value as scaled pixels; 0 or a negative value leaves the
            // layout's size.
            if (textSize > 0) {
                centerToastBinding.tvDesc.setTextSize(textSize);
            }
            centerToastBinding.tvDesc.setText(Html.fromHtml(desc));

            AppDialogs.toast.setGravity(Gravity.CENTER, 0, 0);
            AppDialogs.toast.setView(centerToastBinding.getRoot());
            toast.setDuration(Toast.LENGTH_SHORT);
            AppDialogs.toast.show();
        } catch (Exception ignored) {
        }
    }

    // ==================== 公告 ====================

    /** 公告弹窗；autoCloseSeconds 大于 0 时到时自动关闭，否则显示退出按钮 */
    public static void showNoticeDialog(Context context, String notice, long autoCloseSeconds) {
        // Full-size notice that the user cannot close: it is not cancelable, and every key event
        // is consumed. With autoCloseSeconds above zero, the exit button is hidden and the dialog
        // dismisses itself after that many seconds. Otherwise the exit button is shown, and
        // tapping it ends the app.
        final BaseDialog dialog = new BaseDialog(context, R.style.BaseDialog);
        DialogNoticeContentDialogBinding binding =
                DialogNoticeContentDialogBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.setCancelable(false);
        // blockBackKey returns true for every key code, so back and any other key delivered to the
        // dialog stop here.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) ->
                blockBackKey(dialogInterface, keyCode, event));
        binding.tvNotice.setText(notice);
        if (autoCloseSeconds > 0L) {
            binding.dialogExist.setVisibility(View.GONE);
            // The delay is queued on the exit button's view; for example, 5 gives 5000 ms. When it
            // fires, dismissIfActivity closes the dialog only if the context is still a live
            // Activity.
            binding.dialogExist.postDelayed(() -> dismissIfActivity(context, dialog), autoCloseSeconds * 1000L);
        } else {
            binding.dialogExist.setVisibility(View.VISIBLE);
            // exitApp finishes a live Activity and then calls System.exit(0), which ends the
            // process.
            binding.dialogExist.setOnClickListener(view -> exitApp(context, view));
        }
        dialog.show();
    }

    // ==================== 提现失败 ====================

    public static void showWithdrawFailed(Context context, String title, String desc,
                                          double withdrawGold, String otherWithdrawCash) {
        // Non-cancelable failure screen. It shows the title, keeping the layout's text when the
        // title is empty, then the HTML desc. Below them is a progress bar of withdrawGold against
        // otherWithdrawCash with a two-decimal percentage. The continue image dismisses and posts
        // CHANGE_TAB_CODE with key_answer_page.
        BaseDialog dialog = new BaseDialog(context, R.style.BaseDialog);
        final DialogWithdrawFailedBinding binding =
                DialogWithdrawFailedBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setDimAmount(0.8f);
        binding.tvClose.setOnClickListener(view ->
                AppDialogs.dismissOnOkTap(dialog, view));

        if (!TextUtils.isEmpty(title)) {
            binding.titleFailedTv.setText(title);
        }
        binding.tvFailedCenterTv.setText(Html.fromHtml(desc));
        // otherWithdrawCash must parse as a number, or parseDouble throws NumberFormatException.
        // The bar values are truncated to int, so "60.8" gives a max of 60 and withdrawGold 45.9
        // gives progress 45.
        binding.progress.setMax((int) Double.parseDouble(otherWithdrawCash));
        binding.progress.setProgress((int) withdrawGold);
        BigDecimal cash = BigDecimal.valueOf(withdrawGold);
        BigDecimal total = BigDecimal.valueOf(100L);
        BigDecimal max = BigDecimal.valueOf(Double.parseDouble(otherWithdrawCash));
        // percent = withdrawGold × 100 / otherWithdrawCash, rounded half up to two decimals. For
        // example, 45 and "60" give 75.00, shown as "75.00%". A total of 0 makes divide throw
        // ArithmeticException.
        BigDecimal percent = cash.multiply(total).divide(max, 2, BigDecimal.ROUND_HALF_UP);

        binding.tvProgress.setText(percent.toString() + "%");

        binding.ivContinue.setOnClickListener(view ->
                AppDialogs.onAnswerClicked(dialog, view));

        dialog.show();
    }

    // ==================== 任务视频 ====================

    public static void showTaskVideoDialog(final Context context, final String eventId,
                                           final String cash, int taskPop) {
        // Task reward offer, tracked as u_click_task_pop_bt. It shows +cash yuan, a highest label
        // only when taskPop is 1, and a progress footer from the logged-in user's task. Close and
        // the cash-only text just dismiss. The video image dismisses and runs the rewarded-video
        // flow in onWatchVideoClicked.
        EventTracker.trackEvent("u_click_task_pop_bt", null);
        final BaseDialog dialog = new BaseDialog(context, R.style.BaseDialog);
        final DialogTaskVideoBinding binding =
                DialogTaskVideoBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setDimAmount(0.8f);

        if (taskPop == 1) {
            binding.tvHighest.setVisibility(View.VISIBLE);
        } else {
            binding.tvHighest.setVisibility(View.GONE);
        }
        binding.tvClose.setOnClickListener(view ->
                onCloseClicked(dialog, view));

        binding.tvCash.setText("+" + cash + "元");
        binding.tvOnlyCash.setOnClickListener(view ->
                dismissOnlyOnTap(dialog, view));

        // The view is found through the dialog instead of the binding; R.id.iv_video must exist in
        // this layout, or findViewById returns null and the call throws.
        dialog.findViewById(R.id.iv_video).setOnClickListener(view ->
                AppDialogs.onWatchVideoClicked(dialog, context, cash, binding, eventId, view));

        // The footer needs a user entity, a task and a non-empty task_cash_text; if any of them is
        // missing, the whole progress row is hidden.
        BaseEntity entity = LoginManager.getInstance().getUserEntity();
        BaseEntity.TaskBean taskBean = null;
        if (entity != null) {
            taskBean = entity.getTask();
        }

        if (taskBean != null && !TextUtils.isEmpty(taskBean.getTask_cash_text())) {
            binding.progressBottomRl.setVisibility(View.VISIBLE);
            binding.tvEndTitle.setText(Html.fromHtml(taskBean.getTask_cash_text()));
            binding.tvEndTitleCompany.setText(taskBean.getLimit() + "元");
            // A fraction strictly between 0 and 1 is raised to 1 so the bar shows a non-zero
            // value; other values are truncated. For example, 0.4 becomes 1, 12.7 becomes 12 and 0
            // stays 0.
            double point = taskBean.getPoint();
            int pointVal = (int) point;
            if (point > 0 && point < 1) {
                pointVal = 1;
            }
            binding.progress.setProgress(pointVal);
            // The label formats the original point through CashFormatter, not the adjusted
            // pointVal, so text and bar can differ for small values.
            binding.tvProgress.setText(CashFormatter.formatCash(taskBean.getPoint()) + "%");
        } else {
            binding.progressBottomRl.setVisibility(View.GONE);
        }
        dialog.show();
    }

    // ==================== 微信登录校验 ====================

    private static void showWxLoginCheckDialog(final Context context, final boolean forWithdraw,
                                               final String autoCashMoney, boolean isFullScreen, final boolean cancelable) {
        // Second-step prompt, opened when login is tapped without the agreement ticked, and
        // tracked as login_dialog_check_show. Its title links the privacy policy and user
        // agreement. Cancel reopens the login dialog that led here. Confirm sends the SendAuth
        // request directly, with no checkbox. isFullScreen goes to BaseDialog, and cancelable
        // controls back and outside taps.
        EventTracker.trackEvent("login_dialog_check_show", null);
        BaseDialog dialog = new BaseDialog(context, R.style.BaseDialog, isFullScreen);
        WxLoginCheckDialogBinding binding = WxLoginCheckDialogBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);

        SpannableString dialogDescriptionAnd =
                new SpannableString(context.getResources().getString(R.string.and));
        SpannableString dialogDescriptionSecrecy =
                new SpannableString(context.getResources()
                        .getString(R.string.info_protected_agreement_1));
        // Styling differs from the consent dialog: colour only, with the underline removed and no
        // bold. The links open X5WebViewActivity and track no events.
        ClickableSpan clickableSpanSecrecy = new ClickableSpan() {
            public void onClick(View view) {
                //隐私政策
                LogUtil.log("dev_tag", "close openPop");
                X5WebViewActivity.startWebViewActivity(context,
                        AppConstants.getPrivacyUrl(),
                        intent -> {
                            intent.putExtra("from", "p_user");
                            intent.putExtra("title", "隐私政策");
                            intent.putExtra("key_title_color_black",
                                    true);
                        });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#F5282E"));
                ds.setUnderlineText(false);
            }
        };

        SpannableString dialogDescriptionUser =
                new SpannableString(context.getResources().getString
                        (R.string.info_protected_user_1));

        //用户协议
        ClickableSpan clickableSpanUser = new ClickableSpan() {
            public void onClick(View view) {
                LogUtil.log("dev_tag", "close openPop");
                X5WebViewActivity.startWebViewActivity(context,
                        AppConstants.getAgreementUrl(),
                        intent -> {
                            intent.putExtra("from", "p_user");
                            intent.putExtra("title", "用户协议");
                            intent.putExtra("key_title_color_black",
                                    true);
                        });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#F5282E"));
                ds.setUnderlineText(false);
            }
        };

        dialogDescriptionSecrecy.setSpan(clickableSpanSecrecy, 0,
                dialogDescriptionSecrecy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialogDescriptionUser.setSpan(clickableSpanUser, 0,
                dialogDescriptionUser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The privacy link, "and" and the user link are appended after any text the title view
        // already holds, and each span covers only its own piece.
        binding.tvTitle.append(dialogDescriptionSecrecy);
        binding.tvTitle.append(dialogDescriptionAnd);
        binding.tvTitle.append(dialogDescriptionUser);
        binding.tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvTitle.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                return true;
            }
        });

        // Cancel dismisses this dialog and reopens the withdraw login dialog when forWithdraw is
        // true. Otherwise it reopens the plain login dialog with tips on and this dialog's
        // cancelable value.
        binding.layCancel.setOnClickListener(v ->
                onLoginCheckOnCancelClicked(dialog, forWithdraw, context, autoCashMoney, cancelable, v));

        // Confirm skips the checkbox and goes straight to the auth request.
        binding.layOk.setOnClickListener(v ->
                onLoginCheckOnOkClicked(dialog, context, forWithdraw, autoCashMoney, v));

        dialog.show();
    }

    // ==================== 点击回调 ====================

    private static void onLoginDialogDismissed(DialogInterface di) {
    }

    /**
     * Cancelling before dismissing stops further onTick calls, and onFinish cannot dismiss again.
     */
    private static void cancelTimerAndDismiss(CountDownTimer countDownTimer, BaseDialog dialog, View view) {
        countDownTimer.cancel();
        dialog.dismiss();
    }

    /**
     * The 1500 ms delay is posted on the slot view. dismissIfAlive rechecks the activity when the
     * delay ends, because it may be destroyed in the meantime.
     */
    private static void onSlotScroll(DialogSlotBinding binding, Context context, BaseDialog dialog, int[] indexes) {
        // 滚动结束后稍等片刻再关闭
        binding.slotMachineView.postDelayed(() -> dismissIfAlive(context, dialog), 1500L);
    }

    /**
     * Rewarded-video flow. It tracks b_receive_task, dismisses, plays ad_before once and shows a
     * toast with the cash, then loads a reward video for AdManager.getSidN(). A show tracks
     * b_ad_show with ad_type task_video. Only a finished video requests the reward through
     * RewardRequester; a skipped one shows a failure toast 500 ms later.
     */
    private static void onWatchVideoClicked(BaseDialog dialog, Context context, String cash,
                                            DialogTaskVideoBinding binding, String eventId, View view) {
        EventTracker.trackEvent("b_receive_task", null);
        dialog.dismiss();
        AudioPlayer.getInstance().playRawOnce(context, R.raw.ad_before);
        AppDialogs.showToast("看完视频<br><font color = '#FFDA50'>领取" + cash + "元</font>");
        AdManager.getInstance().loadRewardVideo(new AdManager.RewardListener() {
            @Override
            public void onShow(String tag) {
                HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put("ad_type", "task_video");
                EventTracker.trackEvent("b_ad_show", eventMap);
            }

            @Override
            public void onClose(String tag, boolean isFinish, String cpm, String adId,
                                String source, boolean isClose, boolean isApp) {
                if (!isFinish) {
                    // Posting to the main looper creates the toast on the UI thread, 500 ms after
                    // the close callback.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> AppDialogs.showToast("跳过视频<br>奖励发放失败"), 500L);
                    return;
                }
                // buildParams gets true, "task", this dialog's eventId and an empty string. It
                // also gets the cpm, isApp, adId, source and isClose values from this close
                // callback.
                RewardRequester.requestReward(RewardRequester.buildParams(true, "task", eventId,
                        "", cpm, isApp, adId, source, isClose), new RewardRequester.RewardCallback() {
                    @Override
                    public void onSuccess(PublicRewardEntry publicRewardEntry) {
                        try {
                            PublicRewardEntry.DataDTO dataDTO = publicRewardEntry.getData();
                            // This cash is the amount from the server response. It shadows the
                            // String cash that was shown in the earlier toast.
                            double cash = dataDTO.getCash();
                            // Posts LOTTIE_RED_TASK with the awarded amount for subscribers.
                            EventBus.getDefault().post(new LottieRedMessageEvent(LottieRedMessageEvent.LOTTIE_RED_TASK,
                                    cash));
                            // Auto-extract runs only when the response has an auto_extract block
                            // with can_do true, and it is posted 1000 ms later. A null data block
                            // throws inside this try, and the exception is only printed.
                            if (dataDTO.getAuto_extract() != null && dataDTO.getAuto_extract().isCan_do()) {
                                new Handler(Looper.getMainLooper()).postDelayed(() -> AppDialogs.postAutoExtract(dataDTO), 1000L);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });
            }

            @Override
            public void onComplete(String tag) {
            }

            @Override
            public void onError(String tag) {
            }

        }, AdManager.getSidN(), null);
    }

    /**
     * Posts AD_AUTO_CASH with the auto-extract cash amount. The caller must already have checked
     * that getAuto_extract() is non-null, as the reward callback does.
     */
    private static void postAutoExtract(PublicRewardEntry.DataDTO dataDTO) {
        EventBus.getDefault().post(new MessageEvent(MessageEvent.AD_AUTO_CASH,
                dataDTO.getAuto_extract().getCash()));
    }

    /**
     * context must be null or an Activity, because the cast throws ClassCastException for any
     * other Context. A null context skips both steps. When the activity is alive, the method
     * dismisses and then posts a WITHDRAW MessageEvent with the values shown.
     */
    private static void dismissIfAlive(Context context, BaseDialog dialog) {
        if (context != null && !((Activity) context).isDestroyed()) {
            dialog.dismiss();
            EventBus.getDefault().post(new MessageEvent(MessageEvent.WITHDRAW, "0.3",
                    1));
        }
    }

    /**
     * Posts the tab change first, then dismisses and cancels the timer so that the countdown
     * stops.
     */
    private static void onMyPageClicked(BaseDialog dialog, CountDownTimer countDownTimer, View view) {
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CHANGE_TAB_CODE,
                "key_my_page"));
        dialog.dismiss();
        countDownTimer.cancel();
    }

    private static void dismissOnClickOnly(BaseDialog dialog, View view) {
        dialog.dismiss();
    }

    private static void dismissOnTap(BaseDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Left-button path: dismiss first, then call onDismiss if a callback was given.
     */
    private static void dismissAndCallback(BaseDialog dialog, ActionCallback callback, View view) {
        dialog.dismiss();
        if (callback != null) {
            callback.onDismiss();
        }
    }

    /**
     * Dismisses and stops the guide animation started in showNewUserGuide.
     */
    private static void onGuideMoneyClicked(BaseDialog dialog, GuideNewUserDialogBinding binding, View view) {
        dialog.dismiss();
        GuideAnimationUtils.stopAnimation(binding.ivGuideWithdraw);
    }

    private static void dismissOnlyOnTap(BaseDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Right-button path: dismiss first, then call onConfirm if a callback was given.
     */
    private static void invokeCallbackOnClick(BaseDialog dialog, ActionCallback callback, View view) {
        dialog.dismiss();
        if (callback != null) {
            callback.onConfirm();
        }
    }

    private static void dismissOnOkTap(BaseDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Dismisses, then posts CHANGE_TAB_CODE with key_answer_page for subscribers.
     */
    private static void onAnswerClicked(BaseDialog dialog, View view) {
        dialog.dismiss();
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CHANGE_TAB_CODE,
                "key_answer_page"));
    }

    private static void onCloseClicked(BaseDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * cancelable is the check dialog's value. On the plain login path it is always true, so the
     * login dialog reopened from there is always cancelable.
     */
    private static void onLoginCheckOnCancelClicked(BaseDialog dialog, boolean forWithdraw,
                                                    Context context, String autoCashMoney,
                                                    boolean cancelable, View view) {
        dialog.dismiss();
        if (forWithdraw) {
            showWxLoginWithdrawDialog(context, autoCashMoney);
        } else {
            showWxLoginDialog(context, cancelable,
                    true);
        }
    }

    /**
     * Confirm path: dismisses, tracks the click, sets AppState.loginFrom and sends a SendAuth
     * request with scope snsapi_userinfo. The state is "state" plus the current milliseconds; for
     * example, 1234 gives "state1234". autoCashMoney is stored for HomeActivity only when the
     * request was handed off and forWithdraw is true.
     */
    private static void onLoginCheckOnOkClicked(BaseDialog dialog, Context context,
                                                boolean forWithdraw, String autoCashMoney, View view) {
        dialog.dismiss();
        EventTracker.trackEvent("login_dialog_wx_click", null);
        LogUtil.log("WXTest", "dialog show");
        AppState.loginFrom = "login_weChat";
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "state" + System.currentTimeMillis();
        // A new WxApi is built for each tap. When sendReq returns false, the toast asks the user
        // to check that the app is installed.
        WxApi wxApi = new WxApi(context);
        boolean successful = wxApi.getApi().sendReq(req);
        if (!successful) {
            Toast.makeText(context, "打开微信失败，请检查微信是否安装！", Toast.LENGTH_SHORT).show();
        } else if (forWithdraw) {
            HomeActivity.autoCashMoney = autoCashMoney;
        }
    }

    /**
     * Dismisses first in both branches. Unticked opens the non-full-screen, cancelable check
     * dialog with an empty amount; ticked tracks login_dialog_wx_click and sends the request.
     */
    private static void onWxLoginCheckClicked(BaseDialog dialog, boolean[] isChecked, Context context,
                                              View view) {
        dialog.dismiss();
        if (!isChecked[0]) {
            showWxLoginCheckDialog(context, false, "", false, true);
        } else {
            EventTracker.trackEvent("login_dialog_wx_click", null);
            LogUtil.log("WXTest", "dialog show");
            AppState.loginFrom = "login_weChat";
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "state" + System.currentTimeMillis();
            WxApi wxApi = new WxApi(context);
            boolean successful = wxApi.getApi().sendReq(req);
            if (!successful) {
                Toast.makeText(context, "打开微信失败，请检查微信是否安装！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Like the plain login tap, except that the check dialog here is full-screen and not
     * cancelable. No click is tracked before sending, and a handed-off request stores
     * autoCashMoney in HomeActivity.
     */
    private static void onWxLoginWithdrawClicked(BaseDialog dialog, boolean[] isChecked, Context context,
                                                 String autoCashMoney, View view) {
        dialog.dismiss();
        if (!isChecked[0]) {
            showWxLoginCheckDialog(context, true, autoCashMoney, true, false);
        } else {
            LogUtil.log("WXTest", "dialog show");
            AppState.loginFrom = "login_weChat";
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "state" + System.currentTimeMillis();
            WxApi wxApi = new WxApi(context);
            boolean successful = wxApi.getApi().sendReq(req);
            if (!successful) {
                Toast.makeText(context, "打开微信失败，请检查微信是否安装！", Toast.LENGTH_SHORT).show();
            } else {
                HomeActivity.autoCashMoney = autoCashMoney;
            }
        }
    }

    /**
     * OK tracks b_click_enter with an empty map and then dismisses.
     */
    private static void onEnterClicked(BaseDialog dialog, View view) {
        EventTracker.trackEvent("b_click_enter", new HashMap());
        dialog.dismiss();
    }

    /**
     * Cancel does not dismiss; the dialog stays until the callback or the caller closes it.
     */
    private static void onCancelClicked(DialogCallback callback, View view) {
        EventTracker.trackEvent("b_click_cancel", new HashMap());
        if (callback != null) {
            callback.onCancel();
        }
    }

    // ==================== 小工具方法 ====================

    private static void toggleCheckBox(boolean[] isChecked, WxLoginDialogBinding binding, View view) {
        // Flips the shared flag and swaps the checkbox image to match. The login tap reads the
        // flag, not the image.
        isChecked[0] = !isChecked[0];
        if (isChecked[0]) {
            binding.checkBox.setImageResource(R.drawable.login_check_select);
        } else {
            binding.checkBox.setImageResource(R.drawable.login_check_normal);
        }
    }

    /**
     * Same toggle as toggleCheckBox, for the withdraw layout's binding.
     */
    private static void toggleCheckBoxWithdraw(boolean[] isChecked, WxLoginDialogWithdrawBinding binding, View view) {
        isChecked[0] = !isChecked[0];
        if (isChecked[0]) {
            binding.checkBox.setImageResource(R.drawable.login_check_select);
        } else {
            binding.checkBox.setImageResource(R.drawable.login_check_normal);
        }
    }

    /**
     * Returning true consumes the long press.
     */
    private static boolean blockLongClick(View view) {
        return true;
    }

    // ==================== SpannableString 用户协议/隐私政策链接通用方法 ====================

    private static void setupProtectedText(final Context context, TextView textView) {
        // Appends login_protected_desc, the privacy link, "and" and the user link to textView,
        // then makes the links tappable. Because it appends, calling it twice on one TextView
        // repeats the sentence. Each caller passes a view from a newly inflated binding.
        SpannableString dialogDescriptionLead =
                new SpannableString(context.getResources()
                        .getString(R.string.login_protected_desc));
        SpannableString dialogDescriptionAnd =
                new SpannableString(context.getResources().getString(R.string.and));
        SpannableString dialogDescriptionSecrecy =
                new SpannableString(context.getResources()
                        .getString(R.string.info_protected_agreement_1));
        ClickableSpan clickableSpanSecrecy = new ClickableSpan() {
            public void onClick(View view) {
                //隐私政策
                LogUtil.log("dev_tag", "close openPop");
                X5WebViewActivity.startWebViewActivity(context,
                        AppConstants.getPrivacyUrl(),
                        intent -> {
                            intent.putExtra("from", "p_user");
                            intent.putExtra("title", "隐私政策");
                            intent.putExtra("key_title_color_black",
                                    true);
                        });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#F5282E"));
                ds.setUnderlineText(false);
            }
        };

        SpannableString dialogDescriptionUser =
                new SpannableString(context.getResources().getString
                        (R.string.info_protected_user_1));
        ClickableSpan clickableSpanUser = new ClickableSpan() {
            public void onClick(View view) {
                //用户协议
                LogUtil.log("dev_tag", "close openPop");
                X5WebViewActivity.startWebViewActivity(context,
                        AppConstants.getAgreementUrl(),
                        intent -> {
                            intent.putExtra("from", "p_user");
                            intent.putExtra("title", "用户协议");
                            intent.putExtra("key_title_color_black",
                                    true);
                        });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#F5282E"));
                ds.setUnderlineText(false);
            }
        };

        dialogDescriptionSecrecy.setSpan(clickableSpanSecrecy, 0,
                dialogDescriptionSecrecy.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialogDescriptionUser.setSpan(clickableSpanUser, 0,
                dialogDescriptionUser.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.append(dialogDescriptionLead);
        textView.append(dialogDescriptionSecrecy);
        textView.append(dialogDescriptionAnd);
        textView.append(dialogDescriptionUser);

        // Without LinkMovementMethod, taps on the spans would do nothing; the long-click listener
        // below consumes long presses.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                return true;
            }
        });
    }

    // 拦截所有按键事件
    private static boolean blockBackKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Returning true for any key code, back included, marks the event handled, so the dialog
        // does not process it further.
        return true;
    }

    /**
     * Unlike dismissIfAlive, a context that is not an Activity is skipped rather than cast, and
     * any exception is swallowed.
     */
    private static void dismissIfActivity(Context context, BaseDialog dialog) {
        try {
            if (context instanceof Activity) {
                if (!((Activity) context).isDestroyed()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * System.exit(0) runs for any context that reaches it; finish is called before it only on an
     * Activity that is not destroyed.
     */
    private static void exitApp(Context context, View view) {
        try {
            if (context instanceof Activity) {
                if (!((Activity) context).isDestroyed()) {
                    ((Activity) context).finish();
                }
            }
            System.exit(0);
        } catch (Exception ignored) {
        }
    }

    private static void dismissOnCloseTap(BaseDialog dialog, View view) {
        dialog.dismiss();
    }

    // ==================== 回调接口 ====================

    public interface DialogCallback {
        /**
         * Called by the consent dialog's cancel button while the dialog is still showing.
         */
        void onCancel();
    }

    /**
     * Two-button result for showLeftRightDialog: onConfirm comes from the right button and
     * onDismiss from the left; each is called after dialog.dismiss().
     */
    public interface ActionCallback {
        void onConfirm();

        void onDismiss();
    }
}
