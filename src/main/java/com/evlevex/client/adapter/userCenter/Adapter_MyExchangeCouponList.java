/*
 * Binds each Entity_Collect in the list to one row of the adapter_myexchange_couponlist layout.
 * BaseRecycleAdapter asks getItemVieRes for the row layout and calls ViewByDataUp once per bound
 * row to fill it.
 */
package com.evlevex.client.adapter.userCenter;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.Entity_Collect;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_MyExchangeCouponList extends BaseRecycleAdapter<Entity_Collect> {
    public Adapter_MyExchangeCouponList(Context context, List<Entity_Collect> list) {
        super(context, list);

    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_myexchange_couponlist;
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_Collect item, RViewHold holder) {

        // Both text views in the row take the same getIntro value of the item.
        holder.setText(R.id.tv_CouponName,item.getIntro())
              .setText(R.id.tv_CouponTime,item.getIntro());
    }
}
