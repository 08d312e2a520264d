/*
 * Binds collected offline lessons into rows of one layout: name, intro, cover image and a
 * date-and-city line, with the first and last rows flagged for their top and bottom edge views.
 */
package com.evlevex.client.adapter.userCenter.collect;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.Entity_Collect;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_Collect_Offline extends BaseRecycleAdapter<Entity_Collect> {
    public Adapter_Collect_Offline(Context context, List<Entity_Collect> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int index, int type, Entity_Collect item, RViewHold vih) {
        vih.setText(R.id.tv_ClassName,item.getLesson_name())
                .setImageViewUrl(R.id.iv_MaterHead,item.getMaster_cover_img())
                .setText(R.id.tv_ClassDesc,item.getIntro())
                .setText(R.id.tv_ClassDate,item.getDaye_intro()+"   "+item.getCity_name())
                .setViewVisbleByGone(R.id.topView,index==0)
                .setViewVisbleByGone(R.id.bottomView,index==getItemCount()-1);
    }

    @Override
    protected int getItemVieRes(int type) {
        return R.layout.adapter_collect_offline;
    }

    /**
     * A constant type 1 keeps all rows in one view type, so any recycled row can rebind any item.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }
}
