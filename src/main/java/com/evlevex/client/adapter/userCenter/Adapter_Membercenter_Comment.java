/*
 * Pages through member comments in a ViewPager and pre-inflates one card view per comment.
 * initViewList builds those views, and instantiateItem fills one with its comment's text, avatar
 * and shadow before attaching it. setActivityList replaces the data, rebuilds every view and,
 * through getItemPosition, makes the pager drop its old pages. activityList and list_view must
 * stay the same length, because a position indexes into both.
 */
package com.evlevex.client.adapter.userCenter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.evlevex.client.R;
import com.evlevex.client.model.comment.Entity_Comment;
import com.evlevex.client.view.ShadowDrawable;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.view.MyCircleImageView;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Membercenter_Comment extends PagerAdapter implements View.OnClickListener{
    protected Context context;
    protected List<Entity_Comment> activityList;
    /**
     * Each page view, indexed the same way as activityList. It is rebuilt whenever the data is
     * replaced.
     */
    protected List<View> list_view;

    public Adapter_Membercenter_Comment(Context context,List<Entity_Comment> activityList) {
        this.context=context;
        this.activityList =activityList;
        // A null list becomes an empty one, so the size checks and clear() calls later never see
        // null.
        if(activityList==null){
            this.activityList=new ArrayList<>();
        }
        initViewList();
    }

    private View initViewContent(int position) {
        // Reuses the view inflated for this position in initViewList and writes this comment's
        // data into it.
        Entity_Comment ele = activityList.get(position);
        View view = list_view.get(position);
        ((TextView)view.findViewById(R.id.tv_CommentContent)).setText(ele.getContent());
        ((TextView)view.findViewById(R.id.tv_CommentNickName)).setText(ele.getNickname());
        AppUtil.setImgByUrl((MyCircleImageView) view.findViewById(R.id.iv_CommentHead),ele.getCover_img(),ImageView.ScaleType.CENTER_CROP);
        // The shadow is applied again each time the page is instantiated, not just once at
        // inflation.
        addShadow(view.findViewById(R.id.flCard));
        return view;
    }

    private void addShadow(FrameLayout flCard) {
        // Colours are parsed from hex strings and sizes are converted from dp to pixels before
        // being passed to ShadowDrawable.
        ShadowDrawable.setShadowDrawable(flCard,
                Color.parseColor("#ffffff"),
                DisplayUtil.dip2px(context,8),
                Color.parseColor("#21000000"),
                DisplayUtil.dip2px(context,5),0,0);
    }

    private void initViewList(){
        // Without a context nothing can be inflated. list_view stays as it was, and is null on the
        // first call, in which case getCount reports 0.
        if(context==null){
            return ;
        }
        if(list_view==null){
            list_view=new ArrayList<>();
        }
        list_view.clear();
        // With no comments the view list is left empty, so the pager shows no pages.
        if(activityList==null||activityList.size()<=0){
            return ;
        }
        for(int i=0; i< activityList.size(); i++){
            // Inflating with a null parent leaves layout params unset; instantiateItem supplies
            // them when it adds the view.
            View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_membercenter_comment, null);
            list_view.add(inflate);
            inflate.setTag(i);
            inflate.setOnClickListener(this);
        }
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return "null";
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = initViewContent(position);
        // -1 is MATCH_PARENT, so each card fills the pager in both width and height.
        container.addView(view,-1,-1);
        MLog.d("aaaaa","container="+container.getChildCount());
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the passed object, which may be a view from before the list was rebuilt.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return list_view==null?0:list_view.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are the views themselves, so an identity check is enough.
        return view==(View)o;
    }

    /**
     * Returning POSITION_NONE makes the pager destroy and recreate every page after
     * notifyDataSetChanged. This is needed because setActivityList replaces every view object.
     */
    @Override
    public int getItemPosition(Object object) {

        return POSITION_NONE;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        // The tag set in initViewList carries the row index. Views without an Integer tag are
        // ignored.
        if(tag!=null&&tag instanceof Integer){
           int position=(Integer) tag;
           Entity_Comment ele=activityList.get(position);
            return ;
        }
    }

    public List<Entity_Comment> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<Entity_Comment> activityList) {
        if(activityList==null){
            activityList=new ArrayList<>();
        }
        // Copying first means that, if the caller passes this adapter's own list, the clear()
        // below does not empty the source before addAll.
        activityList=new ArrayList<>(activityList);
        // The existing list object is refilled in place instead of being replaced, so the
        // getActivityList reference stays valid.
        this.activityList.clear();
        this.activityList.addAll(activityList);
        // Views are rebuilt before the notify call, so getCount already matches the new data when
        // the pager asks for it.
        initViewList();
        notifyDataSetChanged();
    }
}
