/*
 * Binds each saved shipping address row with recipient name, phone and address, marks the default
 * address, and wires the edit, delete and set-default controls.
 */
package com.evlevex.client.adapter.live;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.live.shop.Entity_LiveShippingAddress;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_Live_ShippingAddress extends BaseRecycleAdapter<Entity_LiveShippingAddress> {

    public Adapter_Live_ShippingAddress(Context context, List<Entity_LiveShippingAddress> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_LiveShippingAddress item, RViewHold viewHold) {
        // The default marker is put in the selected state only when is_default equals 1. The edit
        // icon, the delete text and the default marker all pass this adapter as their click
        // handler.
        viewHold
                .setText(R.id.tv_ShippingName, item.getName())
                .setText(R.id.tv_MyTel, item.getMobile())
                .setText(R.id.tv_MyAddress, item.getAddress())
                .setSelect(R.id.tv_LiveDefaultAddress, item.getIs_default() == 1)
                .setViewOnlickEvent(R.id.iv_EditAddress, this)
                .setViewOnlickEvent(R.id.tv_DelAddress, this)
                .setViewOnlickEvent(R.id.tv_LiveDefaultAddress, this)
        ;
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_live_shipping_address;
    }
}
