/*
 * Binds Entity_Class items to the adapter_vertical row layout; binding writes nothing into the
 * row, so each row shows the layout as inflated.
 */
package com.evlevex.client.adapter.classDetail;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

//纵向适配器
public class Adapter_Vertical extends BaseRecycleAdapter<Entity_Class> {

    public Adapter_Vertical(Context context, List<Entity_Class> list) {
        super(context, list);
    }

    @Override
    protected int getItemVieRes(int position) {
        return R.layout.adapter_vertical;
    }

    /**
     * Ignores the entity and position, so a recycled row keeps whatever view state it already had.
     */
    @Override
    protected void ViewByDataUp(int position, int ViewType, Entity_Class entity_class, RViewHold Hold) {

    }

}
