/*
 * Lists chapter names for choosing one to comment on, highlighting the row at index; setIndex
 * moves the highlight and redraws every row.
 */
package com.evlevex.client.adapter.classDetail;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_SelectCommentChapter extends BaseRecycleAdapter<Entity_Chapter> {

    /**
     * Position of the chosen row; a value outside the list highlights nothing.
     */
    private int index;

    public Adapter_SelectCommentChapter(Context context, List<Entity_Chapter> list, int index) {
        super(context, list);
        this.index = index;
    }

    @Override
    protected void ViewByDataUp(int pos, int viewType, Entity_Chapter item, RViewHold holdView) {
        // The divider is hidden only on the last row: with 3 items, rows 0 and 1 show it and row 2
        // does not.
        holdView.setText(R.id.tv_ChapterTitle, item.getChapter_name())
                .setSelect(R.id.tv_ChapterTitle, index == pos)
                .setViewVisbleByGone(R.id.bottomLine, pos != getItemCount() - 1);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_selectcommentchapter;
    }
}
