/*
 * Binds each Entity_Class of a search result to one row. The row shows the lesson name, the
 * chapter name, a cover image loaded from its URL and the intro text, and every position uses the
 * same layout.
 */
package com.evlevex.client.adapter.search;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_SearchClass extends BaseRecycleAdapter<Entity_Class>{
    public Adapter_SearchClass(Context context, List<Entity_Class> mdata) {
        super(context, mdata);
    }

    @Override
    protected void ViewByDataUp(int position, int itemtype, Entity_Class itemEntity, RViewHold vh) {
        // Each setter returns the same holder, so all four views of the row are filled in one
        // chain.
        vh.setText(R.id.tv_LessionName,itemEntity.getLesson_name())
                .setText(R.id.tv_ChapterName,itemEntity.getChapter_name())
                .setImageViewUrl(R.id.miv_picture,itemEntity.getMaster_cover_img())
        .setText(R.id.tv_Intro,itemEntity.getIntro());
    }
    @Override
    protected int getItemVieRes(int position) {
        return R.layout.adapter_searchclass;
    }
}
