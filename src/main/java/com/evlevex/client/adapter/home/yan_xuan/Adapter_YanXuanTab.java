/*
 * Binds one lesson card: cover, master intro, area, view and chapter figures, title, price, buyer
 * count and a points-exchange note. It then uses the lesson's VIP info to pick which price views
 * and which badge appear. The separator depends on the row's position in the list, not only on the
 * item's data.
 */
package com.evlevex.client.adapter.home.yan_xuan;

import android.content.Context;
import android.text.TextUtils;

import com.evlevex.client.R;
import com.evlevex.client.model.home.yan_list.Entity_Class_VipInfo;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_YanXuanTab extends BaseRecycleAdapter<Entity_Class> {

    public Adapter_YanXuanTab(Context context, List<Entity_Class> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_Class item, RViewHold viewHold) {
        // The bottomLine flag is false only for the last row, for example position 4 when there
        // are 5 items. The discount note's flag is true only when is_can_score_change equals 1.
        // The buyer count gets the suffix "人观看".
        viewHold
                .setImageViewUrl(R.id.iv_HeadV, item.getPicture_vertical_img())
                .setText(R.id.tv_MasterDesc, item.getMaster_name_intro())
                .setText(R.id.tv_lesson_area, item.getLesson_area())
                .setText(R.id.tv_ViewNum, item.getNums_exp())
                .setText(R.id.tv_ChapterInfo, item.getChapter_total_nums_exp())
                .setText(R.id.tv_Title, item.getLesson_name())
                .setText(R.id.tv_YanPrice, item.getPrice())
                .setViewVisbleByGone(R.id.bottomLine, position != getItemCount() - 1)
                .setText(R.id.tv_buy_nums_exp, item.getBuy_nums_exp() + "人观看")
                .setViewVisbleByGone(R.id.tv_DiscountInfo, item.getIs_can_score_change() == 1)
                .setText(R.id.tv_DiscountInfo, item.getIs_can_score_change_desc())
        ;


        Entity_Class_VipInfo ec_vipInfo = item.getLessons_details_exp();
        // Lessons without VIP info take the else branch, which also sets the agent icon's flag to
        // false.
        if (ec_vipInfo != null) {
            // vip_type 0 keeps the regular price and unit, hides the VIP price and uses the
            // VIP-free badge. Type 1 shows both prices, fills in the VIP price text and uses the
            // VIP-price badge. Type 2 hides every price view and uses the free badge. Any other
            // value matches no case, so these views keep the state they already had.
            switch (ec_vipInfo.getVip_type()) {
                case 0:
                    viewHold
                            .setViewVisbleByGone(R.id.tv_YanPriceUnit, true)
                            .setViewVisbleByGone(R.id.tv_YanPrice, true)
                            .setViewVisbleByGone(R.id.tv_VipPriceUnit, false)
                            .setViewVisbleByGone(R.id.tv_VipPrice, false)
                            .setViewVisbleByGone(R.id.iv_VipTip, true)
                            .setImageViewSrcRes(R.id.iv_VipTip, R.mipmap.ic_yanlist__vipfree);
                    break;
                case 1:
                    viewHold
                            .setViewVisbleByGone(R.id.tv_YanPriceUnit, true)
                            .setViewVisbleByGone(R.id.tv_YanPrice, true)
                            .setViewVisbleByGone(R.id.tv_VipPriceUnit, true)
                            .setViewVisbleByGone(R.id.tv_VipPrice, true)
                            .setText(R.id.tv_VipPrice, ec_vipInfo.getPrice_exp())
                            .setViewVisbleByGone(R.id.iv_VipTip, true)
                            .setImageViewSrcRes(R.id.iv_VipTip, R.mipmap.ic_yanlist_vipprice);
                    break;
                case 2:
                    viewHold
                            .setViewVisbleByGone(R.id.tv_YanPriceUnit, false)
                            .setViewVisbleByGone(R.id.tv_YanPrice, false)
                            .setViewVisbleByGone(R.id.tv_VipPriceUnit, false)
                            .setViewVisbleByGone(R.id.tv_VipPrice, false)
                            .setViewVisbleByGone(R.id.iv_VipTip, true)
                            .setImageViewSrcRes(R.id.iv_VipTip, R.mipmap.ic_yanlist_free);
                    break;
            }

            // TextUtils.isEmpty treats both null and an empty string as empty, so the agent icon's
            // flag is true only when agent_desc has text.
            viewHold.setViewVisbleByGone(R.id.iv_AgentIcon, !TextUtils.isEmpty(ec_vipInfo.getAgent_desc()));
        } else {
            // Without vip info, only the normal price and its unit are shown.
            viewHold
                    .setViewVisbleByGone(R.id.tv_YanPriceUnit, true)
                    .setViewVisbleByGone(R.id.tv_YanPrice, true)
                    .setViewVisbleByGone(R.id.tv_VipPriceUnit, false)
                    .setViewVisbleByGone(R.id.tv_VipPrice, false)
                    .setViewVisbleByGone(R.id.iv_VipTip, false)
                    .setViewVisbleByGone(R.id.iv_AgentIcon, false)
            ;
        }

    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_yanxuan_tab;
    }
}
