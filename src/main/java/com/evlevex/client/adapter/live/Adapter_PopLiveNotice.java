/*
 * Binds a popup list of live streams with cover and title, and works out a status tag and an entry
 * label for each stream.
 */
package com.evlevex.client.adapter.live;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.live.Entity_Live;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.comm.user.UserComm;

import java.util.List;

public class Adapter_PopLiveNotice extends BaseRecycleAdapter<Entity_Live> {
    public Adapter_PopLiveNotice(Context context, List<Entity_Live> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_Live item, RViewHold viewHold) {
        // Both labels check ownership first: a signed-in user whose uid equals agent_uid sees "开播"
        // on both. Otherwise is_broading 1 gives "直播中" and "进入直播间", and any other value gives
        // "已预约" and "查看".
        viewHold.setImageViewUrl(R.id.iv_LiveNoticeBg, item.getCover_img())
                .setText(R.id.tv_LiveNoticeTitle, item.getTitle())
               .setText(R.id.tv_LiveNoticeStatus, UserComm.IsOnLine() && UserComm.getUid().equals(item.getAgent_uid()) ? "开播" : (item.getIs_broading() == 1 ? "直播中" : "已预约"))
               .setText(R.id.tv_EntryLiveRoom, UserComm.IsOnLine() && UserComm.getUid().equals(item.getAgent_uid()) ? "开播" : (item.getIs_broading() == 1 ? "进入直播间" : "查看"))
;
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_pop_live_notice;
    }
}
