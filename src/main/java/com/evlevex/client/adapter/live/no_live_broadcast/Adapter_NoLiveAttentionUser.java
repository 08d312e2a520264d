/*
 * Shows a list of followed users, one row layout per user, with the head image loaded from a URL
 * and the nickname as text. No view types or click handlers are set here.
 */
package com.evlevex.client.adapter.live.no_live_broadcast;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.live.nolive.Entity_NoLive_AttentionLiving;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

/**
 * 关注的直播用户头像栏
 */
public class Adapter_NoLiveAttentionUser extends BaseRecycleAdapter<Entity_NoLive_AttentionLiving> {

    public Adapter_NoLiveAttentionUser(Context context, List<Entity_NoLive_AttentionLiving> list) {
        super(context, list);
    }

    @Override
    protected int getItemVieRes(int viewtype) {
        return R.layout.adapter_nolive_attention_user;
    }

    @Override
    protected void ViewByDataUp(int position, int itemType, Entity_NoLive_AttentionLiving data, RViewHold holder) {
        // The head image comes from the final head URL, not a raw upload field, and the nickname
        // is shown as is.
        holder.setImageViewUrl(R.id.iv_AttenntionHead, data.getFinal_head())
                .setText(R.id.tv_AttetntionUserName, data.getNickname());
    }
}
