/*
 * Lists coupon types as single text rows, highlighting the row whose position equals index, which
 * the caller supplies at construction and can change with setSelect.
 */
package com.evlevex.client.adapter.home.offlinelesson;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.offlinelessonnew.lessondetail.Entity_Coupon;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_SelectCouponTypeBottom extends BaseRecycleAdapter<Entity_Coupon> {

    private int index;

    public Adapter_SelectCouponTypeBottom(Context context, List<Entity_Coupon> list, int index) {
        super(context, list);
        this.index = index;
    }


    @Override
    protected void ViewByDataUp(int position, int itemType, Entity_Coupon entity, RViewHold holder) {

        holder.setSelect(R.id.tv_CouponType,index==position)
                .setText(R.id.tv_CouponType,entity.getDescription());
        // Enabled state is set apart from selection, so a disabled coupon still shows as selected
        // when index points at it.
        holder.setViewEnable(R.id.tv_CouponType,entity.isEnable());
    }


    /**
     * No range check: an index outside the list leaves every row unhighlighted, and every row is
     * rebound.
     */
    public void setSelect(int index){
        this.index = index;
        notifyDataSetChanged();
    }

    public int getIndex() {
        return index;
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_select_coupontype;
    }
}
