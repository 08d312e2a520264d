/*
 * Pages a ViewPager over a caller-supplied list of ready-made views. The page object for each
 * position is the View itself, so isViewFromObject is an identity check. instantiateItem attaches
 * the listed view to the container, and destroyItem detaches it. A null list gives zero pages.
 */
package com.bradatec.AFiyFrame.adapter.comm;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * ViewPager 通用适配器：每页一个现成的 View
 */
public class Adapter_ViewPagerCoom extends PagerAdapter {
    protected List<View> views;

    public Adapter_ViewPagerCoom(List<View> views) {
        this.views = views;
    }

    public View getItem(int position) {
        return views.get(position);
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent, and addView throws if it already has one. The view is
        // first detached from any earlier container, such as one left over from a previous
        // ViewPager.
        if (view.getParent() instanceof ViewGroup)
            ((ViewGroup) view.getParent()).removeView(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
