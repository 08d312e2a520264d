/*
 * Recycler adapter for the home video strip. Each item shows the video's duration text, its viewer
 * count followed by a "watched" suffix, its title and its cover image. Every item type uses the
 * single layout returned by getItemVieRes.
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

public class Adapter_HomePointVideo extends BaseRecycleAdapter<Entity_HightVideo> {

    public Adapter_HomePointVideo(Context context, List<Entity_HightVideo> datas) {
        super(context, datas);
    }

    @Override
    protected void ViewByDataUp(int position, int itemViewType, Entity_HightVideo data, RViewHold holder) {
        // The view count is a number with a fixed suffix appended.
        holder.setText(R.id.tv_PointVideoTime, data.getVideo_seconds_exp())
                .setText(R.id.tv_PointVideoViewNum, data.getNums() + "人观看")
                .setText(R.id.tv_PointTitle, data.getTitle())
                .setImageViewUrl(R.id.rri_PointVideoBg, data.getCover_img());
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_homepointvideo;
    }

}
