/*
 * Binds each lesson entity to one row of the offline-class layout, filling the cover, title, date,
 * speaker, area, price and status text. Rows whose lesson is full or closed for joining switch to
 * a blocked look, and clicks on the selection area go to this adapter.
 */
package com.evlevex.client.adapter.home.offlineClass;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.offlinelesson.Entity_LessonList;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_OfflineCourse extends BaseRecycleAdapter<Entity_LessonList> {

    public Adapter_OfflineCourse(Context context, List<Entity_LessonList> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int position, int itemType, Entity_LessonList data, RViewHold vh) {
        // Either flag equal to 1 shows UnuseView and iv_status and hides ivSelect and liPrice; the
        // hide tests are the exact negation, so the two groups never show together. For example,
        // is_full 0 with is_join_end 1 blocks the row. The status image checks only is_full, so a
        // lesson that is both full and closed shows ic_fulled.
        vh.setImageViewUrl(R.id.iv_icon, data.getCover_img())
                .setText(R.id.tvTitle, data.getLesson_name())
                .setText(R.id.tvDate, data.getTime_exp())
                .setText(R.id.tvSpeaker, data.getMaster_name())
                .setText(R.id.tvCity, data.getArea_exp())
                .setText(R.id.tvPrice, data.getPrice_exp())
                .setText(R.id.tvDesc, data.getCurrent_status_exp())
                .setSelect(R.id.ivSelect, data.isSelect())
                .setViewVisbleByInVisble(R.id.UnuseView,  data.getIs_full() == 1 || data.getIs_join_end() == 1)
                .setViewVisbleByInVisble(R.id.iv_status,  data.getIs_full() == 1 || data.getIs_join_end() == 1)
                .setViewVisbleByInVisble(R.id.ivSelect, data.getIs_full() != 1 && data.getIs_join_end() != 1)
                .setViewVisbleByInVisble(R.id.liPrice, data.getIs_full() != 1 && data.getIs_join_end() != 1)
                .setImageViewBgRes(R.id.iv_status, data.getIs_full() == 1 ? R.mipmap.ic_fulled : R.mipmap.ic_has_closed)
                .setViewOnlickEvent(R.id.ReSelect, this);
    }

    @Override
    protected int getItemVieRes(int itemType) {
        // Every item type shares this single row layout.
        return R.layout.adapter_offline_class;
    }


}
