/*
 * Shows one menu row per Entity_MineMenu by copying the item's title into the left title of the
 * row's LongView; the class is marked deprecated.
 */
package com.evlevex.client.adapter.home;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.home.Entity_MineMenu;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.view.LongView;

import java.util.List;

@Deprecated
public class Adapter_MineMenu extends BaseRecycleAdapter<Entity_MineMenu> {

    public Adapter_MineMenu(Context context, List<Entity_MineMenu> list) {
        super(context, list);
    }

    @Override
    protected int getItemVieRes(int position) {
        return R.layout.adapter_minemenu;
    }

    @Override
    protected void ViewByDataUp(int position, int ViewType, Entity_MineMenu menu,RViewHold Hold) {
        ((LongView) Hold.getView(R.id.lv_Menu)).setLeftTitle(menu.getTitle());
    }

}
