/*
 * Single-choice list of classes. selectIndex holds the one chosen row position, with -1 meaning
 * none, and binding marks only the row whose position equals it. Setting the index redraws every
 * row, which clears the previous mark.
 */
package com.evlevex.client.adapter.live.no_live_broadcast;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_NoLive_Publish_Link_Lession extends BaseRecycleAdapter<Entity_Class> {
    public Adapter_NoLive_Publish_Link_Lession(Context context, List<Entity_Class> _list) {
        super(context, _list);
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_nolive_publish_link_lession;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    /**
     * Stores a position, not an id, so it stays tied to whatever class sits at that position.
     */
    int selectIndex = -1;//选中索引

    @Override
    protected void ViewByDataUp(int Index, int type, Entity_Class item, RViewHold hold) {
        hold
                .setImageViewUrl(R.id.iv_MasterPic, item.getCover_img())
                .setText(R.id.tv_LessionName, item.getLesson_name())
                .setSelect(R.id.iv_SelectPic, selectIndex == Index);
    }
}
