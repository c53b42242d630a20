/*
 * Draws a vertical reel of adapter rows onto its own canvas. On each onDraw, a private
 * LinearLayout that is never attached is refilled with the rows around currentItem, then measured,
 * laid out and drawn shifted so the current row, moved up by scrollFraction of a row, sits in the
 * middle. scroll() animates a row count from 0 and maps each value through moveTo onto currentItem
 * and scrollFraction. Removed rows are pooled by kind for reuse. A cyclic wheel wraps indices,
 * while a non-cyclic one pads with empty rows and clamps.
 */
package com.dalnora.pack.view.tiger2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.dalnora.pack.view.tiger2.adapter.ViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical reel of adapter rows. The current row sits in the middle; scroll() turns the reel by a
 * number of rows with a decelerating animation and tells the scrolling listeners when it starts and
 * when it stops.
 */
public class WheelView extends View {
    private ViewAdapter viewAdapter;
    /**
     * Index of the row drawn in the middle, kept within 0..count-1 by setCurrentItem and moveTo.
     */
    private int currentItem;
    private boolean isCyclic;
    /**
     * Part of a row the reel has moved past currentItem during a scroll, from 0 up to 1.
     */
    private float scrollFraction;
    private ValueAnimator scroller;
    private boolean isScrollingPerformed;
    /**
     * Height of one row in pixels; it stays 0 until onDraw has measured a row.
     */
    private int itemHeight;

    private final List<WheelScrollListener> scrollingListeners = new LinkedList<>();
    /**
     * Rows are laid out here and drawn onto this view's canvas; it is never attached to a window.
     */
    private LinearLayout itemsLayout;
    /**
     * One entry per child of itemsLayout: true for an adapter row, false for an empty padding row,
     * so each child goes back to the right pool.
     */
    private boolean[] shownIsItem = new boolean[0];
    private final List<View> recycledItems = new LinkedList<>();
    private final List<View> recycledEmpty = new LinkedList<>();

    /**
     * A plain change only redraws and keeps reusing pooled views; an invalidation drops the pools
     * so no old view is handed out again.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }

        @Override
        public void onInvalidated() {
            recycledItems.clear();
            recycledEmpty.clear();
            invalidate();
        }
    };

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewAdapter(ViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // The old adapter's rows are dropped so they are never passed to the new one; currentItem
        // is kept as it was.
        itemsLayout = null;
        shownIsItem = new boolean[0];
        recycledItems.clear();
        recycledEmpty.clear();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out of range wraps round on a cyclic wheel and is ignored on a non-cyclic one.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // With 5 rows, wrapping maps -1 to 4 and 7 to 2.
            index = wrap(index, count);
        }
        // A running scroll is not stopped, so on its next frame it sets currentItem again from its
        // own start row.
        currentItem = index;
        scrollFraction = 0;
        invalidate();
    }

    public void addScrollingListener(WheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * Turns the reel by itemsToScroll rows (negative turns it back) over time ms. A scroll that is
     * still running is replaced; the listeners then hear one start and one finish for both.
     */
    public void scroll(int itemsToScroll, int time) {
        if (scroller != null) {
            ValueAnimator running = scroller;
            // Cleared before cancel, since cancel ends the animator at once and its end listener
            // must see that it is no longer current.
            scroller = null;
            running.cancel();
            // The new scroll counts from the row where the replaced one stopped.
            scrollFraction = 0;
        }
        // The animated value is the total rows moved since the start, so each frame is placed from
        // this fixed row, not from the previous frame.
        final int startItem = currentItem;
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, itemsToScroll);
        animator.setDuration(Math.max(0, time));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            if (scroller == animation) {
                moveTo(startItem, (float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A replaced scroll ends here too; only the one still current finishes.
                if (scroller != animation) {
                    return;
                }
                scroller = null;
                // Passing the exact whole target leaves no fraction, so the reel rests on a whole
                // row.
                moveTo(startItem, itemsToScroll);
                scrollFraction = 0;
                if (isScrollingPerformed) {
                    isScrollingPerformed = false;
                    // A copy is iterated so a listener may add listeners while being notified.
                    for (WheelScrollListener listener : new LinkedList<>(scrollingListeners)) {
                        listener.onScrollingFinished(WheelView.this);
                    }
                }
            }
        });
        scroller = animator;
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (WheelScrollListener listener : new LinkedList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
        animator.start();
    }

