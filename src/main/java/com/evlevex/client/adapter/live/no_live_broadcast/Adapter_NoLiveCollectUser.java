/*
 * Binds collected-course cards. Each one shows the cover image as a background, the publisher's
 * head image and nickname, and the title, all read from the video entity. A single layout is used
 * and no click handlers are set in this adapter.
 */
package com.evlevex.client.adapter.live.no_live_broadcast;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.live.nolive.Entity_NoLiveVideoData;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

/**
 * 直播间--收藏课程卡片式信息
 */
public class Adapter_NoLiveCollectUser extends BaseRecycleAdapter<Entity_NoLiveVideoData> {

    public Adapter_NoLiveCollectUser(Context context, List<Entity_NoLiveVideoData> list) {
        super(context, list);
    }

    @Override
    protected int getItemVieRes(int viewtype) {
        return R.layout.adapter_nolive_collect_user;
    }

    @Override
    protected void ViewByDataUp(int position, int itemType, Entity_NoLiveVideoData data, RViewHold holder) {
        holder.setImageViewUrl(R.id.iv_CollectBg, data.getCover_img())
                .setImageViewUrl(R.id.iv_CollectMasterHead,data.getFinal_head())
                .setText(R.id.tv_CollectMasterName, data.getNickname())
                .setText(R.id.tv_CollectLessionDesc, data.getTitle());
    }

}
