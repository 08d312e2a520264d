/*
 * Binds offline lesson entities to course cards with a cover image, lesson name, skill area, area
 * text and time text.
 */
package com.evlevex.client.adapter.home.offlineClass;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.offlinelesson.homepage.Entity_Lessons;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

/**
 * 功能描述:精品课程
 */
public class Adapter_CompulsoryCourse extends BaseRecycleAdapter<Entity_Lessons> {
    public Adapter_CompulsoryCourse(Context dContext, List<Entity_Lessons> dList) {
        super(dContext, dList);
    }

    /**
     * tvName receives the skill area and tvAddress receives the time text. Any change to these
     * fields must follow these view ids, not their names.
     */
    @Override
    protected void ViewByDataUp(int position, int type, Entity_Lessons enity, RViewHold holder) {
        holder.setImageViewUrl(R.id.ivSpeaker,enity.getCover_img())
                .setText(R.id.tvTitle,enity.getLesson_name())
                .setText(R.id.tvName,enity.getSkill_area())
                .setText(R.id.tvCity,enity.getArea_exp())
                .setText(R.id.tvAddress,enity.getTime_exp());
    }

    /**
     * One layout for every row.
     */
    @Override
    protected int getItemVieRes(int type) {
        return R.layout.adapter_offlinecourse;
    }
}
