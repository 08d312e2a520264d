/*
 * Binds lesson entities to the V3 recommended-master row, showing the master and lesson together
 * as the title and the lesson area as the subtitle.
 */
package com.evlevex.client.adapter.home.main;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_RecommendMasterV3 extends BaseRecycleAdapter<Entity_Class> {

    public Adapter_RecommendMasterV3(Context dContext, List<Entity_Class> dList) {
        super(dContext, dList);
    }
    /**
     * The title joins the two parts with a full-width colon, so master "A" and lesson "B" give
     * "A：B". A null part appears as the text "null" because of string concatenation.
     */
    @Override
    protected void ViewByDataUp(int position, int type, Entity_Class enity, RViewHold holder) {
        holder.setText(R.id.tv_MasterName,enity.getMaster_name()+"："+enity.getLesson_name())
                .setText(R.id.tv_MasterDesc,enity.getLesson_area())
                .setText(R.id.tv_PlayNum,enity.getNums())
                .setImageViewUrl(R.id.iv_MasterHead,enity.getCover_img())
        ;
    }
    /**
     * Returns the same layout whatever the type.
     */
    @Override
    protected int getItemVieRes(int type) {
        return R.layout.adapter_recommend_master_v3;
    }
}
