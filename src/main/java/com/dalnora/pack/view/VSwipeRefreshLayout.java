/*
 * Keeps pull-to-refresh from taking horizontal drags away from child views. ACTION_DOWN records
 * where the touch began, and each ACTION_MOVE compares the travel on both axes. Once a gesture is
 * judged horizontal, its later moves return false without reaching the SwipeRefreshLayout logic;
 * until then, that logic decides.
 */
package com.dalnora.pack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout 子View控件拉取刷新
 */
public class VSwipeRefreshLayout extends SwipeRefreshLayout {
    private float startX, startY;
    /**
     * Scaled touch slop from the platform, in pixels; travel below it never counts as a horizontal
     * drag.
     */
    private final int mTouchSlop;
    private boolean mIsViewDragger;

    public VSwipeRefreshLayout(Context context) {
        super(context);
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    public VSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Stays set until the next ACTION_DOWN or ACTION_CANCEL, so later vertical travel
                // in the same gesture cannot start a refresh.
                if (mIsViewDragger){
                    return false;
                }
                float endX = ev.getX();
                float endY = ev.getY();
                float distanceX = Math.abs(startX - endX);
                float distanceY = Math.abs(startY - endY);
                // With a slop of 8, a move 20 px across and 5 down counts as horizontal; 20 across
                // and 30 down goes on to the refresh logic.
                if (distanceX > mTouchSlop && distanceX > distanceY){
                    mIsViewDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                mIsViewDragger = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsViewDragger = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
