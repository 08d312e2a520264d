/*
 * Strip of image URLs in which the chosen one is shown by making its selectLine view visible. The
 * chosen position is held in selectIndex, and getSelectedUrl turns it back into the URL at that
 * position.
 */
package com.evlevex.client.adapter.live.no_live_broadcast;

import android.content.Context;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_NoLive_Publish_Pic_Bottom extends BaseRecycleAdapter<String> {
    public Adapter_NoLive_Publish_Pic_Bottom(Context context, List<String> _list) {
        super(context, _list);
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_nolive_publish_select_pic_bottom;
    }

    /**
     * Starts at 0, so the first URL counts as chosen before any tap, unlike the adapters here that
     * start at -1.
     */
    int selectIndex = 0;//选中索引

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public String getSelectedUrl() {
        // A negative index means nothing is chosen and gives null; otherwise it returns the list
        // entry at that position.
        if (selectIndex < 0)
            return null;
        return getItem(selectIndex);
    }

    @Override
    protected void ViewByDataUp(int Index, int type, String item, RViewHold hold) {
        hold
                .setImageViewUrl(R.id.iv_BottomPic, item)
                .setViewVisbleByGone(R.id.selectLine, selectIndex == Index);
    }
}
