/*
 * Binds live-stream cards with background, host avatar, title and host name. Whether the viewer
 * count or the booking count is shown depends on the list mode fixed when the adapter is
 * constructed.
 */
package com.evlevex.client.adapter.live;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.live.Entity_Live;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_Live extends BaseRecycleAdapter<Entity_Live> {
    /**
     * List mode given by the caller; binding tests only the values 0 and 1.
     */
    private int type;

    public Adapter_Live(Context context, List<Entity_Live> list, int type) {
        super(context, list);
        this.type = type;
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_Live item, RViewHold viewHold) {
        // The booking line's flag is true only when type is 1, and the viewer count's only when
        // type is 0, so any other type sets both flags to false.
        viewHold.setImageViewUrl(R.id.iv_LiveBg, item.getPicture_img())
                .setImageViewUrl(R.id.iv_userHead, item.getCover_img())
                .setText(R.id.tv_LiveTitle, item.getTitle())
                .setText(R.id.tv_MasterName, item.getMaster_name())
                .setText(R.id.tv_Num, item.getUser_nums())
                .setText(R.id.tv_Notice, item.getAppoint_nums() + "  人已预约")
                .setViewVisbleByGone(R.id.tv_Notice, type == 1)
                .setViewVisbleByGone(R.id.tv_Num, type == 0)
        ;
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_live;
    }
}
