/*
 * Shows past courses as image-only rows, loading each entity's cover url into the avatar view; no
 * text is bound.
 */
package com.evlevex.client.adapter.home.offlineClass;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.offlinelesson.homepage.Entity_NewHistoryLesson;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_HistoryCourse extends BaseRecycleAdapter<Entity_NewHistoryLesson> {
    public Adapter_HistoryCourse(Context dContext, List<Entity_NewHistoryLesson> dList) {
        super(dContext, dList);
    }

    /**
     * Only the image view is set, so any text views in the layout keep their layout defaults.
     */
    @Override
    protected void ViewByDataUp(int position, int type, Entity_NewHistoryLesson enity, RViewHold holder) {
        holder.setImageViewUrl(R.id.ivAvatar, enity.getCover_url());
    }

    @Override
    protected int getItemVieRes(int type) {
        return R.layout.adapter_previouscourse;
    }
}
