/*
 * Lists play-history entries, one row per Entity_Collect, with lesson and chapter names, time,
 * cover image and progress. An entry with is_end 1 reads as finished and offers to study again.
 * Any other entry shows its look count in a colored HTML span and offers to continue. A top spacer
 * appears only on the first row.
 */
package com.evlevex.client.adapter.userCenter;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.Entity_Collect;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

/**
 * 历史播放记录的Adapter
 */
public class Adapter_History extends BaseRecycleAdapter<Entity_Collect> {

    public Adapter_History(Context context, List<Entity_Collect> mdata) {
        super(context, mdata);
    }

    @Override
    protected void ViewByDataUp(int position, int itemtype, Entity_Collect itemEntity,
                                RViewHold vh) {
        vh.setText(R.id.tv_dashi, itemEntity.getLesson_name())
                .setText(R.id.tv_Content, itemEntity.getChapter_name())
                .setText(R.id.tv_StudyTime, itemEntity.getCreate_time_exp())
                .setTextHtml(R.id.tv_StudyTo, itemEntity.getIs_end() == 1 ? "已学完" : "学至<font color=#5a52a4>" + itemEntity.getLook_nums() + "</font>")
                .setText(R.id.tv_ContinueStudy, itemEntity.getIs_end() == 1 ? "重新学习" : "继续学习")
                .setImageViewUrl(R.id.miv_picture, itemEntity.getMaster_cover_img())
                .setViewVisbleByGone(R.id.topView,position==0);
    }

    @Override
    protected int getItemVieRes(int position) {
        return R.layout.adapter_histroy;
    }

}
