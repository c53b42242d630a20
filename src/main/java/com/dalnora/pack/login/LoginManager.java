/*
 * Holds the signed-in account and runs the login flows against the backend. yid, user name and
 * user id live in static fields that are mirrored to preferences and to a "yid" cookie. Tourist
 * login, tourist-to-WeChat binding, WeChat login and auto login each post a JSON map,
 * AES-encrypted when ConfigManager.encryptEnabled is set, as the "business_data" parameter. On
 * success they store the account, call finishLogin (marks initialized, inits ConfigManager,
 * requests user info) and notify listeners. Every listener callback and every listener add or
 * remove is posted to the main-thread handler, so they run in posting order.
 */
package com.dalnora.pack.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appbox.baseutils.AesUtils;
import com.appbox.baseutils.ContextHolder;
import com.appbox.baseutils.LogUtil;
import com.appbox.baseutils.PrefsUtil;
import com.appbox.retrofithttp.CookieUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.dalnora.pack.BaseApplication;
import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.R;
import com.dalnora.pack.config.ConfigManager;
import com.dalnora.pack.fragment.video.entity.BaseEntity;
import com.dalnora.pack.message.LoginStateEvent;
import com.dalnora.pack.message.MessageEvent;
import com.dalnora.pack.message.PersonRefreshMessageEvent;
import com.dalnora.pack.events.EventTracker;
import com.dalnora.pack.stats.RegisterReporter;
import com.google.gson.Gson;
import com.risk.device.BlackBoxCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton obtained through getInstance; account state sits mostly in static fields,
 * so every caller sees the same values.
 */
public class LoginManager {

    private static final String TAG = LoginManager.class.getSimpleName();
    /**
     * Created lazily by getInstance, with LOCK as the monitor for the second null check.
     */
    private static LoginManager instance = null;
    /**
     * Empty array used only as a monitor object for getInstance; it carries no data.
     */
    private static final byte[] LOCK = new byte[0];
    private String account;

    /**
     * Loads the saved account from preferences. When nothing was saved, yid becomes
     * "yid_read_failed", which isLogin treats as logged out. The cookie is set here so requests
     * made before any login already carry the stored yid.
     */
    private LoginManager() {
        context = ContextHolder.getContext();
        LoginManager.yid = PrefsUtil.getString(KEY_YID, "yid_read_failed");
        LoginManager.userName = PrefsUtil.getString(KEY_UNAME, "");
        LoginManager.userId = PrefsUtil.getString(KEY_UID, "");
        CookieUtils.addCookie("yid", getYid());
    }

    /**
     * Order matters: initialized is set before ConfigManager.init, and refreshUserInfo then
     * fetches balance and profile fields and notifies listeners with infoChanged=true.
     */
    private void finishLogin() {
        initialized = true;
        ConfigManager.init();
        refreshUserInfo();
    }

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check stops two threads that both saw null from building two instances.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Set to true only by finishLogin, after tourist, WeChat, tourist-binding (code 1) or auto
     * login succeeds; never reset in this class, including by logout.
     */
    public boolean initialized = false;
    private Context context;
    /**
     * Becomes true when loginAsTourist starts, when auto login succeeds, and on the first failed
     * auto-login response. autoLoginIfNeeded reads it to skip a repeat auto login.
     */
    public boolean autoLoginAttempted = false;
    /**
     * Blocks a second autoLogin request while one is in flight; cleared in both onError and
     * onSuccess.
     */
    private AtomicBoolean autoLoginRunning = new AtomicBoolean(false);
    /**
     * Sentinel values "yid_not_init", "yid_read_failed" and "yid_logout", as well as the empty
     * string, all count as logged out in isLogin.
     */
    private static volatile String yid = "yid_not_init";
    private static String userName = "";
    private static String userId = "";
    private static String placeholder = "";
    private BaseEntity userEntity;
    /**
     * Static balance: replaced by updateUserInfo, increased by addCashBalance, reset to 0 by
     * logout.
     */
    private static double cashBalance = 0F;
    private boolean isTourist = false;
    private LoginCallback loginCallback;
    private static String wechatOpenId = "";
    private String nickName = "";//用户微信昵称
    private String headImgUrl = "";//用户头像url
    /**
     * Filled from game_info.current_cash by updateUserInfo; optDouble yields NaN when the key is
     * absent.
     */
    public double currentCash = 0F;
    /**
     * Defaults to 1, and updateUserInfo also falls back to 1 when user_info lacks reco_switch.
     */
    public int recoSwitch = 1;
    public boolean guideEnabled = false;
    /**
     * Preference keys for the persisted account; written by saveAccount, removed by
     * clearLocalAccount, read in the constructor.
     */
    private static final String KEY_YID = "key_user_account_yid";
    private static final String KEY_UID = "key_user_account_uid";
    private static final String KEY_UNAME = "key_user_account_uname";


