/*
 * Recycler adapter for required offline classes. Each item shows the lesson picture, the lesson
 * intro in tv_StatusExp and the lesson description in tv_ClassName. Every item type uses one
 * layout.
 */
package com.evlevex.client.adapter.home.main;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

/**
 * @类描述 线下课-必修课
 */

public class Adapter_OfflineRequireClass extends BaseRecycleAdapter<Entity_Class> {
    public Adapter_OfflineRequireClass(Context context, List<Entity_Class> datas) {
        super(context, datas);
    }

    @Override
    protected void ViewByDataUp(int position, int itemViewType, Entity_Class data, RViewHold holder) {
        holder.setImageViewUrl(R.id.iv_OfflineRequireClassBg, data.getLesson_pic_url())
                .setText(R.id.tv_StatusExp, data.getLesson_intro())
                .setText(R.id.tv_ClassName, data.getLesson_desc());
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_home_offlinerequirelesson;
    }

}
