/*
 * A LinearLayoutManager that snaps one item at a time through a PagerSnapHelper and reports page
 * events to an optional OnViewPagerListener. Each scroll call stores its delta in mDrift, and a
 * detached child is reported through onPageReleased with the sign of that delta and the child's
 * adapter position. When scrolling goes idle, the snapped view's position is reported through
 * onPageSelected. Snapping and child listening start only once onAttachedToWindow hands over the
 * RecyclerView.
 */
package com.dalnora.pack.fragment.video.viewpager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 带滑动监听的ViewPager
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private static final String TAG = "ViewPagerLayoutManager";

    private PagerSnapHelper mPagerSnapHelper;
    private OnViewPagerListener mOnViewPagerListener;
    private RecyclerView mRecyclerView;
    /**
     * Holds the last scroll delta; zero or positive is treated as forward when a child is
     * released.
     */
    private int mDrift;//位移，用来判断移动方向
    private RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Fires only while exactly one child is attached, such as the first page after layout,
            // and not for the neighbour that appears during a swipe.
            if (mOnViewPagerListener != null && getChildCount() == 1) {
                mOnViewPagerListener.onPageAttached();
            }

        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            //获取ItemView 需要移除,代表页面切换
            if (mDrift >= 0) {
                if (mOnViewPagerListener == null) {
                    return;
                }
                // True whenever mDrift is zero or positive, including the initial zero before any
                // scroll.
                mOnViewPagerListener.onPageReleased(true, getPosition(view));
            } else {
                if (mOnViewPagerListener == null) {
                    return;
                }
                mOnViewPagerListener.onPageReleased(false, getPosition(view));
            }
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        init();
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        init();
    }

    private void init() {
        mPagerSnapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        // The snap helper and the child listener both need the RecyclerView, so they are hooked up
        // here rather than in the constructor.
        mPagerSnapHelper.attachToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        mRecyclerView.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);

    }

    @Override
    public void onScrollStateChanged(int state) {
        // Any exception while finding the snapped view or its position is swallowed, so no page is
        // reported for that idle state.
        try {
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                if (mPagerSnapHelper != null) {
                    View viewIdle = mPagerSnapHelper.findSnapView(this);
                    int posIdle = getPosition(viewIdle);
                    if (mOnViewPagerListener != null) {
                        // The second argument is true only for the last adapter item.
                        mOnViewPagerListener.onPageSelected(posIdle, posIdle == getItemCount() - 1);
                    }
                }
            }
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The delta is stored before delegating so the detach listener, which can fire during this
        // scroll, sees the current direction.
        this.mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.mOnViewPagerListener = listener;
    }

}
