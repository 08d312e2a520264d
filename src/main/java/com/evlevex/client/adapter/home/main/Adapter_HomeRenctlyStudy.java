/*
 * Recycler adapter for recently studied classes. Each item is styled only from its position, with
 * no field read from the Entity_Class data. Every item type uses one layout.
 */
package com.evlevex.client.adapter.home.main;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

/**
 * @类描述 首页（我的买的课最近学习）adapter
 */

public class Adapter_HomeRenctlyStudy extends BaseRecycleAdapter<Entity_Class> {

    public Adapter_HomeRenctlyStudy(Context context, List<Entity_Class> datas) {
        super(context, datas);
    }

    @Override
    protected void ViewByDataUp(int position, int itemViewType, Entity_Class data, RViewHold holder) {
        // The red circle is visible on the first item and invisible, keeping its space, on the
        // others. The edge spacers are gone except on the first and last items.
        holder.setViewVisbleByInVisble(R.id.tv_StudyRedCircle, position == 0)
                .setViewVisbleByGone(R.id.leftView, position == 0)
                .setViewVisbleByGone(R.id.rightView, position == getItemCount() - 1);
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_home_renctlystudy;
    }

}
