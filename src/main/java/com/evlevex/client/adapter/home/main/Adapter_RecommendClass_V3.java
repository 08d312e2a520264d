/*
 * Binds each lesson entity to one recommended-class row. The base recycler adapter inflates the
 * layout returned by getItemVieRes and calls ViewByDataUp for each position to fill that row.
 */
package com.evlevex.client.adapter.home.main;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_RecommendClass_V3 extends BaseRecycleAdapter<Entity_Class> {

    public Adapter_RecommendClass_V3(Context dContext, List<Entity_Class> dList) {
        super(dContext, dList);
    }
    /**
     * Fills the name, intro, play counts, total minutes, chapter count and horizontal cover image
     * in one chain of holder setters, each of which returns the holder for the next call.
     */
    @Override
    protected void ViewByDataUp(int position, int type, Entity_Class enity, RViewHold holder) {
        holder.setText(R.id.tv_ClassName,enity.getLesson_name())
                .setText(R.id.tv_ClassDesc,enity.getIntro())
                .setText(R.id.tv_PlayNum,enity.getNums())
                .setText(R.id.tv_ClassTime,enity.getTotal_minute())//实际总时间
                .setText(R.id.tv_PlayNum,enity.getNums_exp())
                .setText(R.id.tv_ChapterNum,enity.getChapter_total_nums_exp())
                .setImageViewUrl(R.id.iv_ClassBg,enity.getMaster_picture_img())//横图
        ;
    }
    /**
     * The type argument is ignored, so every row uses this one layout.
     */
    @Override
    protected int getItemVieRes(int type) {
        return R.layout.adapter_recommendclass_v3;
    }
}
