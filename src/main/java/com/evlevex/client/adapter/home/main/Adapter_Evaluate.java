/*
 * Pages through user comments in a ViewPager, one inflated comment card per entry, showing avatar,
 * nickname, time and text. The constructor builds all card views at once in initViewList, in the
 * same order as activityList. instantiateItem fills the card for its position before adding it to
 * the container. Each card carries its index as tag and routes clicks to onClick, which looks the
 * comment up by that tag. The views are built only in the constructor, so the page count is fixed
 * at the size of the list passed in.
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

/***
 * Adapter对应ViewPager
 * */
public class Adapter_Evaluate extends PagerAdapter implements View.OnClickListener {

    protected List<View> list_view;
    protected List<Entity_Comment> activityList;

    protected Context context;

    public Adapter_Evaluate(Context context, List<Entity_Comment> activityList) {
        this.context = context;
        this.activityList = activityList;
        // A null comment list becomes an empty one, which gives zero pages.
        if (this.activityList == null)
            this.activityList = new ArrayList<>();
        initViewList();
    }

    /**
     * Binding runs on every instantiateItem, so a page recreated after being destroyed is refilled
     * from the entry at that index.
     */
    private View initViewContent(int position) {
        View contentView = list_view.get(position);
        Entity_Comment itemData = activityList.get(position);
        ImageView headView = contentView.findViewById(R.id.iv_CommentHead);
        if (activityList != null && activityList.size() > 0) {
            AppUtil.setImgByUrl(headView, itemData.getWx_head_pic(), ImageView.ScaleType.CENTER_CROP);
        }
        TextView tvNickName = contentView.findViewById(R.id.tv_CommentNickName);
        tvNickName.setText(itemData.getNickname());
        TextView tvTime = contentView.findViewById(R.id.tv_CommentTime);
        tvTime.setText(itemData.getCreate_time());
        TextView tvEvaluateContent = contentView.findViewById(R.id.tv_CommentContent);
        tvEvaluateContent.setText(itemData.getContent());
        return contentView;
    }

    private void initViewList() {
        // Without a context nothing is inflated, so list_view stays null and getCount returns 0.
        if (context == null)
            return;
        if (list_view == null)
            list_view = new ArrayList<>();
        list_view.clear();
        if (activityList != null && activityList.size() > 0) {
            for (int i = 0; i < activityList.size(); i++) {
                // Inflated with a null parent because instantiateItem adds the view to the pager
                // itself. The tag i lets onClick map the card back to its comment.
                View contentView = LayoutInflater.from(context).inflate(R.layout.adapter_evaluate, null);
                list_view.add(contentView);
                contentView.setTag(i);
                contentView.setOnClickListener(this);
            }
        }
    }

    /***
     * 初始化一个位置 的View
     * */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = initViewContent(position);
        container.addView(v);
        return v;
    }

    /***
     * 摧毁一个ViewPager中 位置的View
     * */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Removes the cached view for the position rather than the object passed in. These are the
        // same view, because instantiateItem returns the view from list_view.
        container.removeView(list_view.get(position));

    }

    @Override
    public int getCount() {
        if (list_view == null)
            return 0;
        else
            return list_view.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return "null";
    }


    @Override
    public void onClick(View v) {
        Object position = v.getTag();
        // Clicks on views without an Integer tag are ignored.
        if (null == position || !(position instanceof Integer))
            return;
        int pos = (int) position;
        Entity_Comment itemData = activityList.get(pos);
    }
}
