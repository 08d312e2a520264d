/*
 * Lists items as portrait pictures with a tick mark. The tick is driven by each item's own
 * isSelect flag, so selection lives in the data objects, not in the adapter. getSelectIds walks
 * the list and joins the ids of selected items into a comma-separated string.
 */
package com.evlevex.client.adapter.live.no_live_broadcast;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.live.nolive.Entity_LiveMaster;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_NoLive_Open_Lession extends BaseRecycleAdapter<Entity_LiveMaster> {
    public Adapter_NoLive_Open_Lession(Context context, List<Entity_LiveMaster> _list) {
        super(context, _list);
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_nolive_open_lession;
    }

    @Override
    protected void ViewByDataUp(int Index, int type, Entity_LiveMaster item, RViewHold hold) {
        hold
                .setImageViewUrl(R.id.riv_LessionPic, item.getPicture_vertical_img())
                .setViewVisbleByGone(R.id.iv_SelectPic, item.isSelect());
    }

    /**
     * 获取选中id
     */
    public String getSelectIds() {
        // Returns null when the adapter has no items, and an empty string when there are items but
        // none is selected. Otherwise the ids are joined with commas: with ids 3 and 7 selected,
        // the loop builds "3,7," and the while loop strips the trailing comma to give "3,7".
        String ids = null;
        if (getItemCount() > 0) {
            ids = "";
            for (int i = 0; i < _list.size(); i++) {
                if (getItem(i).isSelect()) {
                    ids += getItem(i).getId() + ",";
                }
            }

            while (ids.endsWith(","))
                ids = ids.substring(0, ids.length() - 1);
        }

        return ids;
    }
}
