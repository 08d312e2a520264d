/*
 * Pages a ViewPager through teachers, showing each one's vertical picture as a rounded image.
 * initViewList inflates one page view per teacher up front, and instantiateItem picks the prepared
 * view for a position and loads its picture. setActivityList replaces the data, rebuilds every
 * view and notifies the pager. getItemPosition then makes the pager drop its old pages and request
 * new ones.
 */
package com.evlevex.client.adapter.userCenter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Teacher;
import com.evlevex.client.view.ShadowDrawable;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.util.ArrayList;
import java.util.List;

public class Adapter_TeacherViewPager  extends PagerAdapter implements View.OnClickListener {
    /**
     * One prepared page view per teacher, in list order. Its size is the page count, and it stays
     * null when the context is null.
     */
    protected List<View> list_view;
    protected Context context;


    /**
     * Never null after construction; setActivityList fills this same list object instead of
     * replacing it.
     */
    protected List<Entity_Teacher> activityList ;

    public Adapter_TeacherViewPager(Context context, List<Entity_Teacher> activityList) {
        this.context = context;
        this.activityList = activityList;
        if(this.activityList ==null) this.activityList =new ArrayList<>();
        initViewList();
    }

    private View initViewContent(int position) {

        // With an empty list getCount is 0, so the pager asks for no page and the modulo never
        // divides by zero. For other sizes the modulo wraps the position, e.g. position 5 with 3
        // teachers maps to 2.
        position = position%activityList.size();
        View view = list_view.get(position);
        view.setTag(position);
        RoundedImageView img_Bg = (RoundedImageView) view.findViewById(R.id.img_Bg);
        if(activityList!=null&& activityList.size()>0){
            AppUtil.setImgByUrl(img_Bg,activityList.get(position).getPicture_vertical_img(), ImageView.ScaleType.CENTER_CROP);
        }

        FrameLayout sl = (FrameLayout) view.findViewById(R.id.sl);

        return view;
    }

    private void addShadow(FrameLayout frameLayout){
        ShadowDrawable.setShadowDrawable(frameLayout,
                Color.parseColor("#ffffff"),
                DisplayUtil.dip2px(context,6),
                Color.parseColor("#66000000"),
                DisplayUtil.dip2px(context,6),
                0,
                0);
    }

    /**
     * Requires activityList to be set, because it creates one view per teacher. Clearing first
     * lets repeated calls from setActivityList start from an empty list.
     */
    private void initViewList() {
        if (context != null) {
            if (list_view == null) {
                list_view = new ArrayList<>();
            }
            list_view.clear();

            if(activityList!=null&& activityList.size()>0){
                for (int i = 0; i < activityList.size(); i++) {
                    // The view is inflated without a parent; instantiateItem later adds it to the
                    // container with match-parent size.
                    View view = LayoutInflater.from(context).inflate(R.layout.adapter_memberteacher, null);
                    list_view.add(view);
                    view.setTag(i);
                    // The tag holds the teacher's index for onClick, and initViewContent writes
                    // the same value again.
                    view.setOnClickListener(this);
                }
            }

        }
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = initViewContent(position);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        MLog.d("aaaaa", "container=" + container.getChildCount());
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        MLog.d("aaaaa", "destroyItem=" + position);
        // Only detaches the view; the prepared view stays in list_view for reuse.
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        // The count follows the prepared views rather than activityList, so it changes only after
        // initViewList runs.
        return list_view == null ? 0 : list_view.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == (View) arg1;
    }

    @Override
    public void onClick(View v) {
        // Only tags holding an Integer index are looked up in activityList.
        Object obj = v.getTag();

        if (obj != null && obj instanceof Integer) {
            int index = (int) obj;
            Entity_Teacher activity = activityList.get(index);
        }
    }


    public List<Entity_Teacher> getActivityList() {
        return activityList;
    }

    /**
     * A null argument clears the data. When the caller passes this adapter's own list, for example
     * the result of getActivityList, it is copied first. Otherwise clear() would empty it before
     * addAll, and 3 teachers would become 0 pages.
     */
    public void setActivityList(List<Entity_Teacher> activityList) {
        if (activityList == null) {
            activityList = new ArrayList<>();
        } else if (activityList == this.activityList) {
            activityList = new ArrayList<>(activityList);
        }
        this.activityList.clear();
        this.activityList .addAll(activityList);
        initViewList();
        notifyDataSetChanged();
    }


    public Entity_Teacher getEntityByPosition(int position){
        // Returns null for any position outside 0 to size-1, including -1.
        if (activityList !=null&& position>-1&& position< activityList.size()) {
            return  activityList.get(position);
        }else{
            return null;
        }

    }

    @Override
    public int getItemPosition(@NonNull Object object) {

        // POSITION_NONE makes the pager destroy and recreate all pages after notifyDataSetChanged,
        // which is needed because setActivityList builds new view objects.
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return "null";
    }
}
