/*
 * Pages teacher cover images in a ViewPager, inflating one page view per teacher up front and
 * reusing those views as the pages. The constructor and setActivityList both rebuild list_view
 * from activityList, so getCount follows the view list, not the data list. instantiateItem binds
 * the cover image and shadow into the prebuilt view at that index and attaches it. Each page
 * carries its index as a tag, which onClick maps back to a teacher to open its detail screen.
 */
package com.evlevex.client.adapter.home.teacher;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Teacher;
import com.evlevex.client.ui.activity.home.master.Activity_MasterDetail;
import com.evlevex.client.view.ShadowDrawable;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述 首页轮播  讲师
 */

public class Adapter_HomeTeacher extends PagerAdapter implements View.OnClickListener {

    protected Context context;
    /**
     * Never null after construction; setActivityList clears and refills this same list, so a list
     * passed to the constructor is changed by later setActivityList calls.
     */
    protected List<Entity_Teacher> activityList;
    /**
     * One inflated page per teacher, in the same order as activityList; stays null when the
     * context is null, which makes getCount return 0.
     */
    protected List<View> list_view;

    public Adapter_HomeTeacher(Context context, List<Entity_Teacher> activityList) {
        this.context = context;
        this.activityList = activityList;
        if (this.activityList == null) {
            this.activityList = new ArrayList<>();
        }
        initViewList();
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every existing page as stale, so notifyDataSetChanged destroys and re-instantiates
        // all pages from the rebuilt list_view instead of keeping old views.
        return POSITION_NONE;
    }


    /**
     * Reuses the prebuilt view for this index and loads the image on every instantiation; position
     * must be below list_view's size.
     */
    private View initViewContent(int position) {
        View container = null;
        container = list_view.get(position);
        RoundedImageView iv_ClassBg = (RoundedImageView) container.findViewById(R.id.img_Bg);
        if (activityList != null && activityList.size() > 0) {
            AppUtil.setImgByUrl(iv_ClassBg, activityList.get(position).getCover_img(), ImageView.ScaleType.CENTER_CROP);
        }
        FrameLayout sl_Root = container.findViewById(R.id.sl);

        // The shadow is set again each time the page is instantiated.
        addShadow(sl_Root);
        return container;
    }

    private void addShadow(FrameLayout sl_Root) {
        // The dp sizes are converted to pixels for this context's screen density.
        ShadowDrawable.setShadowDrawable(sl_Root, Color.parseColor("#ffffff"), DisplayUtil.dip2px(context, 8),
                Color.parseColor("#66000000"), DisplayUtil.dip2px(context, 6), 0, 0);
    }

    private void initViewList() {

        // With no context nothing can be inflated, so the list is left as it was.
        if (context == null) {
            return;
        }
        if (list_view == null) {
            list_view = new ArrayList<>();
        }
        list_view.clear();
        if (activityList != null && activityList.size() > 0) {
            for (int i = 0; i < activityList.size(); i++) {
                // Inflated with no parent; the layout params come from addView in instantiateItem.
                View container = LayoutInflater.from(context).inflate(R.layout.adapter_hometeacher, null);
                list_view.add(container);
                // The tag holds the index that onClick reads back, e.g. the third teacher's page
                // gets tag 2.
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
        // Fills the pager in both directions.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        MLog.d("aaaaa", "container=" + container.getChildCount());
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the passed object, which is still the attached page even after list_view is
        // rebuilt.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Zero when the context was null and no views were built.
        return list_view == null ? 0 : list_view.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check, because instantiateItem returns the page view itself as the key.
        return view == (View) object;
    }

    @Override
    public void onClick(View v) {
        Object tidObj = v.getTag();
        // The tag indexes activityList, which stays in step with list_view because both are
        // rebuilt together.
        if (tidObj != null && tidObj instanceof Integer) {
            int index = (int) tidObj;
            Entity_Teacher entity = activityList.get(index);
            Activity_MasterDetail.open(context, entity.getId());
        }
    }


    public List<Entity_Teacher> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<Entity_Teacher> activityList) {
        if (activityList == null) {
            activityList = new ArrayList<>();
        }
        // Copying before clearing keeps a caller's list intact when it is this.activityList
        // itself, for example the one returned by getActivityList.
        activityList = new ArrayList<>(activityList);
        this.activityList.clear();
        this.activityList.addAll(activityList);
        // Views are rebuilt before notifying, so getCount already matches the new data when the
        // pager asks.
        initViewList();
        notifyDataSetChanged();
    }


    public Entity_Teacher getEntityByPosition(int position) {
        Entity_Teacher entity = null;
        if (activityList == null) {
            return null;
        }
        // Out-of-range positions, e.g. -1 or size(), give null instead of throwing.
        if (position > -1 && position < activityList.size()) {

            entity = activityList.get(position);
        }
        return entity;
    }

}
