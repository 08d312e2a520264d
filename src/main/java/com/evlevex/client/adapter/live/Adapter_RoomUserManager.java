/*
 * Binds each row of room users with avatar, nickname and the create_time_exp text, and wires
 * tv_CancelGad to this adapter as its click handler.
 */
package com.evlevex.client.adapter.live;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.live.Entity_RongImUser;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_RoomUserManager extends BaseRecycleAdapter<Entity_RongImUser> {
    public Adapter_RoomUserManager(Context context, List<Entity_RongImUser> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_RongImUser item, RViewHold viewHold) {
        // Each call targets a different view, so the order of the chain has no effect. The cancel
        // button is wired again on every bind.
        viewHold
                .setViewOnlickEvent(R.id.tv_CancelGad, this)
                .setText(R.id.tv_GadUserName, item.getNickname())
                .setText(R.id.tv_GadTime, item.getCreate_time_exp())
                .setImageViewUrl(R.id.iv_GadUserHead, item.getWx_head_exp());
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_live_user_manager;
    }
}
