/*
 * Binds a list of Entity_Note items into rows of the adapter_notepop layout, one note's content
 * per row. Each row's delete view is given this adapter as its click listener, so delete taps go
 * through the BaseRecycleAdapter click handling rather than through a listener defined here.
 */
package com.evlevex.client.adapter.classDetail;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.Entity_Note;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_NotePop extends BaseRecycleAdapter<Entity_Note> {
    public Adapter_NotePop(Context context, List<Entity_Note> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int pos, int viewType, Entity_Note item, RViewHold holdView) {
        holdView.setText(R.id.tv_NoteContent, item.getContent())
                .setViewOnlickEvent(R.id.tv_DelNote, Adapter_NotePop.this);
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_notepop;
    }
}
