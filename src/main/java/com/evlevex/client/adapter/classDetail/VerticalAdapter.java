/*
 * A ViewPager adapter that creates one page per Entity_Class, tags each page view with its
 * position, and keeps live pages in viewMap keyed by position. instantiateItem inflates and
 * registers a page, and destroyItem removes it. setPrimaryItem walks viewMap: the focused page
 * gets the #A697B9 background and a white title with its divider hidden. Every other live page is
 * reset to a white background, black title and visible divider. Pages show only their position
 * number; the entity list only sets the page count.
 */
package com.evlevex.client.adapter.classDetail;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VerticalAdapter extends PagerAdapter {

    protected Context context;
    protected List<Entity_Class> classes;
    protected LayoutInflater mLayoutInflater;
    /**
     * Set to the position most recently instantiated, which need not be the page on screen because
     * the pager also builds neighbouring pages.
     */
    protected int visiblePos = -1;
    /**
     * Live page views by position; added in instantiateItem and removed in destroyItem, so it
     * holds only pages currently in the container.
     */
    protected Map<Integer, View> viewMap;

    public VerticalAdapter(Context context, List<Entity_Class> classes) {
        this.context = context;
        this.classes = classes;
        mLayoutInflater = LayoutInflater.from(context);

        viewMap = new HashMap<>();
    }

    @Override
    public int getCount() {
        return classes == null ? 0 : classes.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The key object returned by instantiateItem is the page view itself, so equality with the
        // view identifies it.
        boolean isTrue = view.equals(o);

        // The tag is the Integer position set in instantiateItem, so toString and valueOf
        // round-trip it; a view without a tag would throw here.
        int currentPos = Integer.valueOf(view.getTag().toString());

        MLog.d("aaaaa", "currentPos=" + currentPos + "@isTrue=" + isTrue + "@currentPos=" + currentPos);
        return isTrue;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        visiblePos = position;

        // Inflated with attachToRoot false because the adapter adds the view to the container
        // itself.
        View view = mLayoutInflater.inflate(R.layout.adapter_vertical, container, false);
        TextView tv_Num = view.findViewById(R.id.tv_Num);

        // The tag carries the position so later callbacks can recover it from the view alone.
        view.setTag(position);
        tv_Num.setText("" + position);

        MLog.d("bbbbb", "instantiateItem=" + position);
        // PagerAdapter requires instantiateItem to attach the page to the container before
        // returning it.
        container.addView(view);
        viewMap.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        MLog.d("aaaaa", "destroyItem=" + position);
        View view = (View) object;
        container.removeView(view);

        // Dropping the entry keeps setPrimaryItem from restyling a view that has left the
        // container.
        viewMap.remove(position);

    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The pager can call this many times for the same page; each call restyles every live
        // page.
        super.setPrimaryItem(container, position, object);
        View view = (View) object;
        MLog.d("bbbbb", "setPrimaryItem=" + position + "@viewMap=" + viewMap.size());

        // Focused position is read from the view's tag rather than the position argument.
        int currentPos = Integer.valueOf(view.getTag().toString());

        Set<Map.Entry<Integer, View>> entries = viewMap.entrySet();

        for (Map.Entry<Integer, View> entry : entries) {
            int key = entry.getKey();
            View valueView = entry.getValue();

            // Example: with pages 0, 1 and 2 live and page 1 primary, page 1 gets the highlight
            // and pages 0 and 2 get the plain style.
            if (currentPos == key) {
                LinearLayout ll_Bg = valueView.findViewById(R.id.ll_Bg);
                TextView tv_VTitle = valueView.findViewById(R.id.tv_VTitle);
                View viewLine = valueView.findViewById(R.id.viewLine);

                ll_Bg.setBackgroundColor(Color.parseColor("#A697B9"));
                tv_VTitle.setTextColor(Color.parseColor("#ffffff"));

                viewLine.setVisibility(View.GONE);

            } else {

                LinearLayout ll_Bg = valueView.findViewById(R.id.ll_Bg);
                TextView tv_VTitle = valueView.findViewById(R.id.tv_VTitle);
                View viewLine = valueView.findViewById(R.id.viewLine);

                tv_VTitle.setTextColor(Color.parseColor("#000000"));

                ll_Bg.setBackgroundColor(Color.parseColor("#ffffff"));
                viewLine.setVisibility(View.VISIBLE);
            }

        }
    }
}
