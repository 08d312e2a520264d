/*
 * Binds each lesson in the cart to a row with common and VIP ticket tabs, a delete button, and the
 * price of the ticket type currently chosen. The row reads the lesson's isVip state to select one
 * tab and to pick the matching goods entry from the lesson's goods list. That entry then supplies
 * the current price and a struck-through original price, and clicks on the tabs and the delete
 * button go to this adapter.
 */
package com.evlevex.client.adapter.home.offlineClass;

import android.content.Context;
import android.graphics.Paint;

import com.evlevex.client.R;
import com.evlevex.client.model.offlinelesson.Entity_GoodsList;
import com.evlevex.client.model.offlinelesson.Entity_LessonList;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_ShoppingCar extends BaseRecycleAdapter<Entity_LessonList> {
    public Adapter_ShoppingCar(Context context, List<Entity_LessonList> mList) {
        super(context, mList);

    }


    @Override
    protected void ViewByDataUp(int position, int itemType, Entity_LessonList data, RViewHold vh) {
        // Exactly one tab is selected at a time: tvVipTicket when isVip is true, tvCommonTicket
        // otherwise.
        vh.setImageViewUrl(R.id.iv_icon, data.getCover_img())
                .setText(R.id.tvTitle, data.getLesson_name())
                .setText(R.id.tvDate, data.getTime_exp())
                .setText(R.id.tvCity, data.getArea_exp())
                .setSelect(R.id.tvCommonTicket, !data.isVip())
                .setSelect(R.id.tvVipTicket, data.isVip())
                .setViewOnlickEvent(R.id.ivDelete, this)
                .setViewOnlickEvent(R.id.tvCommonTicket, this)
                .setViewOnlickEvent(R.id.tvVipTicket, this);
        // The lookup follows the selected tab, so toggling isVip and rebinding switches the
        // displayed price.
        Entity_GoodsList goods = GetGood(data.getGoods_list(), data.isVip());
        // When no entry of the requested type exists, this bind leaves the price and
        // original-price texts unchanged.
        if (goods != null) {
            vh.setText(R.id.tvPrice, goods.getGoods_price_exp())
                    .setText(R.id.tvOriginalPrice, "原价：" + goods.getOri_price());

            // setFlags replaces the paint's flags with exactly strike-through plus anti-alias, so
            // the original price is drawn crossed out.
            vh.getTextView(R.id.tvOriginalPrice).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        }

    }



    // goods_type 2 is the VIP ticket, 1 the common one
    private Entity_GoodsList GetGood(List<Entity_GoodsList> goods_list, boolean isVipTag) {
        // Returns null unless the list has at least one entry. With one or more, it returns the
        // first entry whose type matches the tab.
        Entity_GoodsList result = null;
        if (goods_list.size() > 0) {
            for (int i = 0; i < goods_list.size(); i++) {
                Entity_GoodsList temp = goods_list.get(i);
                // Only the first match counts. For example, types [1, 2] return the second entry
                // for VIP and the first for common, while [1, 1] with VIP returns null.
                if (isVipTag) {
                    if (temp.getGoods_type() == 2) {
                        result = temp;
                        break;
                    }
                } else {
                    if (temp.getGoods_type() == 1) {
                        result = temp;
                        break;
                    }
                }
            }
        }
        // Null here means no entry had the requested type.
        return result;
    }


    @Override
    protected int getItemVieRes(int itemType) {
        // Every item type shares this single row layout.
        return R.layout.adapter_select_offlinecourse;
    }
}
