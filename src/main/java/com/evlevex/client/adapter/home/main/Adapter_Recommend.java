/*
 * A ViewPager adapter that shows one comment card per Entity_Comment. The constructor inflates
 * every page up front into list_view. instantiateItem then fills the cached view for a position
 * with the avatar, a fixed nickname text, the time and the content. Pages and the list share an
 * index, and each view carries that index as its tag.
 */
package com.evlevex.client.adapter.home.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.evlevex.client.R;
import com.evlevex.client.model.comment.Entity_Comment;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Recommend extends PagerAdapter implements View.OnClickListener {

    protected Context context;
    protected List<Entity_Comment> activityList;
    /**
     * Holds one pre-inflated page per comment, at the same index as activityList. Its size is the
     * page count.
     */
    protected List<View> list_view;
    public Adapter_Recommend(Context context, List<Entity_Comment> activityList){
        this.context = context;
        this.activityList = activityList;
        // A null list becomes an empty one, so no pages are inflated and getCount returns 0.
        if(this.activityList == null) {

            this.activityList = new ArrayList<Entity_Comment>();
        }

        initViewList();
    }

    /**
     * Reuses the cached view for a position and rewrites its avatar, nickname, time and content on
     * every instantiation.
     */
    private View initViewContent(int position) {
        View view = list_view.get(position);
        Entity_Comment entity_comment = activityList.get(position);
        ImageView ivCommentHead = view.findViewById(R.id.iv_CommentHead);

        if(null != activityList && activityList.size() > 0){
            AppUtil.setImgByUrl(ivCommentHead, entity_comment.getWx_head_pic(), ImageView.ScaleType.CENTER_CROP);
        }

        ((TextView) view.findViewById(R.id.tv_CommentNickName)).setText("待接口");
        ((TextView) view.findViewById(R.id.tv_CommentTime)).setText(entity_comment.getCreate_time());
        ((TextView) view.findViewById(R.id.tv_CommentContent)).setText(entity_comment.getContent());

        return view;
    }
    private void initViewList() {
        // Without a context list_view stays null, so getCount returns 0.
        if(context == null) {
            return;
        }
        if(null == list_view) {
            list_view = new ArrayList<View>();
        }
        // Clearing first means a repeat call rebuilds the list instead of appending to it.
        list_view.clear();
        if(null != activityList && activityList.size() > 0){
            for (int i = 0; i < activityList.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.adapter_evaluate, null);
                list_view.add(view);
                view.setTag(i);
                view.setOnClickListener(this);
            }
        }
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = initViewContent(position);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. It stays in list_view for the next instantiation.
        container.removeView(list_view.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "null";
    }

    @Override
    public int getCount() {
        // The count reflects the views inflated at construction, not later changes to
        // activityList.
        return list_view == null ? 0 : list_view.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself, so identity comparison is enough.
        return arg0 == arg1;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // The tag is the page index set in initViewList. Views without an Integer tag are ignored.
        if (null == tag || !(tag instanceof Integer)) return;
        int po = (Integer) tag;
        Entity_Comment entity_comment = activityList.get(po);
    }

}
