package com.bradatec.AFiyFrame.view.tablayout.listener;

/**
 * Tab taps of SlidingTabLayout and CommonTabLayout: a new tab, or the tab already selected.
 */
public interface OnTabSelectListener {

    /**
     * Called for a tapped tab that differs from the selected one; position counts from zero.
     */
    void onTabSelect(int position);

    void onTabReselect(int position);
}
