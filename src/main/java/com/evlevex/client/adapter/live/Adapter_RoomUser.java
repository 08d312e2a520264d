/*
 * Binds each room manager row with avatar and nickname, and wires the remove button to this
 * adapter as its click handler.
 */
package com.evlevex.client.adapter.live;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.live.Entity_RongImUser;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_RoomUser extends BaseRecycleAdapter<Entity_RongImUser> {
    public Adapter_RoomUser(Context context, List<Entity_RongImUser> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_RongImUser item, RViewHold viewHold) {
        // The separator's flag is false only for the final row, for example position 2 when there
        // are 3 items.
        viewHold
                .setViewVisbleByGone(R.id.goodsBottomLine, position != getItemCount() - 1)
                .setImageViewUrl(R.id.iv_ManagerUserHead, item.getWx_head_exp())
                .setText(R.id.tv_ManagerName, item.getNickname())
                .setViewOnlickEvent(R.id.tv_RemoveManager, this)
        ;
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_live_user;
    }
}
