// Stand-in for the content SDK's VerticalViewPager (com.bytedance.sdk.dp.core.view): shows one page at a time; a vertical fling or setCurrentItem moves between pages.
package com.bytedance.sdk.dp.core.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class VerticalViewPager extends FrameLayout {

    /** Supplies the pages and hears about selection and taps. */
    public interface Pages {
        View createPage(int position);

        void onPageSelected(int position);

        void onTap();
    }

    private final Pages pages;
    private final GestureDetector gestureDetector;
    private int currentItem = -1;

    public VerticalViewPager(Context context, Pages pages) {
        super(context);
        this.pages = pages;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                VerticalViewPager.this.pages.onTap();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityY) <= Math.abs(velocityX)) {
                    return false;
                }
                // Swiping up (negative velocity) shows the next page.
                setCurrentItem(velocityY < 0 ? currentItem + 1 : currentItem - 1);
                return true;
            }
        });
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Shows the page at item; negative items and the page already shown are ignored. */
    public void setCurrentItem(int item) {
        if (item < 0 || item == currentItem) {
            return;
        }
        currentItem = item;
        removeAllViews();
        addView(pages.createPage(item), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        pages.onPageSelected(item);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
