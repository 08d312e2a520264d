/*
 * Binds each in-person class entity to an adapter_offline row by copying the master name, city,
 * lesson name, lesson intro, month and day into the row's text views.
 */
package com.evlevex.client.adapter.home;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

//首页---》线下面授课
public class Adapter_Offline extends BaseRecycleAdapter<Entity_Class> {
    public Adapter_Offline(Context context, List<Entity_Class> list) {
        super(context, list);
    }

    @Override
    protected int getItemVieRes(int position) {
        return R.layout.adapter_offline;
    }

    @Override
    protected void ViewByDataUp(int position, int ViewType, Entity_Class ec,RViewHold Hold) {
        // Getter values go straight into the views without formatting; month and day come from
        // separate getters and fill separate views.
        Hold.setText(R.id.tv_MasterName,ec.getMaster_name())
                .setText(R.id.tv_City,ec.getCity_name())
                .setText(R.id.tv_LessionName,ec.getLesson_name())
                .setText(R.id.tv_LessionDesc,ec.getLesson_intro())
                .setText(R.id.tv_Date,ec.getMonth())
                .setText(R.id.tv_DateDay,ec.getDate())
        ;
    }
}
