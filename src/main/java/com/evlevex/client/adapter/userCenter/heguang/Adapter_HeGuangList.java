/*
 * Lists task messages with an icon, title and content, where a status button shows a finished or
 * to-do label from the deal flag.
 */
package com.evlevex.client.adapter.userCenter.heguang;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.Entity_SysMsg;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_HeGuangList extends BaseRecycleAdapter<Entity_SysMsg> {

    public Adapter_HeGuangList(Context context, List<Entity_SysMsg> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int index, int type, Entity_SysMsg item, RViewHold vih) {
        // The divider flag is false only on the last row; the button text and enabled state both
        // come from is_deal, and the button is disabled only when is_deal is 1.
        vih.setViewVisbleByGone(R.id.bottomLine,index!=getItemCount()-1)
            .setImageViewUrl(R.id.iv_LeftIcon,item.getIcon_url())
            .setText(R.id.tv_TaskTitle,item.getTitle())
            .setText(R.id.tv_TaskContent,item.getContent())
            .setText(R.id.tv_ToGo,item.getIs_deal()==1?"已完成":"去完成")
            .setViewEnable(R.id.tv_ToGo,item.getIs_deal()!=1);
    }

    @Override
    protected int getItemVieRes(int type) {
        return R.layout.adapter_heguanglist;
    }
}
