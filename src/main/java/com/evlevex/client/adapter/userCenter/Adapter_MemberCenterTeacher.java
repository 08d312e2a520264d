/*
 * Feeds a lite pager with one rounded, cropped image page per Entity_Teacher. Only the list size
 * drives the page count. Each page view is built fresh on request, and the view is tagged with its
 * position.
 */
package com.evlevex.client.adapter.userCenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Teacher;
import com.evlevex.client.view.RatioRoundImage;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.view.viewpager.litepager.BaseLitePagerAdapter;

import java.util.List;

public class Adapter_MemberCenterTeacher implements BaseLitePagerAdapter {

    protected Context context;
    protected List<Entity_Teacher> list;

    public Adapter_MemberCenterTeacher(List<Entity_Teacher> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public View getLiteItemView(int position) {
        // Creates a new view on every call, with 0.76 passed as the RatioRoundImage ratio. No view
        // is cached or reused here.
        RatioRoundImage ivPager=new RatioRoundImage(context,0.76f);
        ivPager.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivPager.setCornerRadius(DisplayUtil.dip2px(context,10));
        ivPager.setImageResource(R.mipmap.ic_launcher);
        // The Integer tag lets later code read which page this view stands for.
        ivPager.setTag(position);
        return ivPager;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return list==null?0:list.size();
    }

}
