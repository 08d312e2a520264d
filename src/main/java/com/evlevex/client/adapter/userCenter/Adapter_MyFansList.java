/*
 * Renders a follow list in which each Entity_Note_Zan row shows an avatar, a nickname, a fixed
 * prompt to open the user's page, and a follow button. One flag sets both the button's label and
 * its selected state. The button registers this adapter as its click target, so the owning screen
 * receives the taps through the adapter's click handling.
 */
package com.evlevex.client.adapter.userCenter;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.notecomment.Entity_Note_Zan;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_MyFansList extends BaseRecycleAdapter<Entity_Note_Zan> {

    /**
     * Both flags are set once in the constructor. isMyAttetion chooses which item flag drives the
     * button; isMySelf is only stored here.
     */
    protected boolean isMyAttetion,isMySelf;
    public Adapter_MyFansList(Context context, List<Entity_Note_Zan> list,boolean isMyAttetion,boolean isMySelf) {
        super(context, list);
        this.isMyAttetion=isMyAttetion;
        this.isMySelf=isMySelf;
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_my_fanlist;
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_Note_Zan item, RViewHold holder) {

        // With isMyAttetion true the button follows getIs_attention, otherwise getIs_fans. Only
        // the value 1 counts as followed, so is_fans 0 shows the plain follow label unselected.
        boolean is_attention = isMyAttetion ? item.getIs_attention()==1 : item.getIs_fans()==1;


        holder.setImageViewUrl(R.id.iv_UserHead,item.getHead_pic_exp())
              .setText(R.id.tv_NickName,item.getNickname())
                .setText(R.id.tv_Intro,"点击查看个人主页")
              .setText(R.id.tv_Attention,is_attention?"已关注":"关注").setSelect(R.id.tv_Attention,is_attention)
                .setViewOnlickEvent(R.id.tv_Attention,Adapter_MyFansList.this)//绑定控件点击事件

        ;

    }

}
