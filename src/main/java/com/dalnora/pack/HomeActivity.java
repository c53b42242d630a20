/*
 * Hosts the main tabbed screen: a ViewPager of fragments driven by a bottom navigation bar, plus
 * overlays that show credited cash and withdrawals. onCreate sets things up in a fixed order:
 * event bus and tab data, then the pager and its animation, then ads, config-driven permission
 * prompts and the sensor collector, then the withdraw overlay buttons and the pending-task badge.
 * EventBus messages posted to the main thread then switch tabs, exit the app or start a
 * withdrawal. A withdrawal goes through WithdrawHelper into a callback that fills and animates the
 * overlay. onDestroy undoes each registration made during creation.
 */
package com.dalnora.pack;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.appbox.baseutils.AppUpdater;
import com.appbox.baseutils.ContextHolder;
import com.appbox.baseutils.LogUtil;
import com.appbox.baseutils.SpUtils;
import com.appbox.baseutils.ToastUtil;
import com.appbox.baseutils.UrlUtils;
import com.appbox.baseutils.permission.PermissionHelper;
import com.appbox.baseutils.permission.PermissionUtils;
import com.appbox.baseutils.permission.annotation.PermissionDenied;
import com.appbox.baseutils.permission.annotation.PermissionGranted;
import com.appbox.baseutils.permission.annotation.PermissionNeverAskAgain;
import com.appbox.retrofithttp.CookieUtils;
import com.blackbox.sensor.BlackBoxCollector;
import com.dalnora.pack.ads.AdManager;
import com.dalnora.pack.base.AppBaseActivity;
import com.dalnora.pack.config.AppConfig;
import com.dalnora.pack.databinding.ActivityMainBinding;
import com.dalnora.pack.entity.ConfigBean;
import com.dalnora.pack.events.EventTracker;
import com.dalnora.pack.fragment.video.entity.BaseEntity;
import com.dalnora.pack.fragment.withdraw.AutoCashDetailActivity;
import com.dalnora.pack.login.LoginManager;
import com.dalnora.pack.media.AudioPlayer;
import com.dalnora.pack.message.ControlVideoMessageEvent;
import com.dalnora.pack.message.MessageEvent;
import com.dalnora.pack.dialog.AppDialogs;
import com.dalnora.pack.tabindex.TabIndexHelper;
import com.dalnora.pack.tabindex.TabIndexManager;
import com.dalnora.pack.utils.CustomerServiceHelper;
import com.dalnora.pack.utils.DensityUtils;
import com.dalnora.pack.utils.PlaybackFlags;
import com.dalnora.pack.utils.StatusBarUtils;
import com.dalnora.pack.utils.WithdrawHelper;
import com.dalnora.pack.view.BottomNavigationView;
import com.google.gson.Gson;
import com.tencent.ysdk.api.YSDKApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the bottom bar's click listener and as a login listener. The login listener is added
 * in onCreate and removed in onDestroy.
 */
public class HomeActivity extends AppBaseActivity implements BottomNavigationView.OnItemClickListener, LoginManager.AccountListener {

    /**
     * Shared by the permission request, the three annotated result handlers and the filter in
     * onRequestPermissionsResult, so all of them must use this value.
     */
    public static final int BASIC_PERMISSION_REQUEST_CODE = 110;
    /**
     * Public static so other classes can read it; showWxAutoWithDrawPage clears it at the start of
     * each withdrawal.
     */
    public static String autoCashMoney = "";
    /**
     * -1 after showWxAutoWithDrawPage resets it. When a withdrawal arrives as a MessageEvent,
     * onMessageEvent then sets 4 (normal) or 5 (auto cash) after goAutoWithDraw returns.
     */
    public static int currentWithDrawType = -1;
    public static boolean isVideoPlaying = false;
    public static boolean isAutoShowEggDialog = false;
    /**
     * Checked by initSdk so that AdManager.initAds is skipped when it is already true.
     */
    public static boolean isAdInit = false;
    public static boolean isAboutCircle = true;
    private static final String TAG = "HomeActivityTag";
    /**
     * Time of the last back press that only showed the exit toast; 0 until the first press.
     */
    private long lastClickBackTime = 0;
    /**
     * Main-thread handler for delayed work; onDestroy clears everything posted to it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context mContext;
    public ActivityMainBinding binding;

    private List<TabIndexManager.TabIndexItem> tabDatas;

    /**
     * Indices 1–2 (location) and 3–4 (storage) are overwritten with empty strings by
     * requestBasicPermission. The array is not rebuilt, so blanked entries stay blank for later
     * calls on this instance.
     */
    private final String[] permissionList = new String[]{Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Copy of AppConfig.reviewMode taken in initViewPager. With 1 the pager has two default tabs
     * and the title bar is never toggled.
     */
    private int reviewing = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the display on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        mContext = this;
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Registers for login callbacks such as updatePublicMsg, which onCreate also calls
        // directly at the end.
        LoginManager.getInstance().addListener(this);

        initData();
        initViewPager();
        initSdk();
        initWxAutoWithDraw();
        updatePublicMsg();
    }

