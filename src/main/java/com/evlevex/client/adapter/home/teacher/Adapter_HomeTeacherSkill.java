/*
 * Binds each Entity_Class to one lesson row from a single layout, filling its image, master name
 * and intro, area, view count, chapter info and title. A VIP note is shown only when the entity
 * has VIP details.
 */
package com.evlevex.client.adapter.home.teacher;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.home.yan_list.Entity_Class_VipInfo;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_HomeTeacherSkill extends BaseRecycleAdapter<Entity_Class> {
    public Adapter_HomeTeacherSkill(Context context, List<Entity_Class> mData) {
        super(context, mData);
    }

    @Override
    protected void ViewByDataUp(int position, int type, Entity_Class entity, RViewHold util) {
        // The bottom divider is hidden only on the last row: with 3 items, position 2 hides it.
        util.setImageViewUrl(R.id.iv_HeadV, entity.getPicture_vertical_img())
                .setText(R.id.tv_MasterName, entity.getMaster_name())
                .setText(R.id.tv_MasterDesc, entity.getMaster_name_intro())
                .setText(R.id.tv_lesson_area, entity.getLesson_area())
                .setText(R.id.tv_ViewNum, entity.getNums_exp())
                .setText(R.id.tv_ChapterInfo, entity.getChapter_total_nums_exp())
                .setViewVisbleByGone(R.id.bottomLine, (position != getItemCount() - 1))
                .setText(R.id.tv_Title, entity.getLesson_name());
        Entity_Class_VipInfo vipInfo = entity.getLessons_details_exp();
        // A null vipInfo still sets empty text as well as hiding the view, so a recycled row does
        // not keep an earlier row's note.
        util.setText(R.id.tv_VipInfo, vipInfo == null ? "" : vipInfo.getDesc())
                .setViewVisbleByGone(R.id.tv_VipInfo, (vipInfo != null))
        ;

    }


    @Override
    protected int getItemVieRes(int index) {
        return R.layout.adapter_hometeacher_skill;
    }
}
