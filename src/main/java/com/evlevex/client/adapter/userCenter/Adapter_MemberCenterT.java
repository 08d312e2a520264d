/*
 * Binds Entity_Teacher rows to adapter_membercenter_t and labels each row with its zero-based
 * position number.
 */
package com.evlevex.client.adapter.userCenter;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Teacher;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_MemberCenterT extends BaseRecycleAdapter<Entity_Teacher> {
    public Adapter_MemberCenterT(Context mContext, List<Entity_Teacher> listAll) {
        super(mContext, listAll);
    }

    @Override
    protected void ViewByDataUp(int position, int itemType, Entity_Teacher itemData, RViewHold iHold) {
        // The position goes into tv_Index as text and into the ceshi view as an Integer tag, so a
        // handler can read it back.
        iHold.setText(R.id.tv_Index,position+"")
        .setTag(R.id.ceshi,position);
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_membercenter_t;
    }
}
