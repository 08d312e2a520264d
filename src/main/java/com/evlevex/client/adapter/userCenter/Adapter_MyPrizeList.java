/*
 * Lists prize records, filling each row of adapter_myprizelist from an Entity_Prize. The base
 * adapter takes the layout from getItemVieRes and binds each row through ViewByDataUp.
 */
package com.evlevex.client.adapter.userCenter;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.choujiang.Entity_Prize;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_MyPrizeList extends BaseRecycleAdapter<Entity_Prize> {
    public Adapter_MyPrizeList(Context context, List<Entity_Prize> list) {
        super(context, list);

    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_myprizelist;
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_Prize item, RViewHold holder) {

        // Time and name are shown exactly as the entity returns them, with no formatting here.
        holder.setText(R.id.tv_PrizeTime,item.getTime())
                .setText(R.id.tv_PrizeDesc,item.getName());
    }
}
