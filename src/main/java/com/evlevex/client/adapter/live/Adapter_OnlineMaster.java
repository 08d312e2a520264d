/*
 * Binds each host row with avatar and name, and wires the invite button to this adapter as its
 * click handler.
 */
package com.evlevex.client.adapter.live;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.live.Entity_Live;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_OnlineMaster extends BaseRecycleAdapter<Entity_Live> {

    public Adapter_OnlineMaster(Context context, List<Entity_Live> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_Live item, RViewHold viewHold) {
        // The avatar is read from master_cover_img, not from the cover_img field that Adapter_Live
        // and Adapter_PopLiveNotice bind.
        viewHold
                .setImageViewUrl(R.id.iv_OnlineMasterHead, item.getMaster_cover_img())
                .setText(R.id.tv_OnliveMasterName, item.getMaster_name())
                .setViewOnlickEvent(R.id.tv_InviteMaster, this);
        ;
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_onlive_master;
    }
}
