/*
 * Reports analytics events through a ReportEngine built in init, adding device and login fields to
 * each event it reports. A stored flag "is_first_enter" (true when nothing is stored) gates every
 * event: while it is true, page entry and leave calls are dropped, and trackEvent appends the
 * event to a JSON list kept under "key_tracker_cache" on a background thread. Once the flag is
 * false, events go straight to the engine. init must run first, because the page methods call
 * engine without a null check; trackEvent catches and logs any failure, and setUserId and setOaid
 * skip quietly while engine is null.
 */
package com.dalnora.pack.events;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.appbox.baseutils.ChannelUtils;
import com.appbox.baseutils.ContextHolder;
import com.appbox.baseutils.LogUtil;
import com.appbox.baseutils.SpUtils;
import com.appbox.baseutils.ThreadUtils;
import com.dalnora.pack.login.LoginManager;
import com.dalnora.pack.utils.AppConstants;
import com.g.is.DeviceInfo;
import com.g.is.ReportEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件跟踪器
 *
 */
public class EventTracker {
  /**
   * Null until init runs; init replaces it on every call.
   */
  private static ReportEngine engine;

  public static void setUserId(String userId) {
    if (engine != null) {
      engine.setSmId(userId);
    }
  }

  public static void reportPageEntry(String pageName, Map<String, String> params) {
    // Page events are not cached: they are lost while the first-entry flag is true.
    if (SpUtils.getBoolean("is_first_enter", true)) {
      return;
    }
    // params must not be null, because the common fields and act_page are written into the
    // caller's own map.
    addCommonParams(params);
    params.put("act_page", pageName);
    engine.reportEvent("b_entry_page", params);
    LogUtil.d("ReportBoxTracker", "eventName=b_entry_page act_page=" + pageName);
  }

  public static void reportPageLeave(String pageName, Map<String, String> params) {
    if (SpUtils.getBoolean("is_first_enter", true)) {
      return;
    }
    addCommonParams(params);
    params.put("act_page", pageName);
    engine.reportEvent("b_leave_page", params);
    LogUtil.d("ReportBoxTracker", "eventName=b_leave_page act_page=" + pageName);
  }

  public static void init() {

    ReportEngine.ReportConfig reportConfig = new ReportEngine.ReportConfig();
    reportConfig.setChannel(ChannelUtils.getChannel(ContextHolder.getContext()));
    // The app's events are reported, to the SLS endpoint of the engine's default region.
    reportConfig.setEnabled(true);
    reportConfig.setProject(AppConstants.getLogProject());
    reportConfig.setLogStoreName(AppConstants.getLogStoreName());
    reportConfig.setEndpoint("cn-beijing.log.aliyuncs.com");
    engine = new ReportEngine(ContextHolder.getContext(), reportConfig);
    // Launch is sent twice: once as a core event and once through trackEvent, which caches it with
    // null params while the first-entry flag is true.
    CoreEvents.reportAppLaunch();
    trackEvent("b_launch_app", null);
  }

  /**
   * Only hands the OAID to the engine; it sends no event.
   */
  public static void setOaid(String oaid) {
    if (engine != null) {
      engine.setOaid(oaid);
    }
  }

  public static void trackEvent(final String eventName, Map<String, String> params) {
    boolean isFirst = SpUtils.getBoolean("is_first_enter", true);
    LogUtil.d("AppReportEngine", "" + isFirst);
    if (isFirst) {
      // until the first entry is done, events are cached instead of reported
      final Map<String, String> cachedParams = params;
      // Each cached event gets its own thread, and the lock on EventTracker.class makes each read,
      // append and write of the stored list run one at a time, so two events cached together do
      // not lose one another.
      ThreadUtils.newThread("tracker_cache", new Runnable() {
        @Override public void run() { synchronized (EventTracker.class) {
          String manyData = SpUtils.getString("key_tracker_cache", "");
          List<String> list = new ArrayList<>();
          if (!TextUtils.isEmpty(manyData)) {
            JSONArray jsonArray = JSONArray.parseArray(manyData);
            for (int i = 0; i < jsonArray.size(); i++) {
              list.add(jsonArray.get(i).toString());
            }
          }
          Map<String, String> map = new HashMap<>();
          map.put("event_name", eventName);
          map.put("params", JSON.toJSONString(cachedParams));
          // Each entry is the JSON text of a map whose params value is itself JSON text, so the
          // stored value is a JSON array of strings with nested encoding.
          list.add(JSON.toJSONString(map));
          String saveString = JSON.toJSONString(list);
          LogUtil.d("saveString", saveString);
          SpUtils.putString("key_tracker_cache", saveString);
        }}
      }).start();
      return;
    }
    try {
      // A local map is made so the engine still receives the common fields when the caller passed
      // none.
      if (params == null) {
        params = new HashMap<>();
      }
      LogUtil.d("ReportBoxTracker", "eventName= " + eventName);
      addCommonParams(params);
      engine.reportEvent(eventName, params);
    } catch (Exception e) {
      LogUtil.d("ReportBoxTracker", "error=" + e.getMessage());
    }
  }

  private static void addCommonParams(Map<String, String> params) {
    if (params == null) {
      params = new HashMap<>();
    }
    // Any caller values under these four keys are overwritten; gender takes whatever
    // LoginManager.getAccount returns.
    params.put("device_id", DeviceInfo.getDeviceId2());
    params.put("is_travel", "" + LoginManager.getInstance().isTourist());
    params.put("user_id", LoginManager.getInstance().getUserId());
    params.put("gender", LoginManager.getInstance().getAccount());
  }
}
