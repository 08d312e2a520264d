/*
 * Shows each video item as a single image loaded from its cover URL. No selection state, text or
 * click target is set per row; other fields of Entity_NoLiveVideoData are ignored here.
 */
package com.evlevex.client.adapter.live.no_live_broadcast;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.live.nolive.Entity_NoLiveVideoData;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_NoLive_MyVideo extends BaseRecycleAdapter<Entity_NoLiveVideoData> {
    public Adapter_NoLive_MyVideo(Context context, List<Entity_NoLiveVideoData> _list) {
        super(context, _list);
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_nolive_my_video;
    }

    @Override
    protected void ViewByDataUp(int Index, int type, Entity_NoLiveVideoData item, RViewHold hold) {
        hold
                .setImageViewUrl(R.id.riv_LessionPic, item.getCover_img());
    }
}
