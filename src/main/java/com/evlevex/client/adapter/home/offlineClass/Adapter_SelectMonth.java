/*
 * Shows a row of month labels and highlights the one at the index set by the caller. The
 * highlighted month gets its marker icon, selected state and full opacity, while the other months
 * are dimmed.
 */
package com.evlevex.client.adapter.home.offlineClass;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.offlinelesson.Entity_OfflineLessonsList;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_SelectMonth extends BaseRecycleAdapter<Entity_OfflineLessonsList> {
    /**
     * -1 matches no position, so no month is highlighted until setIndex is called.
     */
    private int index=-1;
    public Adapter_SelectMonth(Context context, List<Entity_OfflineLessonsList> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int position, int itemType, Entity_OfflineLessonsList data, RViewHold vh) {
        vh.setViewVisbleByInVisble(R.id.ivSelectMonth, position == index)
                .setText(R.id.tvMonth,data.getMonth_exp())
                .setSelect(R.id.tvMonth,position==index);
        // Unselected months are drawn at half opacity.
        vh.getTextView(R.id.tvMonth).setAlpha(position==index?1:0.5f);
    }

    public void setIndex(int index) {
        this.index = index;
        // This rebinds every row, so the previously highlighted month is reset along with the new
        // one.
        notifyDataSetChanged();
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_select_month;
    }
}
