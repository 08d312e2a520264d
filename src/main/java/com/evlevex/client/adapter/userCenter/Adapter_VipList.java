/*
 * Lists Entity_Vip records. Each adapter_viplist row shows the avatar from getWx_head_pic, the
 * nickname, a payment status text and the creation time. The base adapter takes the layout from
 * getItemVieRes and binds each row in ViewByDataUp.
 */
package com.evlevex.client.adapter.userCenter;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.inviter.Entity_Vip;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_VipList extends BaseRecycleAdapter<Entity_Vip> {

    public Adapter_VipList(Context context, List<Entity_Vip> list) {
        super(context, list);

    }


    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_viplist;
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_Vip item, RViewHold holder) {

        // All four values are shown exactly as the entity returns them, with no formatting or
        // fallback here.
        holder.setImageViewUrl(R.id.iv_Head,item.getWx_head_pic())
              .setText(R.id.tv_name,item.getNickname())
              .setText(R.id.tv_Status,item.getPay_exp())
              .setText(R.id.tv_time,item.getCreate_time())
        ;
    }
}