    private void moveTo(int startItem, float progress) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Floor keeps the fraction in 0..1 also when turning back: start 3 and progress -0.3 give
        // row 2 with fraction 0.7, which is 0.3 of a row short of row 3.
        int whole = (int) Math.floor(progress);
        float fraction = progress - whole;
        int item = startItem + whole;
        if (isCyclic) {
            item = wrap(item, count);
        } else if (item < 0) {
            item = 0;
            fraction = 0;
        } else if (item >= count - 1) {
            item = count - 1;
            fraction = 0;
        }
        currentItem = item;
        scrollFraction = fraction;
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private static int wrap(int index, int count) {
        return ((index % count) + count) % count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (getItemsCount() == 0 || width <= 0 || getHeight() <= 0) {
            return;
        }
        int rowHeight = itemHeight > 0 ? itemHeight : getHeight();
        // Rows needed on each side of the current one: a height of 300 with rows of 100 gives 2,
        // so rows current-2 to current+3 are built; the extra row below fills the gap a fraction
        // opens.
        int half = getHeight() / (2 * rowHeight) + 1;
        buildItems(currentItem - half, currentItem + half + 1, width);
        // The top row's measured height becomes the row height for all rows; when it differs, the
        // rows are rebuilt with the matching count.
        int measured = itemsLayout.getChildAt(0).getMeasuredHeight();
        if (measured > 0 && measured != itemHeight) {
            itemHeight = measured;
            half = getHeight() / (2 * itemHeight) + 1;
            buildItems(currentItem - half, currentItem + half + 1, width);
        }
        rowHeight = itemHeight > 0 ? itemHeight : getHeight();
        // Row i is centred at height / 2 + (i - currentItem - scrollFraction) * rowHeight.
        float top = getHeight() / 2f - rowHeight / 2f - (half + scrollFraction) * rowHeight;
        // With height 300, rows of 100, half 2 and fraction 0.5, top is 150 - 50 - 250 = -150, so
        // the current row, third in the layout, spans 50 to 150.
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.translate(getPaddingLeft(), top);
        itemsLayout.draw(canvas);
        canvas.restore();
    }

    private void buildItems(int first, int last, int width) {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        // The old children go back to the pool of their kind before the layout is emptied.
        for (int i = 0; i < itemsLayout.getChildCount() && i < shownIsItem.length; i++) {
            (shownIsItem[i] ? recycledItems : recycledEmpty).add(itemsLayout.getChildAt(i));
        }
        itemsLayout.removeAllViews();
        shownIsItem = new boolean[last - first + 1];
        int count = getItemsCount();
        for (int i = first; i <= last; i++) {
            // A cyclic wheel with any rows wraps every position, so it shows no empty rows.
            int index = isCyclic ? wrap(i, count) : i;
            boolean isItem = index >= 0 && index < count;
            shownIsItem[i - first] = isItem;
            View row;
            if (isItem) {
                row = viewAdapter.getItemView(index, pop(recycledItems), itemsLayout);
            } else {
                row = viewAdapter.createView(pop(recycledEmpty), itemsLayout);
                // When the adapter gives no empty view, a blank spacer of one row height is used,
                // or of the view height before rows are measured.
                if (row == null) {
                    row = new View(getContext());
                    row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            itemHeight > 0 ? itemHeight : getHeight()));
                }
            }
            itemsLayout.addView(row);
        }
        // Rows get the exact width and their own heights; the layout is laid out by hand because
        // it is never attached to a window.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
    }

    private static View pop(List<View> views) {
        // Returns null when the pool is empty; that null goes to the adapter as the view to reuse.
        return views.isEmpty() ? null : views.remove(0);
    }
}