    /**
     * Callback stored by autoLogin; loginAsTourist reports through whichever callback autoLogin
     * stored last, and through none if it was null.
     */
    public interface LoginCallback {
        void onLoginSucceeded(String msg);
        void onLoginFailed(int errorCode, String msg);
    }

    public BaseEntity getUserEntity() {
        return userEntity;
    }

    public String getUserId() {
        return userId;
    }

    public double getCashBalance() {
        return cashBalance;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setUserEntity (BaseEntity userEntity){this.userEntity = userEntity;}

    /**
     * Bound to the main looper, so listener notifications and listener list changes run on the UI
     * thread whatever thread calls in.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by its own monitor in every add, remove and iteration.
     */
    private final List<AccountListener> listeners = new ArrayList<>();
    /**
     * Plain list of activities registered by callers; add permits duplicates and remove drops only
     * the first match.
     */
    private List<Activity> activities = new ArrayList<>();

    /**
     * accountStateChange fires on login or logout, updateAccountInfo after a user-info refresh,
     * addMoneyListener with the added amount, updatePublicMsg on postPublicMsgUpdate.
     */
    public interface AccountListener {
        void accountStateChange();
        void addMoneyListener(double amount);
        void updateAccountInfo();
        void updatePublicMsg();
    }

    /**
     * Logged in only when yid is non-empty and none of the three sentinels. Examples: "yid_logout"
     * gives false, "" (set by logout) gives false, any other non-empty value gives true.
     */
    public boolean isLogin(){
        LogUtil.log("isUserLogin", "yid>>>"+LoginManager.yid);
        return TextUtils.equals("yid_not_init", LoginManager.yid)||TextUtils.equals("yid_read_failed", LoginManager.yid)
                ||TextUtils.equals("yid_logout", LoginManager.yid)
                ? false : !TextUtils.isEmpty(LoginManager.yid);
    }

    /**
     * Queues the updatePublicMsg fan-out on the main thread, so callers on any thread are fine.
     */
    public void postPublicMsgUpdate() {
        if (mainHandler != null) {
            mainHandler.post(() -> notifyPublicMsg());
        }
    }

    private void notifyPublicMsg() {
        synchronized (LoginManager.this.listeners) {
            for (AccountListener listener : LoginManager.this.listeners) {
                if (listener !=null) {
                    listener.updatePublicMsg();
                }
            }
        }
    }

    public void postMoneyAdded(double amount) {
        if (mainHandler != null) {
            mainHandler.post(() -> notifyMoneyAdded(amount));
        }
    }

    private void notifyMoneyAdded(double amount) {
        synchronized (LoginManager.this.listeners) {
            for (AccountListener listener:LoginManager.this.listeners) {
                if(listener!=null){
                    listener.addMoneyListener(amount);
                }
            }
        }
    }

    /**
     * Adds to the static balance, then notifies listeners with the delta only. Example: balance
     * 1.5 and givenCash 0.3 leave 1.8, and listeners receive 0.3.
     */
    public void addCashBalance(double givenCash) {
        LoginManager.cashBalance = cashBalance + givenCash;
        postMoneyAdded(givenCash);

    }

    /**
     * Returns the live list itself, so changes by the caller affect what later calls see.
     */
    public List<Activity> getActivities() {
        return activities;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The add is posted, not immediate: a notification already queued on the main thread runs
     * before this listener joins and does not reach it. A null listener is ignored.
     */
    public void addListener(AccountListener accountListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (accountListener != null) {
                    synchronized (LoginManager.this.listeners) {
                        LoginManager.this.listeners.add(accountListener);
                    }
                }
            }
        });
    }

    /**
     * Removal is posted as well, so a notification queued earlier can still reach the listener
     * after this call returns.
     */
    public void removeListener(AccountListener accountListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (accountListener != null) {
                    synchronized (LoginManager.this.listeners) {
                        LoginManager.this.listeners.remove(accountListener);
                    }
                }
            }
        });
    }

    /**
     * 游客登录
     */
    public void loginAsTourist() {
        // Does nothing when already logged in. The flag is set before the request, so
        // autoLoginIfNeeded with a status other than 1 will not start auto login afterwards, even
        // if this request fails.
        LogUtil.log("touristsLogin", "isUserLogin>>>" + isLogin());
        if (isLogin()) return;
        autoLoginAttempted = true;
        String url = "https://service.example/login/tourists_submit";
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("bd_did", BaseApplication.baiduDid);
        String json;
        // With encryption on, the whole JSON string is encrypted and sent as one value under
        // "business_data"; otherwise the plain JSON is sent.
        if (ConfigManager.encryptEnabled) {
            json = AesUtils.encrypt(new Gson().toJson(paramsMap));
        } else {
            json = new Gson().toJson(paramsMap);
        }
        RetrofitHttpManager.post(url)
                .params("business_data", json)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onError(ApiException e) {
                        LogUtil.log(TAG, "touristsLogin onError e=" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess((String) o);
                        try {
                            String result = (String) o;
                            LogUtil.log(TAG, "touristsLogin onSuccess result=" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            String message = jsonObject.getString("message");
                            // Code 1 is the only success code; any other code goes to
                            // onLoginFailed with the server message.
                            if (code == 1) {
                                RegisterReporter.reportRegister();
                                autoLoginAttempted = true;
                                String yid = jsonObject.getJSONObject("data").getString("yid");
                                userName = jsonObject.getJSONObject("data").getString("user_name");
                                userId = jsonObject.getJSONObject("data").getString("user_id");
                                isTourist = true;
                                // LoginManager.this.yid reads the static field. Preferences and
                                // the cookie are rewritten only when the yid changes; when it
                                // matches, the new name and id stay in memory only.
                                if (!TextUtils.equals(LoginManager.this.yid, yid)) {
                                    setYid(yid);
                                    saveAccount(yid, userName, userId);
                                }
                                // finishLogin sends the user-info request; that response later
                                // persists the account again and notifies with infoChanged=true.
                                finishLogin();
                                notifyAccountChanged(true, false,true);
                                if (loginCallback != null) {
                                    loginCallback.onLoginSucceeded(message);
                                }
                            } else {
                                if (loginCallback != null) {
                                    loginCallback.onLoginFailed(code, message);
                                }
                                LogUtil.log("touristsLogin failed", message);
                            }
                        } catch (Exception e) {
                            LogUtil.log("touristsLogin failed", e.getMessage());
                        }
                    }
                });
    }

    /**
     * 游客微信登录
     *
     */
    public void loginWithWechatByTourists(String weChatCode) {
        // Binds the current tourist account to WeChat using an authorization code; the server's
        // code picks one of four branches below.
        String url = "https://service.example/login/tourists_bind_wechat";
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("wechat_code", weChatCode);
        // If the device data cannot be collected, the exception is swallowed and the request goes
        // out without "black_box".
        try {
            paramsMap.put("black_box", BlackBoxCollector.getBlackBox());
        } catch (Exception e) {
        }
        paramsMap.put("bd_did", BaseApplication.baiduDid);
        String json;
        if (ConfigManager.encryptEnabled) {
            json = AesUtils.encrypt(new Gson().toJson(paramsMap));
        } else {
            json = new Gson().toJson(paramsMap);
        }

        RetrofitHttpManager.post(url)
                .params("business_data", json)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onError(ApiException e) {
                        // Transport failures are tracked with code "-1" and the exception message,
                        // then shown as a generic error toast.
                        HashMap<String, String> properties = new HashMap<>();
                        properties.put("code","-1");
                        properties.put("msg",e.getMessage());

                        EventTracker.trackEvent("tourists_bind_wechat", properties);

                        LogUtil.log(TAG, "loginWithWechatByTourists onError e=" + e.getMessage());
                        Toast.makeText(ContextHolder.getContext(), context.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess((String) o);
                        String result = (String) o;
                        LogUtil.log(TAG, "loginWithWechatByTourists onSuccess result=" + result);
                        try {
                            JSONObject object = new JSONObject(result);
                            int code = object.optInt("code");

                            HashMap<String, String> properties = new HashMap<>();
                            properties.put("code","" + code);

                            EventTracker.trackEvent("tourists_bind_wechat", properties);

                            String msg = object.optString("message");
                            // Receives the user id held before this response, because userId is
                            // overwritten only inside the code 1 branch below.
                            RegisterReporter.reportRegistrationComplete(userId, code);
                            // Successful binding: yid, user id, nickname and avatar come from
                            // "data". finishLogin already requests user info, so the next line
                            // sends a second info request.
                            if (code == 1) {
                                JSONObject dataObject = object.optJSONObject("data");
                                String yid = dataObject.getString("yid");
                                setYid(yid);
                                userId = dataObject.getString("user_id");
                                nickName = dataObject.optString("nickname");//保存微信昵称
                                headImgUrl = dataObject.optString("headimgurl");//获取微信头像
                                saveAccount(yid, nickName, userId);
                                Toast.makeText(ContextHolder.getContext(), "登录成功", Toast.LENGTH_SHORT).show();
                                finishLogin();
                                refreshUserInfo();
                                notifyAccountChanged(true, false,true);
                                EventBus.getDefault().post(new LoginStateEvent(LoginStateEvent.LOGIN_SUCCESS));
                            } else if (code == 8888) {
                                LogUtil.log("loginWithWechatByTourists", "code ");
                                JSONObject dataObject = object.optJSONObject("data").optJSONObject("user");
                                String yid = dataObject.optString("yid");
                                setYid(yid);
                                userId = dataObject.optString("_id");
                                nickName = dataObject.optString("nick_name");
                                headImgUrl = dataObject.optString("headimgurl");
                                saveAccount(yid, nickName, userId);
                            } else if (code == -6666) {
                                // no message is shown for this code
                            } else {
                                // Any other code shows the server message, if there is one, as a
                                // long toast.
                                if (!TextUtils.isEmpty(msg)) {
                                    Toast.makeText(ContextHolder.getContext(), msg, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (JSONException e) {
                            LogUtil.log("WxLogin OnFailed2", e.getMessage());
                        }
                    }
                });
    }

    /**
     * Full WeChat login. Unlike the tourist binding, getString is used for nickname and avatar, so
     * a missing key throws JSONException and skips the rest of the success branch.
     */
    public void loginWithWechat(String weChatCode) {
        String url = "https://service.example/login/wechat_submit";
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("wechat_code", weChatCode);
        try {
            paramsMap.put("black_box", BlackBoxCollector.getBlackBox());
        } catch (Exception e) {
        }
        paramsMap.put("bd_did", BaseApplication.baiduDid);
        String json;
        if (ConfigManager.encryptEnabled) {
            json = AesUtils.encrypt(new Gson().toJson(paramsMap));
        } else {
            json = new Gson().toJson(paramsMap);
        }

        RetrofitHttpManager.post(url)
                .params("business_data", json)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onError(ApiException e) {
                        HashMap<String, String> properties = new HashMap<>();
                        properties.put("code","-1");
                        properties.put("msg",e.getMessage());

                        EventTracker.trackEvent("wechat_login", properties);

                        LogUtil.log(TAG, "loginWithWeChat onError e=" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess((String) o);
                        String result = (String) o;
                        LogUtil.log(TAG, "loginWithWeChat onSuccess result=" + result);
                        try {
                            JSONObject object = new JSONObject(result);
                            int code = object.optInt("code");

                            HashMap<String, String> properties = new HashMap<>();
                            properties.put("code","" + code);

                            EventTracker.trackEvent("wechat_login", properties);

                            String msg = object.optString("message");
                            if (code == 1) {
                                JSONObject dataObject = object.optJSONObject("data");
                                String yid = dataObject.getString("yid");
                                LoginManager.this.setYid(yid);
                                userId = dataObject.getString("user_id");
                                nickName = dataObject.getString("nickname");//保存微信昵称
                                headImgUrl = dataObject.getString("headimgurl");//获取微信头像
                                // The server marks a first-time WeChat registration with
                                // wechat_register; only then is a registration reported.
                                if (dataObject.optBoolean("wechat_register")) {
                                    RegisterReporter.reportRegister();

                                }
                                // The info request is sent before saveAccount and finishLogin
                                // (which sends another); both are asynchronous, so the order of
                                // responses is not fixed.
                                refreshUserInfo();
                                saveAccount(yid, nickName, userId);
                                Toast.makeText(BaseApplication.getContext(), "登录成功", Toast.LENGTH_SHORT).show();
                                notifyAccountChanged(true, false,true);
                                finishLogin();
                                EventBus.getDefault().post(new LoginStateEvent(LoginStateEvent.LOGIN_SUCCESS));
                                EventBus.getDefault().post(new PersonRefreshMessageEvent());
                            } else if (code == -6666) {
                                // no message or event for this code
                            } else {
                                if (!TextUtils.isEmpty(msg)) {
                                    Toast.makeText(ContextHolder.getContext(), msg, Toast.LENGTH_LONG).show();
                                }
                                // Failure event for every code except 1 and -6666, which finish
                                // silently.
                                EventBus.getDefault().post(new LoginStateEvent(LoginStateEvent.LOGIN_FAILED));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public String getWechatOpenId() {
        return wechatOpenId;
    }

    public boolean isTourist() {
        return isTourist;
    }

    /**
     * Runs auto login when none has been attempted yet, or unconditionally when loginStatus is 1.
     * Example: after loginAsTourist, a status of 0 does nothing and a status of 1 still runs it.
     * It passes a null callback, which replaces any stored one.
     */
    public void autoLoginIfNeeded(int loginStatus) {
        try {
            LogUtil.log("hasExcuAutoLoginMethod" + autoLoginAttempted);
            if (!autoLoginAttempted || loginStatus == 1) {
                autoLogin(null, -1, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The in-flight flag makes a second call return at once until the response arrives. The
     * callback is kept in a field because the network callbacks and later tourist logins read it.
     */
    public void autoLogin(LoginCallback loginCallback, int screenWidth, int screenHeight) {
        if (autoLoginRunning.get()) return;
        autoLoginRunning.set(true);
        this.loginCallback = loginCallback;
        String url = "https://service.example/login/auto_submit";
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        String json;
        try {
            paramsMap.put("black_box", BlackBoxCollector.getBlackBox());
        } catch (Exception e) {
        }
        paramsMap.put("bd_did", BaseApplication.baiduDid);
        if (ConfigManager.encryptEnabled) {
            json = AesUtils.encrypt(new Gson().toJson(paramsMap));
        } else {
            json = new Gson().toJson(paramsMap);
        }
        RetrofitHttpManager.post(url)
                .params("business_data", json)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onError(ApiException e) {
                        // Cleared before reporting so a retry from the failure callback is not
                        // blocked.
                        autoLoginRunning.set(false);
                        LogUtil.log(TAG, "autoLogin onError e=" + e.getMessage());
                        if (LoginManager.this.loginCallback != null && context != null) {
                            LoginManager.this.loginCallback.onLoginFailed(-1, context.getString(R.string.error_unknown));
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess((String) o);
                        autoLoginRunning.set(false);
                        try {
                            String result = (String) o;
                            LogUtil.log(TAG, "autoLogin onSuccess result=" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            String message = jsonObject.getString("message");
                            if (code == 1) {
                                autoLoginAttempted = true;
                                String yid = jsonObject.getJSONObject("data").getString("yid");
                                userName = jsonObject.getJSONObject("data").optString("user_name");
                                userId = jsonObject.getJSONObject("data").optString("user_id");
                                // is_tourist comes from the response here, whereas loginAsTourist
                                // always sets it to true.
                                isTourist = jsonObject.optJSONObject("data").optBoolean("is_tourist");
                                if (!TextUtils.equals(LoginManager.this.yid, yid)) {
                                    setYid(yid);
                                    saveAccount(yid, userName, userId);
                                }
                                finishLogin();
                                if (LoginManager.this.loginCallback != null) {
                                    LoginManager.this.loginCallback.onLoginSucceeded(message);
                                }
                            } else {
                                if (LoginManager.this.loginCallback != null) {
                                    LoginManager.this.loginCallback.onLoginFailed(code, message);
                                }
                                // Only the first failed response logs out with
                                // isSessionExpired=true, clearing the saved account. Later
                                // failures, once autoLoginAttempted is true, only reach the
                                // callback.
                                if (!autoLoginAttempted) {
                                    autoLoginAttempted = true;
                                    LogUtil.log("autoLogin failed", message);
                                    logout(true);
                                }
                            }
                        } catch (Exception e) {
                            if (LoginManager.this.loginCallback != null && context != null) {
                                LoginManager.this.loginCallback.onLoginFailed(-1, context.getString(R.string.error_unknown));
                            }
                        }
                    }
                });
    }

    public void refreshUserInfo() {
        updateUserInfo(null);
    }

    /**
     * Posts without parameters of its own; on network error or a code other than 1, infoCallback
     * is never invoked.
     */
    public void updateUserInfo(UserInfoCallback infoCallback) {
        String url = "https://service.example/behaviors/info";
        RetrofitHttpManager.post(url)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onError(ApiException e) {
                        LogUtil.log(TAG, "smsLogin onError e=" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess((String) o);
                        try {
                            String result = (String) o;
                            LogUtil.log(TAG, "updateUserInfo onSuccess result=" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            if (code == 1) {
                                JSONObject dataObject = jsonObject.optJSONObject("data");
                                JSONObject gameInfo = dataObject.optJSONObject("game_info");
                                // A missing game_info or user_info object makes the next access
                                // throw; the outer catch logs it and no field after that point is
                                // set.
                                currentCash = gameInfo.optDouble("current_cash");
                                guideEnabled = gameInfo.optBoolean("guide",false);
                                JSONObject userInfo = dataObject.optJSONObject("user_info");
                                recoSwitch = userInfo.optInt("reco_switch", 1);
                                cashBalance = userInfo.optDouble("cash_balance");
                                wechatOpenId=userInfo.optString("wechat_open_id","");
                                isTourist = userInfo.optBoolean("is_tourists", false);
                                headImgUrl=userInfo.optString("wechat_headimgurl");
                                // Re-persists the current static yid, name and id; no cookie
                                // change, because saveAccount does not touch cookies.
                                saveAccount(yid, userName, userId);
                                notifyAccountChanged(false, true,true);
                                if (infoCallback != null) {
                                    infoCallback.updateUserInforesult(true);
                                }
                                // When HomeActivity holds a pending auto-withdraw amount, it is
                                // sent as a MessageEvent once fresh user info has arrived.
                                if (HomeActivity.autoCashMoney!=null&&!TextUtils.isEmpty(HomeActivity.autoCashMoney)){
                                    MessageEvent messageEvent = new MessageEvent(HomeActivity.currentWithDrawType, HomeActivity.autoCashMoney, 1);
                                    EventBus.getDefault().post(messageEvent);
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.log(TAG, "updateUserInfo Exception" + e);
                            LogUtil.log(e);
                        }
                    }
                });
    }


    public interface UserInfoCallback {
        void updateUserInforesult(boolean flag);
    }

    /**
     * Synchronized on the instance; this is the only setter that also refreshes the "yid" cookie,
     * so flows that need the cookie call it before saveAccount.
     */
    public synchronized void setYid(String yid) {
        LoginManager.yid = yid;
        CookieUtils.addCookie("yid", getYid());
        LogUtil.log(TAG, "setYID  yid=" + LoginManager.yid);
    }

    public String getYid() {
        LogUtil.log(TAG, "getYID  yid=" + LoginManager.yid);
        return LoginManager.yid;
    }
    public String getUserName() {return LoginManager.userName;}

    /**
     * Writes preferences and static fields together but leaves the cookie alone; updateUserInfo
     * calls it with the values already in memory.
     */
    public void saveAccount(String yid, String userName, String userId) {
        PrefsUtil.putString(KEY_YID, yid);
        PrefsUtil.putString(KEY_UNAME, userName);
        PrefsUtil.putString(KEY_UID, userId);
        LoginManager.yid = yid;
        LoginManager.userId = userId;
        LoginManager.userName = userName;
    }
    /**
     * Clears only the preferences; memory keeps the current values until logout or a restart,
     * after which the constructor reads "yid_read_failed".
     */
    public void clearLocalAccount(){
        PrefsUtil.remove(KEY_YID);
        PrefsUtil.remove(KEY_UNAME);
        PrefsUtil.remove(KEY_UID);
    }

    public String getAccount() {
        return account;
    }

    /**
     * Sets yid to "" (isLogin becomes false), resets the cached profile and money fields and drops
     * the cookie that setYid just re-added. Without isSessionExpired, preferences are kept and the
     * next launch restores the stored yid.
     */
    public void logout(boolean isSessionExpired) {
        setYid("");
        userName = "";
        userId = "";
        isTourist = false;
        cashBalance = 0F;
        headImgUrl = "";
        wechatOpenId = "";
        CookieUtils.removeCookie("yid");
        if (isSessionExpired) clearLocalAccount();
        notifyAccountChanged(true, false,true);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.LOG_OUT));
    }

    /**
     * accountChanged calls accountStateChange and infoChanged calls updateAccountInfo on each
     * listener. The local broadcast is sent after all listeners and only when infoChanged is true,
     * using the context taken from ContextHolder.
     */
    public void notifyAccountChanged(boolean accountChanged, boolean infoChanged, boolean publicMsgChanged) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (LoginManager.this.listeners) {
                    for (AccountListener listener : LoginManager.this.listeners) {
                        if (listener != null) {
                            if (accountChanged)
                                listener.accountStateChange();
                            if (infoChanged)
                                listener.updateAccountInfo();
                        }
                    }
                }
                if (infoChanged)
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("action_refresh_user_info_state"));
            }
        });
    }
}
