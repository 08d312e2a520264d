/*
 * Binds each purchased lesson to a row showing the cover, the title and labelled speaker, time and
 * city lines. A group order (order type 2) also shows team status and group details, and the row
 * can show a QR code and a used overlay. Clicks on the detail area and on the QR image both go to
 * this adapter.
 */
package com.evlevex.client.adapter.home.offlineClass;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.offlinelesson.Entity_PurchasedLesson;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_PurchasedOfflineLesson extends BaseRecycleAdapter<Entity_PurchasedLesson> {
    public Adapter_PurchasedOfflineLesson(Context context, List<Entity_PurchasedLesson> mList) {
        super(context, mList);
    }

    @Override
    protected void ViewByDataUp(int position, int itemType, Entity_PurchasedLesson data, RViewHold vh) {
        // The speaker, time and place texts get fixed Chinese label prefixes. tvStatus is always
        // given the team status text, but it is visible only for order type 2 and selected only
        // when is_team_success is 1. viewSpace and liGroupDetail follow the same type test. The QR
        // image is always loaded, but it is visible only when is_show_qrcode is 1, and UnuseView
        // and iv_status show only when is_use is 1.
        vh.setImageViewUrl(R.id.iv_icon, data.getCover_img())
                .setText(R.id.tvTitle, data.getLesson_name())
                .setText(R.id.tvDesc, "讲师：" + data.getMaster_name())
                .setText(R.id.tvDate, "时间：" + data.getTime_exp())
                .setText(R.id.tvCity, "地点：" + data.getCity_name())
                .setViewVisbleByInVisble(R.id.tvStatus,data.getOrder_type()==2)
                .setText(R.id.tvStatus,data.getTeam_status_exp())
                .setSelect(R.id.tvStatus,data.getIs_team_success()==1)
                .setImageViewUrl(R.id.iv_QrCode, data.getQrcode_img())
                .setViewVisbleByInVisble(R.id.iv_QrCode,data.getIs_show_qrcode()==1)
                .setViewVisbleByGone(R.id.viewSpace,data.getOrder_type()==2)
                .setViewVisbleByGone(R.id.liGroupDetail,data.getOrder_type()==2)
                .setViewVisbleByInVisble(R.id.UnuseView,data.getIs_use()==1)
                .setViewVisbleByInVisble(R.id.iv_status,data.getIs_use()==1)
                .setViewOnlickEvent(R.id.liDetail,this)
                .setViewOnlickEvent(R.id.iv_QrCode,this);

    }

    @Override
    protected int getItemVieRes(int itemType) {
        // Every item type shares this single row layout.
        return R.layout.adapter_purchasedofflinecourses;
    }
}
