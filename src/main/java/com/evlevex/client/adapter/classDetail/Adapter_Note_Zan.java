/*
 * Lists the users who liked a note, each with avatar, nickname and a follow button whose label and
 * selected state come from is_attention, and passes follow-button taps to the base adapter's click
 * handling.
 */
package com.evlevex.client.adapter.classDetail;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.notecomment.Entity_Note_Zan;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

/**
 * 笔记点赞 item
 */
public class Adapter_Note_Zan extends BaseRecycleAdapter<Entity_Note_Zan> {

    public Adapter_Note_Zan(Context context, List<Entity_Note_Zan> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int pos, int viewType, Entity_Note_Zan item, RViewHold holdView) {
        // An is_attention of 1 selects the button and shows the followed label; any other value
        // shows the plain follow label.
        holdView.setImageViewUrl(R.id.iv_ZanHead, item.getHead_pic_exp())
                .setText(R.id.tv_ZanNickName, item.getNickname())
                .setSelect(R.id.tv_Attention, item.getIs_attention() == 1)
                .setText(R.id.tv_Attention, item.getIs_attention() == 1 ? "已关注" : "关注")
                .setViewOnlickEvent(R.id.tv_Attention, Adapter_Note_Zan.this);
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_note_comment_zan;
    }
}
