/*
 * Binds collected lesson entries into rows of one layout, filling name, intro and master cover
 * image, and flagging the first and last rows so their top and bottom edge views can be switched.
 */
package com.evlevex.client.adapter.userCenter.collect;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.Entity_Collect;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_Collect_24Class extends BaseRecycleAdapter<Entity_Collect> {
    public Adapter_Collect_24Class(Context context, List<Entity_Collect> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int index, int type, Entity_Collect item, RViewHold vih) {
        // The topView flag is true only at index 0 and the bottomView flag only at
        // getItemCount()-1; a one-item list sets both on the same row.
        vih.setText(R.id.tv_ClassName,item.getLesson_name())
                .setImageViewUrl(R.id.iv_MaterHead,item.getMaster_cover_img())
                .setViewVisbleByGone(R.id.topView,index==0)
                .setText(R.id.tv_ClassDesc,item.getIntro())
                .setViewVisbleByGone(R.id.bottomView,index==getItemCount()-1);
    }

    @Override
    protected int getItemVieRes(int type) {
        return R.layout.adapter_collect_24class;
    }
}
