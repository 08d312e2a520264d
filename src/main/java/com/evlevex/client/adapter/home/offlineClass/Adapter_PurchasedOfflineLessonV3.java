/*
 * Binds each purchased lesson to a ticket-style row showing the cover, title, date, goods name and
 * price, city and start text. It reads three status flags to decide the state label and whether
 * the coupon button works. The nickname comes from the shared UserComm.userInfo, so it must be set
 * before any row binds.
 */
package com.evlevex.client.adapter.home.offlineClass;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.offlinelesson.Entity_PurchasedLesson;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.comm.user.UserComm;

import java.util.List;

public class Adapter_PurchasedOfflineLessonV3 extends BaseRecycleAdapter<Entity_PurchasedLesson> {

    public Adapter_PurchasedOfflineLessonV3(Context context, List<Entity_PurchasedLesson> mList) {
        super(context, mList);
    }


    @Override
    protected void ViewByDataUp(int position, int itemType, Entity_PurchasedLesson data, RViewHold vh) {

        // Each flag counts as true only when its field equals exactly 1.
        boolean isUse = data.getIs_use() == 1;
        boolean isEnd = data.getIs_end() == 1;
        // The local is named isExpired but is read from is_valid.
        boolean isExpired = data.getIs_valid() == 1;
        // The coupon button is enabled only when all three flags are false. For example, is_use 0,
        // is_end 0 and is_valid 0 gives true, and any one of them at 1 gives false.
        boolean showCoupon =!isEnd&&!isUse&&!isExpired;
        // Every row shows the same nickname. topView appears only on position 0 and bottomView
        // only on the last position, so a single-item list shows both. tv_State stays selected
        // until the lesson ends.
        vh.setImageViewUrl(R.id.iv_PicBg, data.getCover_img())
                .setText(R.id.tvTitle, data.getLesson_name())
                .setText(R.id.tv_NickName, UserComm.userInfo.getNickname())
                .setText(R.id.tvDate, data.getTime_exp())
                .setText(R.id.tv_GoodsName, data.getGoods_name())
                .setText(2131298571, getStr(R.string.RMB) + data.getGoods_price())
                .setText(R.id.tvCity, data.getProvince_city_name())
                .setText(R.id.tv_State, data.getStart_intro())
                .setText(R.id.tv_Coupon, data.getTicket_exp())
                .setViewOnlickEvent(R.id.tv_Coupon, this)
                .setViewVisbleByGone(R.id.topView, position == 0)
                .setViewVisbleByGone(R.id.bottomView, position == getItemCount() - 1)
                .setSelect(R.id.tv_State, !isEnd)
                .setViewEnable(R.id.tv_Coupon,showCoupon);

    }

    @Override
    protected int getItemVieRes(int itemType) {
        // Every item type shares this single row layout.
        return R.layout.adapter_purchasedofflinecourses_v3;
    }
}
