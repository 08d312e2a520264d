/*
 * Shows a list of invite entries with a single selection at index. The selected row marks both its
 * description and its master name as selected. Thin spacer views appear only above the first row
 * and below the last row. setIndex changes the selection and always redraws the list.
 */
package com.evlevex.client.adapter.userCenter;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.inviter.Entity_InvitePic;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_Invite_SelectGoldWords extends BaseRecycleAdapter<Entity_InvitePic> {
    public Adapter_Invite_SelectGoldWords(Context mContext, List<Entity_InvitePic> listAll) {
        super(mContext, listAll);
    }

    /**
     * Starts at 0, so the first entry is selected until setIndex is called.
     */
    protected int index=0;

    @Override
    protected void ViewByDataUp(int position, int itemType, Entity_InvitePic itemData, RViewHold iHold) {
        // Both text views follow the same position==index test, so they switch selection state
        // together.
        iHold.setSelect(R.id.tv_GoldWords,position==index)
                .setSelect(R.id.tv_GoldTeacher,position==index)
                .setViewVisbleByGone(R.id.topView,position==0)
                .setViewVisbleByGone(R.id.bottomView,position==getItemCount()-1)
                .setText(R.id.tv_GoldWords,itemData.getDescription())
                .setText(R.id.tv_GoldTeacher,itemData.getMaster_name())
                ;
    }
    public int getIndex() {
        return index;
    }
    public Entity_InvitePic getIndexData() {
        // A negative index, for example after setIndex(-1), yields null.
        return index>-1?getItem(index):null;
    }
    public void setIndex(int index) {
        // Unlike the picture adapter, this refreshes even when the index is unchanged.
        this.index = index;
        notifyDataSetChanged();
    }
    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_invite_selectgoldwords;
    }
}
