/*
 * Binds each Entity_Teacher to a row showing its vertical image, name, skill area and lesson
 * title. Below these, every chapter's intro is joined into one text, one chapter per line.
 */
package com.evlevex.client.adapter.home.teacher;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.model.teacher.Entity_Teacher;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_HomeTeacherV extends BaseRecycleAdapter<Entity_Teacher> {
    public Adapter_HomeTeacherV(Context context, List<Entity_Teacher> mData) {
        super(context, mData);
    }

    @Override
    protected void ViewByDataUp(int position, int type, Entity_Teacher entity, RViewHold util) {
        util.setImageViewUrl(R.id.iv_HeadV, entity.getPicture_vertical_img())
                .setText(R.id.tv_MasterName, entity.getMaster_name())
                .setText(R.id.tv_MasterDesc, entity.getSkill_area())
                .setText(R.id.tv_Title, entity.getLesson_name());


        List<Entity_Chapter> chapterList = entity.getChapter_list();
        String chapterIntro = "";
        // A null chapter list leaves the text empty.
        if (chapterList != null) {
            for (int i = 0; i < chapterList.size(); i++) {
                Entity_Chapter chapter = chapterList.get(i);
                chapterIntro += chapter.getChapter_intro();
                // A newline goes only between entries, so chapters "A" and "B" give "A\nB" with no
                // trailing break.
                if (i != chapterList.size() - 1) {
                    chapterIntro += "\n";
                }
            }
        }
        util
                .setText(R.id.tv_ContentV, chapterIntro);
    }

    @Override
    protected int getItemVieRes(int index) {
        return R.layout.adapter_hometeacherv;
    }
}
