/*
 * Fills each list row with one Entity_Prefix, showing its name followed by its code in the form
 * "(+code)", and marks at most one row as selected. Calling setIndex moves the selection and
 * redraws the list, so the old and the new rows both update.
 */
package com.evlevex.client.adapter.login;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.other.Entity_Prefix;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_NationPop extends BaseRecycleAdapter<Entity_Prefix> {

    /**
     * Position of the selected row. -1 matches no position, so no row starts selected.
     */
    protected int index = -1;

    public Adapter_NationPop(Context context, List<Entity_Prefix> mdata) {
        super(context, mdata);
    }

    @Override
    protected void ViewByDataUp(int position, int itemtype, Entity_Prefix itemEntity, RViewHold vh) {
        // For a name N and a code 44, the text reads "N(+44)". The entity is also stored as the
        // view's tag so that a click handler can read it back.
        vh.setText(R.id.tv_Speed, itemEntity.getName() + "(+" + itemEntity.getCode() + ")")
                .setTag(R.id.tv_Speed, itemEntity)
                .setSelect(R.id.tv_Speed, position == index);
    }

    @Override
    protected int getItemVieRes(int position) {
        return R.layout.adapter_speedpop;
    }

    public void setIndex(int index) {
        this.index = index;
        // Every row is redrawn, because the previously selected row has to be cleared as well.
        notifyDataSetChanged();
    }
}
