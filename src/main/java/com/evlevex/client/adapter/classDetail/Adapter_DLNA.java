/*
 * Lists ClingDevice entries, showing the friendly name read from each device's details.
 */
package com.evlevex.client.adapter.classDetail;

import android.content.Context;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.zane.androidupnpdemo.entity.ClingDevice;

import java.util.List;

public class Adapter_DLNA extends BaseRecycleAdapter<ClingDevice> {

    public Adapter_DLNA(Context context, List<ClingDevice> holds) {
        super(context, holds);
    }

    @Override
    protected void ViewByDataUp(int position, int vieType, ClingDevice o, RViewHold viewHold) {
        // The chain dereferences the device and its details with no null checks, so each entry
        // must wrap a device that has details.
        viewHold.setText(R.id.tv_DLNA_Name,o.getDevice().getDetails().getFriendlyName());
    }

    @Override
    protected int getItemVieRes(int i) {
        return R.layout.adapter_dlna;
    }

}
