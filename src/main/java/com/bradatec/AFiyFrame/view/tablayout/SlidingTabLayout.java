package com.bradatec.AFiyFrame.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bradatec.AFiyFrame.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Scrollable row of title tabs bound to a ViewPager: a tap turns the pager, a swipe moves the
 * selection and its bar, and the selected tab is scrolled into the middle.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private OnTabSelectListener onTabSelectListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab strip to the scroll view's width when the tabs are narrower.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Gives the pager one page per fragment, titled by titles, and binds the tabs to it.
     */
    public void setViewPager(ViewPager viewPager, final String[] titles, FragmentActivity activity,
                             final ArrayList<Fragment> fragments) {
        // Replaces the pager's adapter. titles needs at least as many entries as fragments, since
        // getPageTitle indexes it by the fragment's position.
        viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The fragments are used as given; the adapter creates none.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        setViewPager(viewPager, titles);
    }

    /**
     * Binds the tabs to a pager that already has its adapter.
     */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        // Detaches from the previous pager, so only the current one drives the tabs. Binding the
        // same pager again does not add the listener twice.
        if (this.viewPager != null) this.viewPager.removeOnPageChangeListener(this);
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        tabStrip.setTitles(Arrays.asList(titles), false, new TabStrip.OnTabClick() {
            @Override
            public void onTabClick(int position) {
                if (SlidingTabLayout.this.viewPager.getCurrentItem() != position) {
                    // The pager's page change moves the tab selection through onPageSelected. The
                    // listener is told after the change.
                    SlidingTabLayout.this.viewPager.setCurrentItem(position);
                    if (onTabSelectListener != null) onTabSelectListener.onTabSelect(position);
                } else if (onTabSelectListener != null) {
                    onTabSelectListener.onTabReselect(position);
                }
            }
        });
        // Starts on the page the pager shows now.
        tabStrip.select(viewPager.getCurrentItem());
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    public void setCurrentTab(int position) {
        // Without a pager only the tabs change.
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        tabStrip.select(position);
    }

    public int getCurrentTab() {
        return viewPager != null ? viewPager.getCurrentItem() : tabStrip.getSelected();
    }

    /**
     * Colour of the selected title from now on; position is the tab selected at this moment.
     */
    public void setTextSelectColor(int color, int position) {
        tabStrip.selectColor = color;
        // The selection moves to position, so pass the tab that is currently selected.
        tabStrip.select(position);
    }

    /**
     * Colour of the other titles from now on; position is the tab selected at this moment.
     */
    public void setTextUnselectColor(int color, int position) {
        // Same as above: the selection moves to position.
        tabStrip.unselectColor = color;
        tabStrip.select(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe, position is the left page and positionOffset runs 0..1 toward the next
        // one.
        tabStrip.moveIndicator(position, positionOffset);
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            View next = tabStrip.getChildAt(position + 1);
            float center = (tab.getLeft() + tab.getRight()) / 2f;
            // Blends the tab centres by the offset. For example, centres 100 and 300 at offset
            // 0.25 give 150, and in a view 400 wide that asks for scroll -50, which the scroll
            // view clamps to 0.
            if (next != null) center += ((next.getLeft() + next.getRight()) / 2f - center) * positionOffset;
            scrollTo((int) (center - getWidth() / 2f), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        tabStrip.select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // When the pager settles, the selection is set again to the page it rests on.
        if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
            tabStrip.select(viewPager.getCurrentItem());
        }
    }
}
