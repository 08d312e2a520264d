/*
 * Binds each goods entry of an offline lesson order to a row, showing lesson details and a price
 * whose form depends on the order type. The creator flag given at construction works with each
 * row's order type to decide whether the group block with the sponsor's avatar and member names is
 * filled.
 */
package com.evlevex.client.adapter.home.offlineClass;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.offlinelesson.orderdetail.Entity_OrderGoodsList;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_OfflineLessonOrder extends BaseRecycleAdapter<Entity_OrderGoodsList> {
    /**
     * Fixed for the adapter's lifetime; a value of 1 hides the group block on every row.
     */
    private int is_team_creater;


    public Adapter_OfflineLessonOrder(Context context, List<Entity_OrderGoodsList> mList, int is_team_creater) {
        super(context, mList);
        this.is_team_creater = is_team_creater;

    }

    @Override
    protected void ViewByDataUp(int position, int itemType, Entity_OrderGoodsList data, RViewHold vh) {
        // Order type 1 shows price_exp, and any other type shows goods_type_exp, then "¥", then
        // team_price. viewSpace is shown on every row but the last; with 3 items, positions 0 and
        // 1 show it and position 2 does not.
        vh.setText(R.id.tvTitle, data.getLesson_name())
                .setText(R.id.tv_Address, data.getArea_exp())
                .setText(R.id.tvDate, data.getTime_exp())
                .setImageViewUrl(R.id.iv_icon, data.getCover_img())
                .setText(R.id.tvName, data.getMaster_name())
                .setText(R.id.tvDesc, data.getSkill_area())
                .setText(R.id.tvPrice, data.getOrder_type() == 1 ? data.getPrice_exp() : data.getGoods_type_exp() + "¥" + data.getTeam_price())
                .setViewVisbleByInVisble(R.id.viewSpace,position!=getList().size()-1)
                .setViewVisbleByGone(R.id.liGroupInfo,is_team_creater!=1&&data.getOrder_type()==2);
        // This repeats the liGroupInfo visibility test, so getTeam_info() is dereferenced only for
        // rows whose group block is visible.
        if (is_team_creater!=1&&data.getOrder_type()==2) {
            vh.setImageViewUrl(R.id.ivSponsor, data.getTeam_info().getHead_pic_url())
                    .setText(R.id.tvLabel, data.getTeam_info().getJoin_member_name_exp());
        }

    }

    @Override
    protected int getItemVieRes(int itemType) {

        return R.layout.adapter_offlinecourse_order;
    }
}
