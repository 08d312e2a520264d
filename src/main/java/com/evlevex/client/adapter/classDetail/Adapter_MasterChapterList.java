/*
 * Lists a master's chapters with title, an optional HTML description and a trial marker whose text
 * depends on whether the course is bought.
 */
package com.evlevex.client.adapter.classDetail;

import android.content.Context;
import android.text.TextUtils;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_MasterChapterList extends BaseRecycleAdapter<Entity_Chapter> {
    /**
     * Set by setBuy, which does not call notifyDataSetChanged, so rows already bound keep their
     * old label until they are rebound.
     */
    protected boolean isBuy;

    public Adapter_MasterChapterList(Context context, List<Entity_Chapter> holds) {
        super(context, holds);
    }

    @Override
    protected void ViewByDataUp(int position, int vieType, Entity_Chapter o, RViewHold viewHold) {
        // tv_Test visibility depends only on is_shi, while isBuy changes only its text. A bought
        // trial chapter therefore shows the view with empty text. The description is hidden when
        // chapter_desc is null or empty.
        viewHold.setText(R.id.tv_ClassName,o.getChapter_intro())
                .setViewVisbleByGone(R.id.bottomLine,!(position==getItemCount()-1))
                .setTextHtml(R.id.tv_ClassIntro,o.getChapter_desc())
                .setViewVisbleByGone(R.id.tv_ClassIntro,!TextUtils.isEmpty(o.getChapter_desc()))
                .setViewVisbleByGone(R.id.tv_Test,o.getIs_shi()==1)
                .setText(R.id.tv_Test,isBuy?"":"(免费试听)")
        ;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    @Override
    protected int getItemVieRes(int i) {
        return R.layout.adapter_masterdetail;
    }
}
