package com.dalnora.pack.fragment.video.viewpager;

/**
 * Page events of ViewPagerLayoutManager.
 */
public interface OnViewPagerListener {
    /**
     * The first page was laid out into an empty list.
     */
    void onPageAttached();

    /**
     * A page left the screen; isNext is true when the list was moving forward.
     */
    void onPageReleased(boolean isNext, int position);

    /**
     * The list settled on a page; isBottom is true for the last one.
     */
    void onPageSelected(int position, boolean isBottom);
}
