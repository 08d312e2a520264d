/*
 * Shows system messages as cards with a title, time, content and an icon loaded from a URL. Rows
 * use the read flag for an unread dot and use their list position to show edge spacers.
 */
package com.evlevex.client.adapter.userCenter;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.Entity_SysMsg;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_MessageList extends BaseRecycleAdapter<Entity_SysMsg> {
    public Adapter_MessageList(Context mContext, List<Entity_SysMsg> listAll) {
        super(mContext, listAll);
    }

    @Override
    protected void ViewByDataUp(int position, int itemType, Entity_SysMsg itemData, RViewHold iHold) {
        // The unread dot shows only when is_read is 0. Spacers appear only above the first row and
        // below the last. The detail link and the content text both register this adapter as their
        // click listener.
        iHold.setViewVisbleByGone(R.id.topView,position==0)
                .setViewVisbleByGone(R.id.tv_MsgCircle,itemData.getIs_read()==0)
                .setText(R.id.tv_Title,itemData.getTitle())
                .setText(R.id.tv_Time,itemData.getPush_time())
                .setText(R.id.tv_Content,itemData.getContent())
                .setImageViewUrl(R.id.iv_MsgBg,itemData.getIcon_url())
                .setViewOnlickEvent(R.id.tv_ToDetail,this)
                .setViewOnlickEvent(R.id.tv_Content,this)
                .setViewVisbleByGone(R.id.bottomView,position==getItemCount()-1)
        ;
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_messagelist;
    }
}
