/*
 * Shows a list of invite pictures and marks exactly one row, at index, as the current choice. Rows
 * start with index 0 selected. Calling setIndex moves the selection and redraws the list.
 * getIndexEntity returns the chosen entity.
 */
package com.evlevex.client.adapter.userCenter;

import android.content.Context;
import android.view.View;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.inviter.Entity_InvitePic;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_InvitePic extends BaseRecycleAdapter<Entity_InvitePic> implements View.OnClickListener {
    public Adapter_InvitePic(Context mContext, List<Entity_InvitePic> listAll) {
        super(mContext, listAll);
    }

    /**
     * Starts at 0, so the first picture shows as selected before any call to setIndex.
     */
    protected int index=0;

    @Override
    protected void ViewByDataUp(int position, int itemType, Entity_InvitePic itemData, RViewHold iHold) {
        // fl_InviteSelect is visible only on the row whose position equals index. Every other row
        // hides it with GONE.
        iHold.setViewVisbleByGone(R.id.fl_InviteSelect,position==index)
                .setImageViewUrl(R.id.iv_InvitePicItem,itemData.getPicture_url())
        ;
    }
    public int getIndex() {
        return index;
    }
    public Entity_InvitePic getIndexEntity() {
        // A negative index means no picture is chosen, so this returns null.
        return index>-1?getItem(index):null;
    }

    public void setIndex(int index) {
        // When the index does not change, this skips notifyDataSetChanged and avoids a full
        // redraw.
        boolean b=this.index==index;
        if(!b){
            this.index = index;
            notifyDataSetChanged();
        }
    }
    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_invite_pic;
    }

}
