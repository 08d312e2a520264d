/*
 * Binds purchased offline lessons to elective rows with labelled lecturer, time and place lines,
 * and registers the coupon view for clicks.
 */
package com.evlevex.client.adapter.home.offlineClass;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.offlinelesson.Entity_PurchasedLesson;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_ElectiveLession extends BaseRecycleAdapter<Entity_PurchasedLesson> {
    public Adapter_ElectiveLession(Context dContext, List<Entity_PurchasedLesson> dList) {
        super(dContext, dList);
    }

    /**
     * The labels are added in code, so master name "X" shows as "讲师：X". The same applies to time
     * and city. Clicks on tv_Coupon are registered with this adapter as the listener.
     */
    @Override
    protected void ViewByDataUp(int position, int type, Entity_PurchasedLesson enity, RViewHold holder) {
        holder.setImageViewUrl(R.id.iv_icon, enity.getCover_img())
                .setText(R.id.tvTitle, enity.getLesson_name())
                .setText(R.id.tvDesc, "讲师：" + enity.getMaster_name())
                .setText(R.id.tvAddress, "时间：" + enity.getTime_exp())
                .setText(R.id.tvCity, "地点：" + enity.getCity_name())
                .setViewOnlickEvent(R.id.tv_Coupon,this);
    }

    /**
     * One layout for every row.
     */
    @Override
    protected int getItemVieRes(int type) {
        return R.layout.adapter_electivelession;
    }
}
