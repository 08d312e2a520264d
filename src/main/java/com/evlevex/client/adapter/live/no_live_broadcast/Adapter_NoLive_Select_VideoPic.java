/*
 * Shows candidate picture URLs in the open-lesson row layout, with single selection. The tick
 * image is visible only on the row whose position equals selectIndex, and getSelectedUrl returns
 * that row's URL.
 */
package com.evlevex.client.adapter.live.no_live_broadcast;

import android.content.Context;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_NoLive_Select_VideoPic extends BaseRecycleAdapter<String> {

    public Adapter_NoLive_Select_VideoPic(Context context, List<String> _list) {
        super(context, _list);
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_nolive_open_lession;
    }

    /**
     * -1 means none; setSelectIndex stores the new position and redraws every row.
     */
    int selectIndex = -1;

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    @Override
    protected void ViewByDataUp(int Index, int type, String item, RViewHold hold) {
        hold
                .setViewVisbleByGone(R.id.iv_SelectPic, selectIndex == Index)
                .setImageViewUrl(R.id.riv_LessionPic, item);
    }

    public String getSelectedUrl() {
        // Returns null while nothing is chosen; otherwise the URL at the chosen position.
        if (selectIndex < 0)
            return null;
        return getItem(selectIndex);
    }
}
