/*
 * Recycler adapter for selected courses. Each item shows the course's cover image, its name, its
 * purchase count with a "bought" suffix and its play count text. Every item type uses one layout.
 */
package com.evlevex.client.adapter.home.main;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

/**
 * @类描述 首页 严选课程 adapter
 */

public class Adapter_HomeYanXuan extends BaseRecycleAdapter<Entity_Class> {

    public Adapter_HomeYanXuan(Context context, List<Entity_Class> datas) {
        super(context, datas);
    }

    @Override
    protected void ViewByDataUp(int position, int itemViewType, Entity_Class data, RViewHold holder) {
        holder.setImageViewUrl(R.id.rri_HomeYanBg, data.getCover_img())
                .setText(R.id.tv_LessionName, data.getLesson_name())
                .setText(R.id.ty_YanBuyNum, data.getBuy_nums_exp() + "人已购")
                .setText(R.id.tv_PlayNum, data.getNums_exp());
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_myhome_yanxuan;
    }

}
