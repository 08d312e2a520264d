/*
 * Drives an endlessly repeating ViewPager of teacher pictures. One page view is inflated per
 * Entity_Teacher, and any pager position is mapped back to a list index by taking it modulo the
 * list size. While there is data, getCount reports Integer.MAX_VALUE so the pager can scroll
 * without end, and getRealCount gives the true number. setActivityList replaces the data and
 * inflates the pages again, and through POSITION_NONE the pager then rebuilds the visible pages.
 */
package com.evlevex.client.adapter.userCenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Teacher;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.util.ArrayList;
import java.util.List;

public class Adapter_CenterTeacher extends PagerAdapter implements View.OnClickListener {

    protected Context context;
    protected List<View> list_view;
    protected List<Entity_Teacher> activityList;

    public Adapter_CenterTeacher(Context context, List<Entity_Teacher> activityList) {
        this.context = context;
        this.activityList = activityList;
        if (this.activityList == null) {
            this.activityList = new ArrayList<>();
        }
        initViewList();
    }

    private View initViewContent(int position) {
        // Maps the pager position to a list index: with 3 teachers, position 7 gives 7 % 3 = 1.
        // This relies on getCount returning 0 for an empty list, so that no page is requested
        // then.
        position = position % activityList.size();
        View child = list_view.get(position);
        // The tag is reset to the list index so that onClick receives an index into activityList,
        // not a pager position.
        child.setTag(position);
        RoundedImageView imageView = (RoundedImageView) child.findViewById(R.id.img_Bg);
        if (activityList != null && activityList.size() > 0) {
            AppUtil.setImgByUrl(imageView, activityList.get(position).getPicture_vertical_img(), ImageView.ScaleType.CENTER_CROP);
        }
        FrameLayout sl = (FrameLayout) child.findViewById(R.id.sl);
        return child;
    }

    /**
     * Inflates one page per teacher and tags it with its index. Without a context, list_view stays
     * null.
     */
    private void initViewList() {
        if (context != null) {
            if (list_view == null) {
                list_view = new ArrayList<>();
            }
            // Clearing first lets setActivityList rebuild the pages without keeping ones from the
            // old data.
            list_view.clear();
            if (activityList != null && activityList.size() > 0) {
                for (int i = 0; i < activityList.size(); i++) {
                    View cchild = LayoutInflater.from(context).inflate(R.layout.adapter_memberteacher, null);
                    list_view.add(cchild);
                    cchild.setTag(i);
                    cchild.setOnClickListener(this);
                }
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View child = initViewContent(position);
        // Positions that are equal modulo the size share one view, which may still be attached for
        // another position. Because a View can have only one parent, it is detached before being
        // added.
        if (child.getParent() != null) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        container.addView(child, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        MLog.d("aaaaa", "container=" + container.getChildCount());
        return child;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        MLog.d("aaaaa", "destroyItem=" + position);
        // Removes the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    // Pages repeat endlessly; an empty list has no pages
    @Override
    public int getCount() {
        return list_view == null || list_view.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    /**
     * Number of distinct teacher pages. Callers use it when they need the real size instead of the
     * virtual count.
     */
    public int getRealCount() {
        return list_view == null ? 0 : list_view.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == ((View) arg1);
    }

    @Override
    public void onClick(View v) {
        Object obj = v.getTag();
        if (obj != null && obj instanceof Integer) {
            Entity_Teacher data = activityList.get((int) obj);
        }
    }

    public List<Entity_Teacher> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<Entity_Teacher> activityList) {
        if(activityList==null){
            activityList=new ArrayList<>();
        }
        // The argument is copied before this.activityList is cleared, because it may be that same
        // list object, and clear() would empty it too.
        activityList = new ArrayList<>(activityList);
        this.activityList.clear();
        this.activityList.addAll(activityList);
        // Pages are inflated again to match the new size before the pager is notified.
        initViewList();
        notifyDataSetChanged();
    }

    public Entity_Teacher getEntityByPosition(int position) {
        // Expects a list index, not a pager position, and returns null outside 0 to size-1.
        if (activityList != null && position > -1 && position < activityList.size()) {
            return activityList.get(position);
        }
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces the pager to rebuild its pages after each notifyDataSetChanged, so views
        // reinflated by setActivityList are shown.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page reports the same literal title text.
        return "null";
    }
}
