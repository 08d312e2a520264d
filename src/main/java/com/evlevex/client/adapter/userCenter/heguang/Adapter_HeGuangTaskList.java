/*
 * Fills each row of a task list from an Entity_SysMsg: an icon loaded from its URL, a title,
 * content text and an action label. The label's text and enabled state follow the item's is_deal
 * flag, and every row uses the same layout.
 */
package com.evlevex.client.adapter.userCenter.heguang;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.Entity_SysMsg;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

/**
 * @discription 和光任务列表
 */
@Deprecated
public class Adapter_HeGuangTaskList extends BaseRecycleAdapter<Entity_SysMsg> {


    public Adapter_HeGuangTaskList(Context context, List<Entity_SysMsg> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int position, int itemViewType, Entity_SysMsg data, RViewHold helper) {

        // The divider is hidden only on the last row; with 4 items, position 3 equals
        // getItemCount() - 1. An is_deal of 1 shows the done label and disables it, while any
        // other value shows the go label and leaves it enabled.
        helper.setViewVisbleByGone(R.id.bottomLine, position != getItemCount() - 1)
                .setImageViewUrl(R.id.iv_LeftIcon, data.getIcon_url())
                .setText(R.id.tv_TaskTitle, data.getTitle())
                .setText(R.id.tv_TaskContent, data.getContent())
                .setText(R.id.tv_ToGo, data.getIs_deal() == 1 ? "已完成" : "去完成")
                .setViewEnable(R.id.tv_ToGo, data.getIs_deal() != 1);
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_heguanglist;
    }


}
