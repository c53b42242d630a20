package com.dalnora.pack.base;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnora.pack.events.CoreEvents;
import com.dalnora.pack.events.EventTracker;
import com.dalnora.pack.login.LoginManager;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;

/**
 * Base of the app's screens. It keeps LoginManager's list of open activities, sets up the status
 * bar, and reports entering and leaving the page while a page id is given.
 */
public abstract class AppBaseActivity extends AppCompatActivity {

    private long entryTime;

    /**
     * The page id sent with the page events; null or empty sends none.
     */
    protected abstract String getPageId();

    /**
     * Params sent with the page events. Each call must return a new map, because the common fields
     * are added to it in place.
     */
    protected HashMap<String, String> getPageParams() {
        return new HashMap<>();
    }

    /**
     * Lets a page add its own fields to the params of a page event before it is sent.
     */
    public void putExtraInfo(boolean isClick, HashMap<String, String> extra_info) {
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginManager.getInstance().addActivity(this);
        initImmersionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        entryTime = SystemClock.elapsedRealtime();
        String pageId = getPageId();
        if (!TextUtils.isEmpty(pageId)) {
            HashMap<String, String> params = getPageParams();
            putExtraInfo(false, params);
            EventTracker.reportPageEntry(pageId, params);
            CoreEvents.reportPageEntry(pageId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        String pageId = getPageId();
        if (!TextUtils.isEmpty(pageId)) {
            HashMap<String, String> params = getPageParams();
            putExtraInfo(false, params);
            EventTracker.reportPageLeave(pageId, params);
            CoreEvents.reportPageLeave(pageId, SystemClock.elapsedRealtime() - entryTime);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginManager.getInstance().removeActivity(this);
    }
}
