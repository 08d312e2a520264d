/*
 * Shows collected items as cards with intro text and master cover image. Spacing is added only
 * above the first row and below the last.
 */
package com.evlevex.client.adapter.classDetail;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.Entity_Collect;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_HotTopic extends BaseRecycleAdapter<Entity_Collect> {

    public Adapter_HotTopic(Context context, List<Entity_Collect> holds) {
        super(context, holds);
    }

    @Override
    protected void ViewByDataUp(int position, int vieType, Entity_Collect o, RViewHold viewHold) {
               // For a one-item list both topView and bottomView are visible.
               viewHold.setText(R.id.tv_dashi,o.getIntro())
               .setImageViewUrl(R.id.miv_picture,o.getMaster_cover_img())
               .setViewVisbleByGone(R.id.topView,position==0)
               .setViewVisbleByGone(R.id.bottomView,position==getItemCount()-1);
    }

    @Override
    protected int getItemVieRes(int i) {
        return R.layout.adapter_hottopic;
    }
}
