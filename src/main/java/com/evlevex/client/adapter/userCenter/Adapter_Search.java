/*
 * Marked deprecated. Binds Entity_Search items to the adapter_search layout, but ViewByDataUp sets
 * no values, so rows show only what the layout itself defines.
 */
package com.evlevex.client.adapter.userCenter;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.home.search.Entity_Search;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

@Deprecated
public class Adapter_Search extends BaseRecycleAdapter<Entity_Search> {

    public Adapter_Search(Context context, List<Entity_Search> list) {
        super(context, list);
    }


    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_search;
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_Search item, RViewHold holder) {


    }

}
