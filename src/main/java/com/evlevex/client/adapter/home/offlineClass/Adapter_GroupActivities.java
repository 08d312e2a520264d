/*
 * Shows group-buy teams. Each row has the sponsor, price, member count, goods type, a countdown
 * and a join-or-share button. The countdown is computed from the team's end time while the row is
 * bound, and that same call also hides or shows the prompt and goods-type views.
 */
package com.evlevex.client.adapter.home.offlineClass;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.offlinelesson.Entity_TeamList;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.Date;
import java.util.List;

public class Adapter_GroupActivities extends BaseRecycleAdapter<Entity_TeamList> {
    public Adapter_GroupActivities(Context dContext, List<Entity_TeamList> dList) {
        super(dContext, dList);
    }

    /**
     * A goods_type of 1 reads as normal and any other value as VIP. An is_my_team of 1 labels the
     * button for sharing and marks it selected; any other value labels it for joining. The
     * countdown is computed only here, so nothing in this class updates it until the row is bound
     * again.
     */
    @Override
    protected void ViewByDataUp(int position, int type, Entity_TeamList enity, RViewHold holder) {
        holder.setImageViewUrl(R.id.ivSponsor, enity.getHead_pic_url())
                .setText(R.id.tvName, enity.getRealname())
                .setText(R.id.tvGroupBuyingPrice, enity.getPrice_exp())
                .setText(R.id.tvPeopleNum, enity.getJoin_num_exp3())
                .setText(R.id.tvGoodsType, enity.getGoods_type() == 1 ? "拼成(普通)" : "拼成(VIP)")
                .setText(R.id.tvTimeCount, getRemainingTime(enity, holder.getTextView(R.id.tvPrompt), holder.getTextView(R.id.tvGoodsType), holder.getTextView(R.id.tvParticipant)))
                .setText(R.id.tvParticipant, enity.getIs_my_team() == 1 ? "分享拼单" : "参与拼单")
                .setSelect(R.id.tvParticipant, enity.getIs_my_team() == 1)
                .setViewOnlickEvent(R.id.tvParticipant,this);
    }

    /**
     * Compares end_time with the device clock in whole seconds. For example, 93784 seconds left
     * gives day 1, hour 2, minute 3 and second 4, and the text "还剩01:02:03.04". Each part gets at
     * most one leading zero, so 100 or more days shows as three digits.
     */
    private String getRemainingTime(Entity_TeamList entity, TextView textviewPromot, TextView textviewIsVip, TextView textviewParticipant) {
        long currentTime = (new Date()).getTime() / 1000;
        long remainingTime = entity.getEnd_time() - currentTime;

        // Zero or a negative value means the team has ended. The prompt and goods-type views are
        // hidden, and the button keeps the label set during binding.
        if (remainingTime <= 0) {
            textviewPromot.setVisibility(View.GONE);
            textviewIsVip.setVisibility(View.GONE);
            return "拼团已结束";
        }
        // Both views are shown again explicitly because a recycled row may have been hidden
        // earlier by an ended team.
        textviewPromot.setVisibility(View.VISIBLE);
        textviewIsVip.setVisibility(View.VISIBLE);

        long day = remainingTime / (24 * 3600);
        long remainingHour = remainingTime % (24 * 3600) / 3600;
        long remainingMinute = remainingTime % 3600 / 60;
        long remainingSecond = remainingTime % 60;

        return "还剩" + (day < 10 ? "0" + day : day) + ":" + (remainingHour < 10 ? "0" + remainingHour : remainingHour) + ":" + (remainingMinute < 10 ? "0" + remainingMinute : remainingMinute) + "." + (remainingSecond < 10 ? "0" + remainingSecond : remainingSecond);
    }

    /**
     * One layout for every row.
     */
    @Override
    protected int getItemVieRes(int type) {
        return R.layout.adapter_participateinactivities;
    }
}
