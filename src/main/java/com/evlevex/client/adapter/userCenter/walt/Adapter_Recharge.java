/*
 * Fills every row with one fixed caption and reads none of the option's fields, so rows look alike
 * and only their position ties a row to its Entity_LiangBi.
 */
package com.evlevex.client.adapter.userCenter.walt;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.liangbi.Entity_LiangBi;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

/**
 * 良币充值：one tappable row per recharge option; the screen reads the tapped option with getItem.
 */
public class Adapter_Recharge extends BaseRecycleAdapter<Entity_LiangBi> {

    public Adapter_Recharge(Context context, List<Entity_LiangBi> list) {
        super(context, list);
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_recharge;
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_LiangBi item, RViewHold hold) {
        // The text is a constant, so a per-option label would need a field read from item.
        hold.setText(R.id.tv_Recharge, "良币充值");
    }
}
