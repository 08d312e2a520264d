/*
 * Shows the user's orders in one list using four row layouts chosen by each Entity_MyOrder's type.
 * The base adapter gets the view type from getItemType, and getItemVieRes maps that type to a
 * layout. ViewByDataUp first fills fields common to all orders, then adds the type-specific ones.
 * Because the common step runs first, a setText on the same id inside a case replaces the earlier
 * text.
 */
package com.evlevex.client.adapter.userCenter;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.order.Entity_MyOrder;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.comm.user.UserComm;

import java.util.List;

public class Adapter_OrderList extends BaseRecycleAdapter<Entity_MyOrder> {
    public Adapter_OrderList(Context context, List<Entity_MyOrder> list) {
        super(context, list);
    }

    @Override
    protected int getItemType(int position, Entity_MyOrder entity_myOrder) {
        return entity_myOrder.getType();
    }

    @Override
    protected int getItemVieRes(int viewType) {

        // Types 1 to 4 each have their own layout; any other type, such as 0 or 5, falls through
        // to the type 1 layout.
        switch (viewType) {
            case 1:
                return R.layout.adapter_order_24dashi;
            case 2:
                return R.layout.adapter_order_yanxuan;
            case 3:
                return R.layout.adapter_order_practicalcourse;
            case 4:
                return R.layout.adapter_order_coupon;
        }

        return R.layout.adapter_order_24dashi;
    }

    @Override
    public Entity_MyOrder getItem(int position) {
        return super.getItem(position);
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_MyOrder item, RViewHold holder) {
        // These fields are filled for every order type before the switch. The amount is the RMB
        // string resource followed by order_amount.
        holder.setText(R.id.tvTitle, item.getLesson_name())
                .setText(R.id.tvOrderNo, "订单：" + item.getOrder_sn())
                .setText(R.id.tvTime, "时间：" + item.getPay_time_exp())
                .setText(R.id.tvPayAmount, getStr(R.string.RMB) + item.getOrder_amount())
                .setText(R.id.tvDesc, item.getMaster_name_intro())

        ;

        // Only types 1 to 4 add fields; any other type keeps just the common values.
        switch (viewType) {
            case 1:
                // Type 1 replaces the order number and time with longer labels and adds a section
                // summary: 12 chapters and 300 from getSum_audio_seconds_minute give 共12节/300分钟.
                holder.setImageViewUrl(R.id.ivAvatar, item.getPicture_vertical_img())
                        .setText(R.id.tvOrderNo, "订单编号：" + item.getOrder_sn())
                        .setText(R.id.tvTime, "订单时间：" + item.getPay_time_exp())
                        .setText(R.id.tvSection, "共" + item.getChapter_total_nums() + "节/" + item.getSum_audio_seconds_minute() + "分钟")
                        .setText(R.id.tvPeriod, "有效日期：" + item.getView_end_time_exp())


                ;
                break;
            case 2:
                // Type 2 keeps the common labels and only adds the vertical cover image and the
                // section summary.
                holder.setImageViewUrl(R.id.ivAvatar, item.getPicture_vertical_img())
                        .setText(R.id.tvSection, "共" + item.getChapter_total_nums() + "节/" + item.getSum_audio_seconds_minute() + "分钟")


                ;
                break;

            case 3:
                // the coupon can only be used while the course is open, unused and still valid
                boolean isUseConpon = item.getIs_use() == 1;
                boolean isFinish = item.getIs_end() == 1;
                boolean isGetEnd = item.getIs_valid() == 1;

                // The coupon button is enabled only when is_use, is_end and is_valid all differ
                // from 1. For example, is_use 0, is_end 0 and is_valid 1 still disable it.
                boolean isConponEnable = !isFinish && !isUseConpon && !isGetEnd;


                // The nickname comes from the shared UserComm.userInfo rather than the order, so
                // that object must be set before type 3 rows are bound. The top spacer shows only
                // on the first row and the bottom spacer only on the last. The state label is
                // selected while is_end is not 1.
                holder.setImageViewUrl(R.id.iv_PicBg, item.getCover_img())
                        .setText(R.id.tvTitle, item.getLesson_name())
                        .setText(R.id.tv_NickName, UserComm.userInfo.getNickname())
                        .setText(R.id.tv_Time, item.getTime_exp())
                        .setText(R.id.tv_GoodsName, item.getGoods_name())
                        .setText(R.id.tv_DesPrice, getStr(R.string.RMB) + item.getGoods_price())
                        .setText(R.id.tvCity, item.getProvince_city_name())
                        .setText(R.id.tv_State, item.getStart_intro())
                        .setText(R.id.tv_Coupon, item.getTicket_exp())

                        .setViewOnlickEvent(R.id.tv_Coupon, Adapter_OrderList.this)
                        .setViewVisbleByGone(R.id.topView, position == 0)
                        .setViewVisbleByGone(R.id.bottomView, position == getItemCount() - 1)

                        .setSelect(R.id.tv_State, !isFinish)
                        .setViewEnable(R.id.tv_Coupon, isConponEnable)
                ;
                break;

            case 4:
                // Type 4 shows the master name and the lesson title in title brackets, and hides
                // its divider only on the last row.
                holder.setText(R.id.tv_CouponTitle, item.getMaster_name() + " 《" + item.getLesson_name() + "》")
                        .setText(R.id.tv_CouponTime, item.getValid_time_exp())
                        .setViewVisbleByGone(R.id.bottomLine, position != getItemCount() - 1)
                ;
                break;
        }
    }

}
