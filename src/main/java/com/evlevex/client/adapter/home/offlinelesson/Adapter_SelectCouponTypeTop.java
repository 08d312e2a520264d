/*
 * Lists coupon price options as cards for the top selector; the selected card and its text views
 * are all marked selected, and each card's views are enabled or disabled from the entity.
 * Selection comes from the constructor's index and later setSelect calls, each of which rebinds
 * every row.
 */
package com.evlevex.client.adapter.home.offlinelesson;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.offlinelessonnew.lessondetail.Entity_Coupon;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_SelectCouponTypeTop extends BaseRecycleAdapter<Entity_Coupon> {


    private int index;

    public Adapter_SelectCouponTypeTop(Context context, List<Entity_Coupon> list, int index) {
        super(context, list);
        this.index = index;
    }


    @Override
    protected void ViewByDataUp(int position, int itemType, Entity_Coupon entity, RViewHold holder) {

        // Computed once so the card and its four text views always agree.
        boolean isSelect = index==position;
        holder.setSelect(R.id.liCard,isSelect)
                .setSelect(R.id.tvPackageName,isSelect)
                .setSelect(R.id.tv_CouponType,isSelect)
                .setSelect(R.id.tv_Unit,isSelect)
                .setSelect(R.id.tvAmount,isSelect)
                .setText(R.id.tv_OriginalPrice,getStr(R.string.RMB)+entity.getOri_price())
                .setTextViewCenterLine(R.id.tv_OriginalPrice)
                .setText(R.id.tvPackageName,entity.getPrice_name());
        // isEnable applies to the card and the same four text views, whether or not the card is
        // selected.
        holder.setViewEnable(R.id.liCard,entity.isEnable())
              .setViewEnable(R.id.tvPackageName,entity.isEnable())
              .setViewEnable(R.id.tv_Unit,entity.isEnable())
                .setViewEnable(R.id.tvAmount,entity.isEnable())
                .setViewEnable(R.id.tv_CouponType,entity.isEnable());

    }


    public void setSelect(int index){
        this.index = index;
        notifyDataSetChanged();
    }

    public int getIndex() {
        return index;
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_select_coupontype_top;
    }
}
