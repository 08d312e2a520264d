/*
 * Recycler adapter for recommended classes. Each item shows the lesson name, the intro text, the
 * play count and the cover image. Every item type uses the single layout returned by
 * getItemVieRes.
 */
package com.evlevex.client.adapter.home.main;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

/**
 * @类描述 推荐课程 adapter
 */

public class Adapter_RecommendClass extends BaseRecycleAdapter<Entity_Class> {

    public Adapter_RecommendClass(Context context, List<Entity_Class> datas) {
        super(context, datas);
    }

    @Override
    protected void ViewByDataUp(int position, int itemViewType, Entity_Class data, RViewHold holder) {
        // The raw play count is passed straight to the text view, with no suffix added.
        holder.setText(R.id.tv_ClassName, data.getLesson_name())
                .setText(R.id.tv_ClassDesc, data.getIntro())
                .setText(R.id.tv_PlayNum, data.getNums())
                .setImageViewUrl(R.id.iv_ClassBg, data.getCover_img());
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_recommendclass;
    }

}
