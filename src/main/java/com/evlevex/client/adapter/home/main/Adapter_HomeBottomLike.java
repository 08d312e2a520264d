/*
 * Binds recommended course entries to cards showing lesson name, intro, play count and cover
 * image.
 */
package com.evlevex.client.adapter.home.main;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_HomeBottomLike extends BaseRecycleAdapter<Entity_Class> {

    public Adapter_HomeBottomLike(Context context, List<Entity_Class> _list) {
        super(context, _list);
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_homebottom_like;
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_Class itemData, RViewHold vhHold) {
        // The leftView spacer shows only on the first card and rightView only on the last, so a
        // list of one card shows both. All other cards hide both spacers with GONE, which adds
        // padding only at the two ends of the list.
        vhHold
                .setText(R.id.tv_MasterName, itemData.getLesson_name())
                .setText(R.id.tv_MasterDesc,itemData.getIntro())
                .setText(R.id.tv_PlayNum, itemData.getNums())
                 .setImageViewUrl(R.id.iv_MasterHead,itemData.getCover_img())
                .setViewVisbleByGone(R.id.leftView,position == 0)
                .setViewVisbleByGone(R.id.rightView,position == getItemCount() - 1);
    }



}
