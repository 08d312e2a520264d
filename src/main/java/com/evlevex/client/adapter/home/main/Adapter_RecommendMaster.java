/*
 * Fills a recommended-master row from a lesson entity, putting the lesson name, intro, play count
 * and cover image into the row's master-named views.
 */
package com.evlevex.client.adapter.home.main;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_RecommendMaster extends BaseRecycleAdapter<Entity_Class> {

    public Adapter_RecommendMaster(Context dContext, List<Entity_Class> dList) {
        super(dContext, dList);
    }
    /**
     * Each bind uses the lesson name as the master title and the lesson cover as the head image,
     * so those views show lesson data, not master fields.
     */
    @Override
    protected void ViewByDataUp(int position, int type, Entity_Class enity, RViewHold holder) {
        holder.setText(R.id.tv_MasterName,enity.getLesson_name())
        .setText(R.id.tv_MasterDesc,enity.getIntro())
        .setText(R.id.tv_PlayNum,enity.getNums())
        .setImageViewUrl(R.id.iv_MasterHead,enity.getCover_img())
        ;
    }
    /**
     * One layout serves every view type.
     */
    @Override
    protected int getItemVieRes(int type) {
        return R.layout.adapter_recommend_master;
    }
}
