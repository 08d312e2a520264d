/*
 * Lists online courses, one row per Entity_Class showing its category title, with a divider under
 * every row except the last.
 */
package com.evlevex.client.adapter.teacher;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

/**
 * 线上课程Adapter
 */
public class Adapter_OnlineClass extends BaseRecycleAdapter<Entity_Class> {


    public Adapter_OnlineClass(Context context,
                               List<Entity_Class> mdata) {
        super(context, mdata);
    }

    @Override
    protected void ViewByDataUp(int position, int itemtype, Entity_Class ec,
                                RViewHold vh) {
        // The divider is hidden only for the final position. A list with a single item therefore
        // shows no divider at all.
        vh.setText(R.id.tv_OnlineTitle, ec.getCatagory_xia_name())
                .setViewVisbleByGone(R.id.bottomLine,position!=getItemCount()-1);
    }

    @Override
    protected int getItemVieRes(int position) {
        return R.layout.adapter_onlineclass;
    }

}
