/*
 * Dialog base that, when built with aboutVideo set, posts a pause-video event on the default
 * EventBus after showing and a show-video event after cancelling or dismissing. It also supplies a
 * move callback that reports touch parameters to EventTracker. Exceptions thrown inside show,
 * cancel or dismiss are caught and dropped, so they never reach the caller.
 */
package com.dalnora.pack.dialog;

import android.content.Context;

import core.anti.ui.AntiBaseActivity;
import core.anti.ui.AntiBaseDialog;

import com.dalnora.pack.message.ControlVideoMessageEvent;
import com.dalnora.pack.events.EventTracker;

import org.greenrobot.eventbus.EventBus;

public class BaseDialog extends AntiBaseDialog {

    /**
     * Set only by the three-argument constructor; dialogs built with the other two constructors
     * post no video events.
     */
    private boolean aboutVideo = false;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        this(context, themeResId, false);
    }

    public BaseDialog(Context context, int themeResId,boolean aboutVideo) {
        super(context, themeResId);
        this.aboutVideo = aboutVideo;
    }

    @Override
    public void cancel() {
        try {
            // The event is posted only after super.cancel returns, so if cancelling throws, no
            // show-video event is sent.
            super.cancel();
            if (aboutVideo){
                EventBus.getDefault().post(new ControlVideoMessageEvent(ControlVideoMessageEvent.SHOW_VIDEO));
            }
        } catch(Exception e) {
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            if (aboutVideo){
                EventBus.getDefault().post(new ControlVideoMessageEvent(ControlVideoMessageEvent.SHOW_VIDEO));
            }
        } catch(Exception e) {
        }
    }

    @Override
    public AntiBaseActivity.MoveCallBack getMoveCallBack() {
        // Each reported move is forwarded as an event named u_on_touch, carrying the params it
        // receives.
        return (params) -> EventTracker.trackEvent("u_on_touch",params);
    }

    @Override
    public void show() {
        try {
            super.show();
            if (aboutVideo){
                EventBus.getDefault().post(new ControlVideoMessageEvent(ControlVideoMessageEvent.PAUSE_VIDEO));
            }
        } catch(Exception e) {
        }
    }
}
