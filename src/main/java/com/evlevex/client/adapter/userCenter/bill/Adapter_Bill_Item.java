/*
 * Binds one bill entry inside a year group of Adapter_Bill: its name, payment time and amount.
 */
package com.evlevex.client.adapter.userCenter.bill;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.walt.Entity_Bill_Item;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_Bill_Item extends BaseRecycleAdapter<Entity_Bill_Item> {

    public Adapter_Bill_Item(Context context, List<Entity_Bill_Item> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_Bill_Item data, RViewHold holder) {
        // The amount is shown as a deduction, so an amount of 30 becomes "- " followed by the RMB
        // string resource and then 30.
        holder.setText(R.id.tv_BillItemTitle, data.getName())
                .setText(R.id.tv_BillItemTime, data.getPay_time_exp())
                .setText(R.id.tv_BillItemMoney, "- " + getStr(R.string.RMB) + data.getOrder_amount());
    }

    @Override
    protected int getItemVieRes(int ItemType) {
        return R.layout.adapter_bill_item;
    }
}
