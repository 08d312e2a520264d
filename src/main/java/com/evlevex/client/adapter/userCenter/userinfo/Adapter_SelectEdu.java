package com.evlevex.client.adapter.userCenter.userinfo;

import android.content.Context;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

/**
 * 学历选择：one row per education name, in the list layout of the speed pop-up it shares.
 */
public class Adapter_SelectEdu extends BaseRecycleAdapter<String> {

    public Adapter_SelectEdu(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected int getItemVieRes(int viewType) {
        // Reuses the speed pop-up row layout, so the text view to fill is tv_Speed.
        return R.layout.adapter_speedpop;
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, String edu, RViewHold hold) {
        // The string is shown as given; no label or formatting is added.
        hold.setText(R.id.tv_Speed, edu);
    }
}
