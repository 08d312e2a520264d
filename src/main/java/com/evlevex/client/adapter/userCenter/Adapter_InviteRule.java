/*
 * Lists invite rule lines as plain strings, one adapter_inviterule row per string. The string is
 * copied into tv_inviterule.
 */
package com.evlevex.client.adapter.userCenter;

import android.content.Context;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_InviteRule extends BaseRecycleAdapter<String> {
    public Adapter_InviteRule(Context mContext, List<String> listAll) {
        super(mContext, listAll);
    }

    @Override
    protected void ViewByDataUp(int position, int itemType, String itemData, RViewHold iHold) {
        iHold.setText(R.id.tv_inviterule,itemData)
                ;
    }

    /**
     * Returns the same type for every position, so all rows share one view type and one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_inviterule;
    }
}
