/*
 * Pages recommended-teacher cover images in a ViewPager, inflating one page view per teacher once,
 * in the constructor. instantiateItem loads the cover into the prebuilt view at that index and
 * attaches it with the container's default layout params. Each page carries its index as a tag,
 * which onClick maps back to a teacher to open its detail screen. The data list is set only at
 * construction, so the page count stays fixed for the adapter's life.
 */
package com.evlevex.client.adapter.home.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Teacher;
import com.evlevex.client.ui.activity.home.master.Activity_MasterDetail;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述 首页轮播  讲师
 */

public class Adapter_RecommendTeacher extends PagerAdapter implements View.OnClickListener {

    protected Context context;
    /**
     * Never null after construction.
     */
    protected List<Entity_Teacher> activityList;
    /**
     * Stays null when the context is null, which makes getCount return 0.
     */
    protected List<View> list_view;

    public Adapter_RecommendTeacher(Context context, List<Entity_Teacher> activityList) {
        this.context = context;
        this.activityList = activityList;
        if (this.activityList == null) {
            this.activityList = new ArrayList<>();
        }
        initViewList();
    }


    /**
     * Position must be below list_view's size; the image is loaded again on each instantiation.
     */
    private View initViewContent(int position) {
        View container = null;
        container = list_view.get(position);
        ImageView iv_ClassBg = (ImageView) container.findViewById(R.id.iv_ClassBg);
        if (activityList != null && activityList.size() > 0) {
            AppUtil.setImgByUrl(iv_ClassBg, activityList.get(position).getCover_img(), ImageView.ScaleType.CENTER_CROP);
        }


        return container;
    }


    private void initViewList() {

        // With no context nothing can be inflated, so no pages are built.
        if (context == null) {
            return;
        }
        if (list_view == null) {
            list_view = new ArrayList<>();
        }
        list_view.clear();
        if (activityList != null && activityList.size() > 0) {
            for (int i = 0; i < activityList.size(); i++) {
                // Inflated with no parent; addView in instantiateItem supplies the layout params.
                View container = LayoutInflater.from(context).inflate(R.layout.adapter_recommendteacher, null);
                list_view.add(container);
                // The tag holds the index that onClick reads back, e.g. the first teacher's page
                // gets tag 0.
                container.setTag(i);
                container.setOnClickListener(this);
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "null";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = initViewContent(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the prebuilt view at this position, the same object instantiateItem returned for
        // it.
        container.removeView(list_view.get(position));
    }

    @Override
    public int getCount() {
        return list_view == null ? 0 : list_view.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check, because the page view itself is the key.
        return view == object;
    }

    @Override
    public void onClick(View v) {


        Object tidObj = v.getTag();
        // The tag indexes activityList, which matches list_view because both were built from it in
        // the constructor.
        if (tidObj != null && tidObj instanceof Integer) {
            int index = (int) tidObj;
            Entity_Teacher entity = activityList.get(index);
            Activity_MasterDetail.open(context, entity.getId());
        }
    }

}
