package com.dalnora.pack.base;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dalnora.pack.events.CoreEvents;
import com.dalnora.pack.events.EventTracker;

import java.util.HashMap;

/**
 * Base of the tab pages. A page is entered when it is both resumed and visible to the user
 * (setUserVisibleHint), and left when either stops.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * True until the page is first resumed, whose onResume does the first load; a page that the
     * pager resumed while hidden reads false when it is first shown.
     */
    protected boolean isFirstEnter = true;
    private boolean pageEntered = false;
    private long entryTime;

    protected abstract String getPageId();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isResumed()) {
                enterPage();
            }
        } else {
            leavePage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isFirstEnter = false;
        if (getUserVisibleHint()) {
            enterPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        leavePage();
    }

    private void enterPage() {
        if (pageEntered) {
            return;
        }
        pageEntered = true;
        entryTime = SystemClock.elapsedRealtime();
        String pageId = getPageId();
        if (!TextUtils.isEmpty(pageId)) {
            EventTracker.reportPageEntry(pageId, new HashMap<>());
            CoreEvents.reportPageEntry(pageId);
        }
    }

    private void leavePage() {
        if (!pageEntered) {
            return;
        }
        pageEntered = false;
        String pageId = getPageId();
        if (!TextUtils.isEmpty(pageId)) {
            EventTracker.reportPageLeave(pageId, new HashMap<>());
            CoreEvents.reportPageLeave(pageId, SystemClock.elapsedRealtime() - entryTime);
        }
    }
}
