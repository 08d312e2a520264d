/*
 * Shows each Entity_Teacher of a search result as a single text row that holds its master name.
 */
package com.evlevex.client.adapter.search;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Teacher;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_SearchTeacher extends BaseRecycleAdapter<Entity_Teacher> {

    public Adapter_SearchTeacher(Context context, List<Entity_Teacher> mdata) {
        super(context, mdata);
    }

    @Override
    protected void ViewByDataUp(int position, int itemtype, Entity_Teacher itemEntity, RViewHold vh) {
        vh.setText(R.id.tv_context,itemEntity.getMaster_name());
    }

    @Override
    protected int getItemVieRes(int position) {
        // The same layout is returned for every position, so the list has only one view type.
        return R.layout.adapter_searchteacher;
    }
}
