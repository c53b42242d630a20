/*
 * Keeps the filtered, index-sorted tab settings in the shared static indexSettingsList, filling it
 * from a file in app storage, a copy of the last server config in shared preferences, and a
 * network request. requestIndexSettings loads the file, then posts the request. A response with
 * code 1 goes to applyConfig, which stores the JSON, rewrites the file from its "data" array and
 * reparses it. A failed request retries applyConfig with the stored copy.
 */
package com.dalnora.pack.tabindex;

import android.text.TextUtils;

import com.appbox.baseutils.ContextHolder;
import com.appbox.baseutils.FileUtil;
import com.appbox.baseutils.SharedPrefUtil;
import com.appbox.baseutils.LogUtil;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @desc tab 排序配置
 */
public class TabIndexManager {

    private static final String TAG = "TabIndexManager";
    /**
     * 保存排序信息集合
     */
    public static List<TabIndexItem> indexSettingsList = new ArrayList<>();
    /**
     * Blocks a second request; it is cleared only when the code is not 1, the response fails to
     * parse, or a failed request finds no stored config.
     */
    private static AtomicBoolean isLoading = new AtomicBoolean(false);

    /**
     * 保存服务端配置
     */
    public static void saveLocalSettings(String json) {
        try {
            LogUtil.d(TAG, "saveLocalSettings: " + json);
            // The real file is replaced only after the whole temp write has returned. Exceptions
            // are swallowed, leaving whatever file state existed.
            File temp = ContextHolder.getContext().getFileStreamPath("TabIndexConfig.txt.tmp");
            FileUtil.writeFile(temp, json, false);
            File file = ContextHolder.getContext().getFileStreamPath("TabIndexConfig.txt");
            FileUtil.deleteFile(file);
            temp.renameTo(file);
        } catch (Exception ignored) {
        }
    }

    /**
     * 初始化本地配置
     */
    public static List<TabIndexItem> loadLocalSettings() {
        try {
            String json = FileUtil.readFile(ContextHolder.getContext().getFileStreamPath("TabIndexConfig.txt"));
            LogUtil.d(TAG, "preloadLocalSettings: " + json);
            // On success the result is indexSettingsList itself, refilled by parseList. A missing
            // file or invalid JSON returns the list unchanged.
            return parseIndexSettings(new JSONArray(json));
        } catch (Exception ignored) {
        }
        return indexSettingsList;
    }

    /**
     * 解析并缓存服务端配置
     */
    private static boolean applyConfig(JSONObject config) {
        try {
            // A null config means use the stored copy; a non-null one becomes the new stored copy
            // for later failures.
            if (config == null) {
                String cacheConfig = SharedPrefUtil.getString("config", "");
                if (!TextUtils.isEmpty(cacheConfig)) {
                    config = new JSONObject(cacheConfig);
                }
            } else {
                SharedPrefUtil.putString("config", config.toString());
            }
        } catch (Exception ignored) {
        }
        // Returns false only when no config exists. A config with a missing or empty "data" still
        // returns true but changes nothing.
        if (config == null) {
            return false;
        }
        try {
            JSONArray array = config.getJSONArray("data");
            if (array.length() > 0) {
                saveLocalSettings(array.toString());
                parseIndexSettings(array);
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * 供外部获取
     */
    public static List<TabIndexItem> getIndexSettingsList() {
        // Lazily fills the list from the file, so callers get saved tabs before any request
        // completes.
        if (indexSettingsList == null || indexSettingsList.size() == 0) {
            indexSettingsList = loadLocalSettings();
        } else {
            LogUtil.d("requestTabIndexConfig", "getIndexSettingsList.size = " + indexSettingsList.size());
        }
        return indexSettingsList;
    }

    public static List<TabIndexItem> parseIndexSettings(JSONArray array) {
        return TabIndexItem.parseList(array);
    }

    /**
     * 拉取服务端配置
     */
    public static void requestIndexSettings() {
        if (isLoading.get()) return;
        // Gives the list its last saved state while the network call is pending.
        loadLocalSettings();
        isLoading.set(true);
        RetrofitHttpManager.post("http://video-api.example/behaviors/navigation_config").execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object t) {
                parseResponse((String) t);
            }

            @Override
            public void onError(ApiException e) {
                LogUtil.d("requestTabIndexConfig", "OnFailed---------------isLoading.get()=" + isLoading.get());
                if (!applyConfig(null)) {
                    isLoading.set(false);
                }
            }

            public void parseResponse(String rsp) {
                super.onSuccess(rsp);
                LogUtil.d("requestTabIndexConfig OnSucceed", rsp);
                try {
                    JSONObject jsonObject = new JSONObject(rsp);
                    int codeInt = jsonObject.optInt("code", -1);
                    if (codeInt == 1) {
                        applyConfig(jsonObject);
                    } else {
                        isLoading.set(false);
                    }
                } catch (Exception e) {
                    isLoading.set(false);
                    e.printStackTrace();
                    LogUtil.d("requestTabIndexConfig", "Exception e=" + e.getMessage());
                }
            }
        });
    }

    /**
     * 配置描述信息
     */
    public static class TabIndexItem implements Comparable {
        public int index = -1;
        public String navigationKey;
        public String navigationName;
        public int forbid = 0;// 仅 0 时加入列表
        public String selectedIcon;
        public String unselectedIcon;

        public static List<TabIndexItem> parseList(JSONArray array) {
            try {
                // A null or empty array keeps the current entries instead of clearing them.
                if (array == null || array.length() <= 0) {
                    return indexSettingsList;
                }
                // The list is refilled in place, so earlier references to it stay current. An
                // exception midway leaves only the items added so far.
                indexSettingsList.clear();
                for (int i = 0; i < array.length(); i++) {
                    TabIndexItem item = new TabIndexItem();
                    item.index = array.getJSONObject(i).optInt("index");
                    item.navigationKey = array.getJSONObject(i).optString("navigation_key");
                    item.navigationName = array.getJSONObject(i).optString("navigation_name");
                    item.forbid = array.getJSONObject(i).optInt("forbid");
                    item.selectedIcon = array.getJSONObject(i).optString("selectedRes");
                    item.unselectedIcon = array.getJSONObject(i).optString("unSelectedRes");
                    // Items with nonzero forbid are dropped: forbid values 0,1,0 keep the first
                    // and third entries.
                    if (item.forbid == 0) {
                        indexSettingsList.add(item);
                    }
                }
                LogUtil.d("requestTabIndexConfig", "indexSettingsList.size = " + indexSettingsList.size());
            } catch (Exception e) {
            }
            // Sorts ascending by index, so indexes 2,0,1 become 0,1,2. A missing index reads as 0.
            Collections.sort(indexSettingsList);
            return indexSettingsList;
        }

        @Override
        public int compareTo(Object o) {
            return compareIndex((TabIndexItem) o);
        }

        /**
         * 按 index 从小到大排序
         */
        public int compareIndex(TabIndexItem t) {
            // The sign follows the difference of the two indexes: 1 against 3 gives -2.
            return this.index - t.index;
        }

    }
}
