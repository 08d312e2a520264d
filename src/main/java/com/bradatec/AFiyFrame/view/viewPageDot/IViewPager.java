/*
 * Callbacks that let an indicator follow a pager's scroll offset, selected page and scroll state.
 */
package com.bradatec.AFiyFrame.view.viewPageDot;

/**
 * 跟随ViewPager滑动的回调
 */

public interface IViewPager {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
