/*
 * Binds directory index entries into a plain list, one name per row, with all rows sharing one
 * layout whatever the item type.
 */
package com.evlevex.client.adapter.userCenter.heguang;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.he_guang_tong_chen.Entity_HGTC_directoryIndex;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_NewIntroList extends BaseRecycleAdapter<Entity_HGTC_directoryIndex> {


    public Adapter_NewIntroList(Context context, List<Entity_HGTC_directoryIndex> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int position, int itemViewType, Entity_HGTC_directoryIndex data, RViewHold helper) {

        // The divider flag is false only for the last position, so the final row has no bottom
        // line; with a single item, position 0 is already the last.
        helper.setViewVisbleByGone(R.id.bottomLine, position != getItemCount() - 1)
                .setText(R.id.tv_NewsIntro, data.getName());

    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_newsintro;
    }


}
