/*
 * Deprecated adapter that shows each class as a one-based numbered chapter name, e.g. position 0
 * named A renders "1  A", with a divider under every row but the last.
 */
package com.evlevex.client.adapter.classDetail;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

@Deprecated
public class Adapter_ClassDetail extends BaseRecycleAdapter<Entity_Class> {

    public Adapter_ClassDetail(Context context, List<Entity_Class> holds) {
        super(context, holds);
    }

    @Override
    protected void ViewByDataUp(int position, int vieType, Entity_Class o, RViewHold viewHold) {
        // The bottom line is gone only at position getItemCount() - 1, so a one-item list shows no
        // divider.
        viewHold.setText(R.id.tv_ClassName,(position+1)+"  "+o.getChapter_name())
        .setViewVisbleByGone(R.id.bottomLine,!(position==getItemCount()-1))
        ;
    }

    @Override
    protected int getItemVieRes(int i) {
        return R.layout.adapter_classdetail;
    }
}
