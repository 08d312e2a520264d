/*
 * Binds the online user ranking: each row gets avatar, nickname and a 1-based rank. Users of type
 * 1 get a manager badge, every row but the last gets a separator, and the first three positions
 * get their own text colors.
 */
package com.evlevex.client.adapter.live;

import android.content.Context;
import android.graphics.Color;

import com.evlevex.client.R;
import com.evlevex.client.model.live.Entity_RongImUser;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_RoomUserOnline extends BaseRecycleAdapter<Entity_RongImUser> {
    public Adapter_RoomUserOnline(Context context, List<Entity_RongImUser> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_RongImUser item, RViewHold viewHold) {
        viewHold
                .setImageViewUrl(R.id.iv_OnlineUserHead, item.getWx_head_exp())
                .setText(R.id.tv_OnlineUserName, item.getNickname())
                .setText(R.id.tv_OnlineUserIndex, "" + (position + 1))
                .setViewVisbleByGone(R.id.onlineUserBottomLine, position != getItemCount() - 1)
                .setViewVisbleByGone(R.id.iv_OnlineUserIsManager, item.getType() == 1);


        // The color depends on position alone: rows 0, 1 and 2 share one base color, with rows 1
        // and 2 given lower alpha in #AARRGGBB form, and every later row uses a separate gray. The
        // view colored is tv_NoUserOnlie, not the rank number.
        switch (position) {
            case 0:
                viewHold.setTextColor(R.id.tv_NoUserOnlie, Color.parseColor("#5B53A5"));
                break;
            case 1:
                viewHold.setTextColor(R.id.tv_NoUserOnlie, Color.parseColor("#995B53A5"));
                break;
            case 2:
                viewHold.setTextColor(R.id.tv_NoUserOnlie, Color.parseColor("#665B53A5"));
                break;
            default:
                viewHold.setTextColor(R.id.tv_NoUserOnlie, Color.parseColor("#B3333333"));
                break;
        }


    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_live_user_online;
    }
}
