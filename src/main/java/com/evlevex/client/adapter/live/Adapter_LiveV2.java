/*
 * Binds the newer live-stream card. Its time line, counter and action button text change with
 * whether the stream has ended, is broadcasting or is booked, and with whether the signed-in user
 * hosts it.
 */
package com.evlevex.client.adapter.live;

import android.content.Context;
import android.graphics.Color;

import com.evlevex.client.R;
import com.evlevex.client.model.live.Entity_Live;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.comm.user.UserComm;

import java.util.List;

public class Adapter_LiveV2 extends BaseRecycleAdapter<Entity_Live> {
    private int type;

    public Adapter_LiveV2(Context context, List<Entity_Live> list, int type) {
        super(context, list);
        this.type = type;
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_Live item, RViewHold viewHold) {
        // When is_end is 0 the card shows the scheduled date and the booking count; any other
        // value gives the duration and the viewer count, each case in its own text color. The
        // button label is chosen in this order: list type 2 gives "回放"; a signed-in user whose uid
        // equals agent_uid gets "开播"; is_end 1 gives "回放"; is_broading 1 gives "进入"; is_broad 1
        // gives "已预约"; otherwise "预约直播". The live tag's flag needs is_broading 1 and is_end not 1.
        viewHold
                .setImageViewUrl(R.id.iv_LiveBg, item.getPicture_img())
                .setTextColor(R.id.tv_LiveTime, Color.parseColor(item.getIs_end() == 0 ? "#7873a5" : "#333333"))
                .setText(R.id.tv_LiveTitle, item.getTitle())
                .setText(R.id.tv_LiveTime, item.getIs_end() == 0 ? ("直播时间：" + item.getOnline_date_text()) : ("直播时长" + item.getBroad_time()))
                .setText(R.id.tv_LiveMaster, "直播人：" + item.getMaster_name())
                .setText(R.id.tv_AppointNum, item.getIs_end() == 0 ? (item.getAppoint_nums() + "人已预约") : (item.getUser_nums() + "人已观看"))
                .setText(R.id.tv_LiveBtn, type == 2 ? "回放" :
                        (UserComm.IsOnLine() && UserComm.getUid().equals(item.getAgent_uid()) ? "开播" :
                                (item.getIs_end() == 1 ? "回放" : (item.getIs_broading() == 1 ? "进入" : (item.getIs_broad() == 1 ? "已预约" : "预约直播"))))
                )
                .setViewVisbleByGone(R.id.tv_IsLiving, item.getIs_broading()==1&&item.getIs_end()!=1)
                .setViewOnlickEvent(R.id.tv_LiveBtn, this)
        ;
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_live_v2;
    }
}
