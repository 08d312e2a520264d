/*
 * Recycler adapter for recommended elective lessons. Each item shows the lesson intro text and the
 * cover image, with edge spacer views toggled by position. Every item type uses one layout.
 */
package com.evlevex.client.adapter.home.main;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

/**
 * @类描述 首页 优质课推荐 视频描述文案为 intro
 */

public class Adapter_OfflineElectiveLession extends BaseRecycleAdapter<Entity_Class> {
    public Adapter_OfflineElectiveLession(Context context, List<Entity_Class> datas) {
        super(context, datas);
    }

    @Override
    protected void ViewByDataUp(int position, int itemViewType, Entity_Class data, RViewHold holder) {
        holder.setText(R.id.tv_LessionInfo, data.getIntro())
                .setImageViewUrl(R.id.rri_OfflineElectiveBg, data.getCover_img())
                .setViewVisbleByGone(R.id.leftView, position == 0)
                .setViewVisbleByGone(R.id.rightView, position == getItemCount() - 1);
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_offline_electivelession;
    }

}
