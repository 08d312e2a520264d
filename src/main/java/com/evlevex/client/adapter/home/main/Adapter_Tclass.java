/*
 * Binds lesson entities to a compact class row, using the master's cover image as the head, the
 * lesson name as the title and the intro under the skill label.
 */
package com.evlevex.client.adapter.home.main;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_Tclass extends BaseRecycleAdapter<Entity_Class> {

    public Adapter_Tclass(Context dContext, List<Entity_Class> dList) {
        super(dContext, dList);
    }
    /**
     * The head picture comes from getMaster_cover_img rather than the lesson cover, so it follows
     * the master.
     */
    @Override
    protected void ViewByDataUp(int position, int type, Entity_Class enity, RViewHold holder) {
        holder.setImageViewUrl(R.id.iv_Head,enity.getMaster_cover_img())
                .setText(R.id.tv_LessionTitle,enity.getLesson_name())
                .setText(R.id.tv_MasterSkill,enity.getIntro())
        ;
    }
    /**
     * One layout for all rows.
     */
    @Override
    protected int getItemVieRes(int type) {
        return R.layout.adapter_class;
    }
}