    private void initData() {
        // Registered before any other setup so MAIN-thread events posted during creation can reach
        // onMessageEvent.
        EventBus.getDefault().register(this);
        tabDatas = new ArrayList<>();
        tabDatas.addAll(TabIndexManager.getIndexSettingsList());
        // The update check runs 5 seconds later. The isDestroyed check, together with the handler
        // cleanup in onDestroy, keeps it from running against a finished activity.
        handler.postDelayed(() -> {
            if (!isDestroyed())
                AppUpdater.getInstance().checkUpdate(HomeActivity.this, UrlUtils.build(ContextHolder.getContext()));
        }, 5000);
    }


    private void initViewPager() {
        reviewing = AppConfig.reviewMode;
        ((RelativeLayout.LayoutParams) binding.taskPopTv.getLayoutParams()).leftMargin = DensityUtils.getScreenWidth(mContext) / 2;
        TabPagerAdapter viewPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // Keeps up to three pages on each side alive, so the default three tabs are never
        // destroyed when switching.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.addOnPageChangeListener(new PageChangeListener());
        binding.bottomNavigation.setOnItemClickListener(this);
        binding.viewPager.setAdapter(viewPagerAdapter);
        binding.taskPopTv.setOnClickListener(v -> {
            changeTabByKey("key_task_page");
            EventTracker.trackEvent("u_click_task_pop_bt", null);
        });

        // moneyAnimation is loaded here and reused by every addMoneyListener call. Its end
        // listener hides the floating cash text again.
        moneyAnimation = AnimationUtils.loadAnimation(mContext, R.anim.cash_up_anim);
        moneyAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.tvCashAnimation.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private Animation moneyAnimation;

    /**
     * Supplies the tab fragments; falls back to the default tabs when no tab data is available.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * Once true it never resets, so this adapter keeps serving the default tab set even if
         * tabDatas is filled later.
         */
        private boolean defaultTabsUsed = false;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Gives 2 in review mode, 3 when tabDatas is null or empty, else the list size. For
         * example, four configured tabs with reviewing 0 give 4.
         */
        @Override
        public int getCount() {
            if (tabDatas == null || tabDatas.size() == 0) {
                defaultTabsUsed = true;
            }
            if (reviewing == 1) {
                return 2;
            }
            return tabDatas == null || tabDatas.size() == 0 || defaultTabsUsed ? 3 : tabDatas.size();
        }

        @Override
        public Fragment getItem(final int i) {
            String tabName;
            if (reviewing == 1 || tabDatas == null || tabDatas.size() == 0 || defaultTabsUsed) {
                tabName = TabIndexHelper.getFragmentName(i);
                defaultTabsUsed = true;
            } else {
                tabName = TabIndexHelper.getTabFragmentName(tabDatas, i);
            }
            return Fragment.instantiate(HomeActivity.this, tabName);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

    /**
     * Tab 0 opens without login. Any other tab shows the login dialog and leaves the current page
     * unchanged, and only tab 1 is tracked.
     */
    @Override
    public void onClick(int index) {
        if (index != 0 && !LoginManager.getInstance().isLogin()) {
            AppDialogs.showWxLoginDialog(HomeActivity.this, true, true);
            return;
        }
        // Jumps without scroll animation; the page listener then syncs the bottom bar.
        binding.viewPager.setCurrentItem(index, false);
        if (index == 1) {
            EventTracker.trackEvent("u_click_task_bt", null);
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the bottom bar in step with swipes as well as taps.
            binding.bottomNavigation.selectTab(position);
            if (reviewing == 0) {
                // Hides the title bar only on the tab registered under "key_my_page".
                if (binding.bottomNavigation.indexOfKey("key_my_page") == position) {
                    binding.titleView.setVisibility(View.GONE);
                } else {
                    binding.titleView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Scrolls with animation and relies on PageChangeListener to select the bottom tab.
     */
    public void skipFragment(String key) {
        binding.viewPager.setCurrentItem(binding.bottomNavigation.indexOfKey(key));
    }

    /**
     * Unlike skipFragment, this jumps without animation and selects the bottom tab itself.
     */
    private void changeTabByKey(String key) {
        int tabIndex = binding.bottomNavigation.indexOfKey(key);
        binding.viewPager.setCurrentItem(tabIndex, false);
        binding.bottomNavigation.selectTab(tabIndex);
    }

    /**
     * Needs two presses within 1500 ms. For example, a press at t=10,000 shows the toast and
     * records the time. Another at 11,200 (gap 1,200) opens the launcher home screen; one at
     * 12,000 (gap 2,000) would show the toast again and restart the window.
     */
    public void onBack() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickBackTime <= 1500) {
            EventTracker.trackEvent("u_back_pressed", null);
            try {
                Intent home = new Intent();
                home.addCategory(Intent.CATEGORY_HOME);
                home.setAction(Intent.ACTION_MAIN);
                startActivity(home);
            } catch (Exception e) {
                finish();
                System.exit(0);
            }
        } else {
            ToastUtil.show(HomeActivity.this, "\u518d\u6309\u4e00\u6b21\u9000\u51fa", Toast.LENGTH_SHORT);
            lastClickBackTime = System.currentTimeMillis();
        }
    }

    public void initSdk() {
        LogUtil.d("MainActivity", "initSdk  " + isAdInit);
        if (!isAdInit)
            AdManager.getInstance().initAds();

        // Runs the stored config string through handleConfigResult before the sensor collector is
        // registered; each collected map is sent as a tracking event.
        handleConfigResult(BaseApplication.configResult);
        BlackBoxCollector.register(this, map -> EventTracker.trackEvent("u_sensor_event", map));
    }

    private void handleConfigResult(String configResult) {
        try {
            // With no config, permissions are still requested, location excluded, at most once per
            // 7200 s.
            if (TextUtils.isEmpty(configResult)) {
                requestBasicPermission(true, false, 7200);
            } else {
                HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put("config_result", configResult);
                // The raw config string is tracked before parsing, so it is reported even when
                // parsing fails.
                EventTracker.trackEvent("config_values", eventMap);

                ConfigBean configJson = new Gson().fromJson(configResult, ConfigBean.class);

                requestBasicPermission(configJson.req_perm_flag, configJson.location_flag, configJson.per_dialog_delay);

                String notice_content = configJson.notice_content;
                if (!TextUtils.isEmpty(notice_content)) {
                    AppDialogs.showNoticeDialog(mContext, notice_content, configJson.notice_delay);
                }
            }
        } catch (Exception e) {
        }
    }

    private void requestBasicPermission(boolean reqPermFlag, boolean location_flag, long perDialogDelay) {
        // A false flag skips the request entirely, including the throttle update.
        if (!reqPermFlag) {
            return;
        }
        LogUtil.d("bobge", "requestBasicPermission");
        // Show the permission dialog at most once per configured delay (in seconds)
        boolean permissionDialogShowEnable = false;
        // Default 0 means the first ever call passes the throttle.
        long lastShowTime = SpUtils.getLong("permission_dialog_show_last_time", 0L);
        long nowTime = System.currentTimeMillis();
        // perDialogDelay is in seconds; 7200 becomes 7,200,000 ms, two hours. The new timestamp is
        // saved before any permission is filtered out, so a call that ends up requesting nothing
        // still restarts the wait.
        if (nowTime - lastShowTime > perDialogDelay * 1000) {
            permissionDialogShowEnable = true;
            SpUtils.putLong("permission_dialog_show_last_time", nowTime);
        }

        if (!permissionDialogShowEnable) {
            return;
        }

        // Location is dropped if the user denied it before or the config flag is off.
        if (SpUtils.getBoolean("denied_location", false)
                || !location_flag) {
            permissionList[1] = "";
            permissionList[2] = "";
        }

        if (SpUtils.getBoolean("denied_file", false)) {
            permissionList[3] = "";
            permissionList[4] = "";
        }

        // Empty strings stay in the array handed to PermissionUtils; the array length is always
        // five.
        PermissionUtils.with(this).requestCode(BASIC_PERMISSION_REQUEST_CODE).permissions(permissionList).request();
    }

    @PermissionDenied(requestCode = BASIC_PERMISSION_REQUEST_CODE)
    public void OnMPermissionDenied() {
        LogUtil.d("bobge", "OnMPermissionDenied");
        // Passes the same array, blanked entries included, to PermissionHelper. The false flag
        // separates plain denial from the never-ask-again case below.
        PermissionHelper.markDenied(false, permissionList);
        // Every outcome handler ends with CookieUtils.init, so it runs whether permissions were
        // granted or not.
        CookieUtils.init();
    }

    @PermissionGranted(requestCode = BASIC_PERMISSION_REQUEST_CODE)
    public void OnMPermissionGranted() {
        LogUtil.d("bobge", "requestLocationFailed OnMPermissionNeverAskAgain");
        CookieUtils.init();
    }

    @PermissionNeverAskAgain(requestCode = BASIC_PERMISSION_REQUEST_CODE)
    public void OnMPermissionNeverAskAgain() {
        LogUtil.d("bobge", "OnMPermissionNeverAskAgain");
        PermissionHelper.markDenied(true, permissionList);
        CookieUtils.init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent message) {
        switch (message.messageCode) {
            case MessageEvent.EXIT:
                finish();
                // Kills the process right after finishing, so nothing after this case runs.
                System.exit(0);
                break;

            case MessageEvent.WITHDRAW:
                // currentWithDrawType is set after goAutoWithDraw returns, overriding the -1 that
                // showWxAutoWithDrawPage assigns synchronously.
                goAutoWithDraw(message.value, "normal", message.fromType);
                currentWithDrawType = 4;
                break;

            case MessageEvent.AD_AUTO_CASH:
                goAutoWithDraw(message.value, "auto_cash", message.fromType);
                currentWithDrawType = 5;
                break;

            case MessageEvent.CHANGE_TAB_CODE:
                // message.value is the tab key here, e.g. "key_answer_page" as posted by the
                // continue button.
                changeTabByKey(message.value);
                break;

            default:
                break;
        }
    }

    public void goAutoWithDraw(String value, String type, int fromType) {
        Log.e(TAG, "goAutoWithDraw: " + !LoginManager.getInstance().isLogin() + ":::" + LoginManager.getInstance().isTourist());
        // Only logged-in users who are not tourists see the withdraw page. Everyone else gets the
        // WeChat login dialog for the withdrawal.
        if (LoginManager.getInstance().isLogin() && !LoginManager.getInstance().isTourist()) {
            showWxAutoWithDrawPage(value, type, fromType);
        } else {
            AppDialogs.showWxLoginWithdrawDialog(this, value);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void showWxAutoWithDrawPage(String value, String type, int fromType) {

        // Withdraw state is reset before each request; the "auto_cash" type selects a different ad
        // position id than every other type.
        autoCashMoney = "";
        currentWithDrawType = -1;
        String adPosId = "110";
        if (type.equals("auto_cash")) {
            adPosId = "999";
        }
        // Double.parseDouble runs outside the try below, so a null or non-numeric value throws to
        // the caller.
        WithdrawHelper.requestWithdraw(this, Double.parseDouble(value), adPosId, type,
                cashValue -> {
                    try {
                        // Video is paused while the overlay shows; each dismiss path and the
                        // failure path post SHOW_VIDEO to resume it.
                        EventBus.getDefault().post(new ControlVideoMessageEvent(ControlVideoMessageEvent.PAUSE_VIDEO));

                        HashMap<String, String> eventMap = new HashMap<>();
                        eventMap.put("tx_type", type);
                        EventTracker.trackEvent("u_show_auto_cash_dialog", eventMap);
                        binding.includeWxAutoCash.getRoot().setVisibility(View.VISIBLE);
                        binding.includeWxAutoCash.wxAutoCashTopRl.setVisibility(View.VISIBLE);

                        Animation cashAnimation = AnimationUtils.loadAnimation(this, R.anim.show_auto_cash_anim);
                        binding.includeWxAutoCash.wxAutoCashTopRl.startAnimation(cashAnimation);

                        AudioPlayer.getInstance().playRawOnce(this, R.raw.auto_withdraw);

                        // An empty listener still makes the overlay root clickable, so taps on it
                        // do not reach views underneath until closeIv clears that.
                        binding.includeWxAutoCash.getRoot().setOnClickListener(v -> {

                        });

                        // Tapping the top banner hides the overlay and opens the detail screen
                        // with the credited amount.
                        binding.includeWxAutoCash.wxAutoCashTopRl.setOnClickListener(v -> {
                            binding.includeWxAutoCash.wxAutoCashTopRl.setVisibility(View.GONE);
                            binding.includeWxAutoCash.getRoot().setVisibility(View.GONE);
                            AutoCashDetailActivity.Companion.startActivity(this, "" + cashValue);
                        });

                        binding.includeWxAutoCash.autoCashAllRl.setVisibility(View.VISIBLE);
                        binding.includeWxAutoCash.tvContentFirst.setText(CustomerServiceHelper.getAppName() + "\u81ea\u52a8\u63d0\u73b0\u5230\u8d26");
                        binding.includeWxAutoCash.tvMoney.setText("+" + cashValue);

                        // "normal" and all other types get different text lines; only non-normal
                        // types embed cashValue in the second line.
                        if (type.equals("normal")) {
                            binding.includeWxAutoCash.tvContentAd.setText("\u65b0\u624b\u4e13\u4eab");
                            binding.includeWxAutoCash.tvContentSecond.setText("\u7ee7\u7eed\u8f6c\u5708\u53ef\u83b7\u5f97\u66f4\u591a\u63d0\u73b0\u673a\u4f1a");
                        } else {
                            binding.includeWxAutoCash.tvContentAd.setText("\u8ba4\u771f\u770b\u5e7f\u544a\u53ef\u4ee5\u52a0\u901f\u63d0\u73b0\u8fdb\u7a0b");
                            binding.includeWxAutoCash.tvContentSecond.setText(Html.fromHtml("\u60a8\u521a\u770b\u5b8c\u4e86\u4e00\u4e2a<font color = '#F5282E'>\u5e78\u8fd0\u5e7f\u544a</font>\uff0c\u5956\u52b1\u60a8<font color = '#F5272D'>" + cashValue + "</font>\u5143"));
                        }
                        binding.includeWxAutoCash.tvContentThird.setText(Html.fromHtml("<font color = '#F5282E'>\u81ea\u52a8\u63d0\u73b0</font>\u81f3\u60a8\u7684\u5fae\u4fe1"));

                        // After 4 seconds only the top banner slides out and is hidden; the rest
                        // of the overlay stays until a button is pressed.
                        handler.postDelayed(() -> {
                            Animation hideAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.hide_auto_cash_anim);
                            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    binding.includeWxAutoCash.wxAutoCashTopRl.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            binding.includeWxAutoCash.wxAutoCashTopRl.startAnimation(hideAnimation);
                        }, 4000);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On any failure the overlay is hidden and video playback resumes, so the
                        // paused state is not left behind.
                        binding.includeWxAutoCash.getRoot().setVisibility(View.GONE);
                        EventBus.getDefault().post(new ControlVideoMessageEvent(ControlVideoMessageEvent.SHOW_VIDEO));
                    }
                }, fromType);
    }

    private void initWxAutoWithDraw() {

        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) binding.includeWxAutoCash.wxAutoCashTopRl.getLayoutParams();
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // When the status bar height is known, the banner is pushed below it; at 0 the layout
        // margin is kept.
        if (statusBarHeight != 0) {
            rl.topMargin = statusBarHeight;
        }

        binding.includeWxAutoCash.closeIv.setOnClickListener(v -> {
            // Hides the dialog part but leaves the root visible; clearing clickable lets touches
            // pass through to the content again.
            binding.includeWxAutoCash.autoCashAllRl.setVisibility(View.GONE);
            binding.includeWxAutoCash.getRoot().setClickable(false);
            EventBus.getDefault().post(new ControlVideoMessageEvent(ControlVideoMessageEvent.SHOW_VIDEO));
        });

        binding.includeWxAutoCash.continueIv.setOnClickListener(v -> {
            binding.includeWxAutoCash.getRoot().setVisibility(View.GONE);
            // Goes through EventBus, so onMessageEvent on the main thread performs the tab change.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.CHANGE_TAB_CODE, "key_answer_page"));
            EventBus.getDefault().post(new ControlVideoMessageEvent(ControlVideoMessageEvent.SHOW_VIDEO));
        });
    }

    @Override
    public void onBackPressed() {
        LogUtil.d(TAG, "onBackPressed");
        onBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is cleared last, cancelling the pending update check and any banner hide
        // still queued.
        EventBus.getDefault().unregister(this);
        LoginManager.getInstance().removeListener(this);
        BlackBoxCollector.unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to YSDKApi only while PlaybackFlags.enabled is set.
        if (PlaybackFlags.enabled) {
            YSDKApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.d("bobge", "onRequestPermissionsResult requestCode:" + requestCode);
        // Only this screen's basic permission request is forwarded; other request codes stop at
        // the superclass.
        if (requestCode == BASIC_PERMISSION_REQUEST_CODE) {
            PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void accountStateChange() {
    }

    @Override
    public void updateAccountInfo() {
    }

    /**
     * The task badge shows only outside review mode with a user and task present and a finish
     * amount above zero. For example, "0.30" shows it and "0" hides it. Every other path falls
     * through to hide it.
     */
    @Override
    public void updatePublicMsg() {
        if (AppConfig.reviewMode != 1){
            BaseEntity entity = LoginManager.getInstance().getUserEntity();
            //另外任务完成未领取的数据
            if (entity != null) {
                BaseEntity.TaskBean task = entity.getTask();
                if (task != null) {
                    // A non-empty amount that is not numeric makes parseDouble throw to the
                    // caller.
                    if (!TextUtils.isEmpty(task.getFinish_amount()) && Double.parseDouble(task.getFinish_amount()) > 0) {
                        binding.taskPopTv.setVisibility(View.VISIBLE);
                        binding.taskPopTv.setText(Html.fromHtml("<font color = '#FFFFFF'>" + task.getFinish_amount() + "\u5143</font>\u5f85\u9886\u53d6"));
                    } else {
                        binding.taskPopTv.setVisibility(View.GONE);
                    }
                    return;
                }
            }
        }
        binding.taskPopTv.setVisibility(View.GONE);
    }

    @Override
    public void addMoneyListener(double money) {
        // Amounts below 0.001 are ignored, e.g. 0.0005 shows nothing.
        if (money >= 0.001) {
            try {
                String cashValue = "+" + money;
                int[] xy = new int[2];
                // Places the floating text at the title bar's cash view, 30 dp lower, in screen
                // coordinates. This assumes the activity content starts at the screen origin.
                binding.titleView.binding.tvCash.getLocationOnScreen(xy);
                binding.tvCashAnimation.setX(xy[0]);
                binding.tvCashAnimation.setY(xy[1] + DensityUtils.dp2px(mContext, 30.0F));
                binding.tvCashAnimation.startAnimation(moneyAnimation);
                binding.tvCashAnimation.setText(cashValue);
                binding.tvCashAnimation.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected String getPageId() {
        // Returns null as this screen's page id.
        return null;
    }
}
