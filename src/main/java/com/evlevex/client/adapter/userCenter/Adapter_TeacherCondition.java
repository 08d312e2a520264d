/*
 * Shows a list of strings as options and highlights the row whose position equals index. Each
 * row's text is also stored as the tag of its text view. setIndex changes the selection and
 * redraws the list.
 */
package com.evlevex.client.adapter.userCenter;

import android.content.Context;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_TeacherCondition extends BaseRecycleAdapter<String> {

    /**
     * -1 means no row is selected, since no position equals it.
     */
    protected int index = -1;

    public Adapter_TeacherCondition(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_teacherpop;
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, String item, RViewHold holder) {

        holder.setText(R.id.tv_Speed, item)
                .setTag(R.id.tv_Speed, item)
                .setSelect(R.id.tv_Speed,position == index)
        ;
    }


    /**
     * Redrawing the whole list updates both the old and the new selected row. An index outside the
     * list clears the highlight.
     */
    public  void setIndex(int index) {
        this.index=index;
        notifyDataSetChanged();
    }
}
