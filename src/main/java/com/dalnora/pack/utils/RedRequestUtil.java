package com.dalnora.pack.utils;

import com.appbox.baseutils.LogUtil;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.dalnora.pack.config.ConfigManager;

import org.json.JSONObject;

/**
 * The golden egg's lucky draw.
 */
public class RedRequestUtil {

    private static final String TAG = "RedRequestUtil";

    public interface RedRequestCallback {
        /**
         * level is a countdown in seconds, listStr the number of ring red packets still needed
         * before the next draw, and text "allowance" for a red packet or "cash" for a withdrawal
         * chance.
         */
        void onDrawResult(int success, int level, double moneys, String text, String listStr);

        void onDrawError(String text);
    }

    /**
     * A draw the server marks as failed (success 0) or refuses reaches onDrawError with the
     * server's text.
     */
    public static void requestDraw(RedRequestCallback callback) {
        String url = "https://service.example/game/draw";
        RetrofitHttpManager.post(url)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onError(ApiException e) {
                        LogUtil.log(TAG, "requestDraw onError e=" + e.getMessage());
                        callback.onDrawError(null);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess((String) o);
                        try {
                            String result = (String) o;
                            LogUtil.log(TAG, "requestDraw onSuccess result=" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("code") != 1) {
                                callback.onDrawError(jsonObject.optString("message"));
                                return;
                            }
                            JSONObject data = jsonObject.getJSONObject("data");
                            int success = data.optInt("success");
                            if (success != 1) {
                                callback.onDrawError(data.optString("fail_dec"));
                                return;
                            }
                            ConfigManager.init(); // the egg shows the state after this draw
                            callback.onDrawResult(success, data.optInt("level"), data.optDouble("moneys", 0),
                                    data.optString("text"), data.optString("list_str"));
                        } catch (Exception e) {
                            LogUtil.log(TAG, "requestDraw Exception" + e);
                            callback.onDrawError(null);
                        }
                    }
                });
    }
}
