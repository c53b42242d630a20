/*
 * Posts a withdrawal request and handles the server's answer. The parameters go as JSON,
 * AES-encrypted when the config says so. Each transport error, and each answer carrying a code, is
 * reported through CoreEvents first. A failure only shows a toast, while a paid withdrawal
 * refreshes the user info, posts a barrage event and then calls the caller's callback. The UI
 * paths check that the activity is not finishing.
 */
package com.dalnora.pack.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.appbox.baseutils.AesUtils;
import com.appbox.baseutils.LogUtil;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.dalnora.pack.R;
import com.dalnora.pack.config.ConfigManager;
import com.dalnora.pack.events.CoreEvents;
import com.dalnora.pack.login.LoginManager;
import com.dalnora.pack.message.BarrageMessageEvent;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Asks the server to pay a withdrawal out to the user's WeChat.
 */
public class WithdrawHelper {

    private static final String TAG = "WithdrawHelper";

    public interface Callback {
        /**
         * cashValue is the paid amount as shown, e.g. "0.3".
         */
        void onSuccess(String cashValue);
    }

    /**
     * type is "normal" (ad position "110") or "auto_cash" ("999"). The callback runs only for a
     * paid withdrawal, after which the user info is refreshed for the new balance and the user's own
     * win line goes to the barrage. A refusal shows the server's message.
     * Both outcomes are reported as cash_out.
     */
    public static void requestWithdraw(Activity activity, double amount, String adPosId, String type, Callback callback, int fromType) {
        String url = "https://service.example/behaviors/extract_cash";
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("amount", amount);
        paramsMap.put("ad_pos_id", adPosId);
        paramsMap.put("type", type);
        paramsMap.put("from_type", fromType);
        String json;
        if (ConfigManager.encryptEnabled) {
            // The whole map is sent as the single business_data field, either encrypted or as
            // plain JSON.
            json = AesUtils.encrypt(new Gson().toJson(paramsMap));
        } else {
            json = new Gson().toJson(paramsMap);
        }
        RetrofitHttpManager.post(url)
                .params("business_data", json)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onError(ApiException e) {
                        LogUtil.log(TAG, "requestWithdraw onError e=" + e.getMessage());
                        // Transport errors are reported with code -1 and the error text, and the
                        // user sees a generic message.
                        CoreEvents.reportCashOut(amount, -1, e.getMessage());
                        showFailure(activity, activity.getString(R.string.error_unknown));
                    }

                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess((String) o);
                        try {
                            String result = (String) o;
                            LogUtil.log(TAG, "requestWithdraw onSuccess result=" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // A missing or non-integer code throws into the catch below, which
                            // only logs: nothing is reported, shown or called back.
                            int code = jsonObject.getInt("code");
                            String message = jsonObject.optString("message");
                            CoreEvents.reportCashOut(amount, code, message);
                            // A refusal never reaches the callback.
                            if (code != 1) {
                                showFailure(activity, message);
                                return;
                            }
                            JSONObject data = jsonObject.optJSONObject("data");
                            // Without data or cash_value, the requested amount is shown instead.
                            double cashValue = data != null ? data.optDouble("cash_value", amount) : amount;
                            String cash = CashFormatter.formatCash(cashValue);
                            LoginManager login = LoginManager.getInstance();
                            login.refreshUserInfo();
                            EventBus.getDefault().post(new BarrageMessageEvent(1, login.getNickName(), "成功提现", cash, login.getHeadImgUrl()));
                            // The refresh and barrage happen even when the activity is finishing;
                            // only the callback is skipped.
                            if (callback != null && !activity.isFinishing()) {
                                callback.onSuccess(cash);
                            }
                        } catch (Exception e) {
                            LogUtil.log(TAG, "requestWithdraw Exception" + e);
                        }
                    }
                });
    }

    private static void showFailure(Activity activity, String message) {
        // Both an empty message and a finishing activity suppress the toast, so a failure can pass
        // without any notice.
        if (!TextUtils.isEmpty(message) && !activity.isFinishing()) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
