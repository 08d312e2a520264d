/*
 * Binds Entity_MasterClass items to the adapter_practicalskills row layout without writing any
 * item data, so each row shows the layout as inflated.
 */
package com.evlevex.client.adapter.home;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.home.Entity_MasterClass;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_MasterClass extends BaseRecycleAdapter<Entity_MasterClass> {

    public Adapter_MasterClass(Context context, List<Entity_MasterClass> list) {
        super(context, list);
    }

    @Override
    protected int getItemVieRes(int position) {
        return R.layout.adapter_practicalskills;
    }

    /**
     * Leaves the holder untouched, so recycled rows keep their previous view state.
     */
    @Override
    protected void ViewByDataUp(int position, int ViewType, Entity_MasterClass menu,RViewHold Hold) {

    }

}
