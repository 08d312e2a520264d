/*
 * Fills the adapter_histroy layout with one Entity_Teacher per row, showing the teacher's intro
 * text and cover image through the base adapter's bind callback.
 */
package com.evlevex.client.adapter.userCenter;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Teacher;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_TeacherList extends BaseRecycleAdapter<Entity_Teacher> {
    public Adapter_TeacherList(Context context, List<Entity_Teacher> list) {
        super(context, list);
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_histroy;
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_Teacher item, RViewHold holder) {

        // The cover is loaded from its URL through RViewHold's image helper.
        holder.setText(R.id.tv_dashi, item.getIntro())
                .setImageViewUrl(R.id.miv_picture,item.getCover_img());
    }
}
