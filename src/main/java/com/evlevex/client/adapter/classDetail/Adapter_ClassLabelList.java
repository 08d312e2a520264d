/*
 * Shows each label's slide title, framing the list ends by making leftView visible only on the
 * first row and rightView only on the last.
 */
package com.evlevex.client.adapter.classDetail;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class_Label;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_ClassLabelList extends BaseRecycleAdapter<Entity_Class_Label> {

    public Adapter_ClassLabelList(Context context, List<Entity_Class_Label> holds) {
        super(context, holds);
    }

    @Override
    protected void ViewByDataUp(int position, int vieType, Entity_Class_Label o, RViewHold viewHold) {
        // With a single item both side views show, since position 0 is also getItemCount() - 1.
        viewHold.setViewVisbleByGone(R.id.leftView,position==0)
                .setText(R.id.tv_ClassLabelStr,o.getSlide_title())
                .setViewVisbleByGone(R.id.rightView,position==getItemCount()-1);
    }

    @Override
    protected int getItemVieRes(int i) {
        return R.layout.adapter_classdetail_labellist;
    }
}
