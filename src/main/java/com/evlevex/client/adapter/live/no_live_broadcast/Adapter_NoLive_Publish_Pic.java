/*
 * Single-choice grid of image URLs. selectIndex holds the chosen position, and a row shows as
 * selected only when its position equals it.
 */
package com.evlevex.client.adapter.live.no_live_broadcast;

import android.content.Context;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_NoLive_Publish_Pic extends BaseRecycleAdapter<String> {
    public Adapter_NoLive_Publish_Pic(Context context, List<String> _list) {
        super(context, _list);
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_nolive_publish_select_pic;
    }

    /**
     * -1 means no picture is chosen. setSelectIndex redraws all rows so that exactly the new
     * position is marked.
     */
    int selectIndex = -1;//选中索引

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    @Override
    protected void ViewByDataUp(int Index, int type, String item, RViewHold hold) {
        // The item string is used directly as the image URL.
        hold
                .setImageViewUrl(R.id.iv_Pic, item)
                .setSelect(R.id.iv_SelectPic, selectIndex == Index);
    }
}
