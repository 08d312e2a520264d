/*
 * Lists offline courses, one row per Entity_Class showing its offline title, with a divider under
 * every row except the last.
 */
package com.evlevex.client.adapter.teacher;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

/*
 *	线下课程Adapter
 */
public class Adapter_OfflineClass extends BaseRecycleAdapter<Entity_Class> {

    public Adapter_OfflineClass(Context context,
                                List<Entity_Class> mdata) {
        super(context, mdata);
    }

    @Override
    protected void ViewByDataUp(int position, int itemtype, Entity_Class itemEntity,
                                RViewHold vh) {
        // The divider is gone only at position getItemCount()-1. With three items, rows 0 and 1
        // show it and row 2 hides it.
        vh.setText(R.id.tv_OfflineTitle, itemEntity.getLine_xia_name())
                .setViewVisbleByGone(R.id.bottomLine,position!=getItemCount()-1);
    }

    @Override
    protected int getItemVieRes(int position) {
        return R.layout.adapter_offlineclass;
    }

}
