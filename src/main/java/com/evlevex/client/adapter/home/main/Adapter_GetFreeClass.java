/*
 * Binds free course entries to rows showing name, intro, play count, chapter count, duration,
 * cover image and an optional tag.
 */
package com.evlevex.client.adapter.home.main;

import android.content.Context;
import android.text.TextUtils;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_GetFreeClass extends BaseRecycleAdapter<Entity_Class> {

    public Adapter_GetFreeClass(Context context, List<Entity_Class> _list) {
        super(context, _list);
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_getfreeclass;
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_Class itemData, RViewHold vhHold) {
        // Null entries are skipped, and no text or image is set for that row.
        if(null==itemData)
            return;
        // The chapter count is shown as 共N节, so 12 chapters displays 共12节. The left tab is hidden
        // with GONE when its description is null or empty; TextUtils.isEmpty covers both cases.
        vhHold
                .setText(R.id.tv_ClassName,itemData.getLesson_name())
                .setText(R.id.tv_ClassDesc,itemData.getIntro())
                .setText(R.id.tv_PlayNum,itemData.getNums())
                .setText(R.id.tv_ChapterNum,"共"+itemData.getChapter_nums()+"节")
                .setText(R.id.tv_ClassTime,itemData.getTotal_minute())
                .setText(R.id.tv_LeftTab,itemData.getGroup_give_desc())
                .setViewVisbleByGone(R.id.tv_LeftTab,!TextUtils.isEmpty(itemData.getGroup_give_desc()))
                .setImageViewUrl(R.id.iv_ClassBg,itemData.getMaster_picture_img());
    }


}
