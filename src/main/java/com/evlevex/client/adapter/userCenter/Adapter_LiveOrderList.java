/*
 * Hands a list of Entity_MyOrder items to the base recycler adapter and gives every row the
 * adapter_my_live_order layout.
 */
package com.evlevex.client.adapter.userCenter;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.order.Entity_MyOrder;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_LiveOrderList extends BaseRecycleAdapter<Entity_MyOrder> {
    public Adapter_LiveOrderList(Context mContext, List<Entity_MyOrder> listAll) {
        super(mContext, listAll);
    }

    @Override
    protected void ViewByDataUp(int position, int itemType, Entity_MyOrder itemData, RViewHold iHold) {

    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_my_live_order;
    }
}
