/*
 * Binds collected point-class lessons into rows of one layout with name, intro and master cover
 * image, flagging the first row and the last row for their top and bottom edge views.
 */
package com.evlevex.client.adapter.userCenter.collect;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.Entity_Collect;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_Collect_PointClass extends BaseRecycleAdapter<Entity_Collect> {
    public Adapter_Collect_PointClass(Context context, List<Entity_Collect> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int index, int type, Entity_Collect item, RViewHold vih) {
        // The top and bottom flags are recomputed on each bind from index and getItemCount(), so
        // appending items moves the last-row flag.
        vih.setText(R.id.tv_ClassName,item.getLesson_name())
                .setText(R.id.tv_ClassDesc,item.getIntro())
                .setImageViewUrl(R.id.iv_MaterHead,item.getMaster_cover_img())
                .setViewVisbleByGone(R.id.topView,index==0)
                .setViewVisbleByGone(R.id.bottomView,index==getItemCount()-1);
    }

    @Override
    protected int getItemVieRes(int type) {
        return R.layout.adapter_collect_pointclass;
    }

    /**
     * Every position returns view type 1, so one layout and one holder pool serve the whole list.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }
}
