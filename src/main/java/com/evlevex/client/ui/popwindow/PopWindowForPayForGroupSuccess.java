/*
 * Fills the group-payment pop-up from an order. The title follows isPayOpenGroup, the lesson and
 * the lack notice come from the order's first goods item, and the parent handles the share
 * buttons.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.offlinelesson.orderdetail.Entity_OrderDetail;
import com.evlevex.client.model.offlinelesson.orderdetail.Entity_OrderGoodsList;
import com.evlevex.client.model.offlinelesson.orderdetail.Entity_Teaminfo;

/**
 * 拼团支付成功：after paying to open or join a group, shows the lesson and how many people the group
 * still lacks, and invites them through the share buttons.
 */
public class PopWindowForPayForGroupSuccess extends PopWindowForShareOld {

    public PopWindowForPayForGroupSuccess(Activity activity) {
        // Passes a layout that must hold the share buttons the parent wires up.
        super(activity, R.layout.popwindow_payforgroup_success);
    }

    /**
     * Takes a null or empty order: the title is still set, and the lesson and notice fall back to
     * empty text.
     */
    public void setData(Entity_OrderDetail orderDetail, boolean isPayOpenGroup) {
        ((TextView) popupView.findViewById(R.id.tv_GroupTitle)).setText(isPayOpenGroup ? "开团成功" : "参团成功");
        String lessonName = "";
        String lackNotice = "";
        if (orderDetail != null && orderDetail.getOrder_goods_list() != null && orderDetail.getOrder_goods_list().size() > 0) {
            // Only the first goods item is read.
            Entity_OrderGoodsList goods = orderDetail.getOrder_goods_list().get(0);
            lessonName = goods.getLesson_name();
            Entity_Teaminfo teamInfo = goods.getTeam_info();
            if (teamInfo != null) {
                // last_num 2 gives 还差2人成团，快邀请好友参团吧, and 0 or below gives 已成团; without team info
                // the notice stays empty.
                lackNotice = teamInfo.getLast_num() > 0 ? "还差" + teamInfo.getLast_num() + "人成团，快邀请好友参团吧" : "已成团";
            }
        }
        ((TextView) popupView.findViewById(R.id.tv_GroupLesson)).setText(lessonName);
        ((TextView) popupView.findViewById(R.id.tv_GroupNotice)).setText(lackNotice);
    }
}
