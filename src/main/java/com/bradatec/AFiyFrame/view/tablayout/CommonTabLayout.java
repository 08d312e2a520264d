/*
 * Wraps a TabStrip that fills the frame and gives it the entities' titles laid out at equal width.
 * A tap is checked against the strip's current selection: a new tab is selected first and then
 * reported with onTabSelect, while the tab already selected is reported with onTabReselect. The
 * listener field is read at tap time, so it can be set before or after setTabData.
 */
package com.bradatec.AFiyFrame.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradatec.AFiyFrame.view.tablayout.listener.CustomTabEntity;
import com.bradatec.AFiyFrame.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of equally wide title tabs without a pager: a tap selects the tab and tells the listener,
 * setCurrentTab selects one quietly.
 */
public class CommonTabLayout extends FrameLayout {

    /**
     * The only holder of the selection; this class keeps no index of its own.
     */
    private final TabStrip tabStrip;
    private OnTabSelectListener onTabSelectListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        List<String> titles = new ArrayList<>();
        for (CustomTabEntity entity : tabEntities) titles.add(entity.getTabTitle());
        tabStrip.setTitles(titles, true, new TabStrip.OnTabClick() {
            @Override
            public void onTabClick(int position) {
                // The strip is recoloured before onTabSelect runs, so the listener already sees
                // the tapped tab as the selected one.
                if (tabStrip.getSelected() != position) {
                    tabStrip.select(position);
                    if (onTabSelectListener != null) onTabSelectListener.onTabSelect(position);
                } else if (onTabSelectListener != null) {
                    onTabSelectListener.onTabReselect(position);
                }
            }
        });
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    /**
     * Recolours and moves the bar without calling the listener; an index with no tab leaves every
     * title unselected and draws no bar.
     */
    public void setCurrentTab(int position) {
        tabStrip.select(position);
    }

    /**
     * Null for an index with no tab, because getChildAt returns null there.
     */
    public TextView getTitleView(int position) {
        return tabStrip.getTab(position);
    }
}
