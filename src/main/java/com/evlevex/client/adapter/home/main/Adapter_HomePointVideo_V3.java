/*
 * Recycler adapter for the home video strip that shows only each video's duration text and cover
 * image. It toggles edge spacer views by position. Every item type uses one layout.
 */
package com.evlevex.client.adapter.home.main;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.home.pointVideo.Entity_HightVideo;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

/**
 * @类描述 首页 视频胶囊 adapter
 */

public class Adapter_HomePointVideo_V3 extends BaseRecycleAdapter<Entity_HightVideo> {

    public Adapter_HomePointVideo_V3(Context context, List<Entity_HightVideo> datas) {
        super(context, datas);
    }

    @Override
    protected void ViewByDataUp(int position, int itemViewType, Entity_HightVideo data, RViewHold holder) {
        holder.setText(R.id.tv_PointVideoTime, data.getVideo_seconds_exp())
                .setImageViewUrl(R.id.rri_PointVideoBg, data.getCover_img())
                .setViewVisbleByGone(R.id.leftView, position == 0)
                .setViewVisbleByGone(R.id.rightView, position == getItemCount() - 1);
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_homepointvideo_v3;
    }

}
