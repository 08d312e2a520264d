/*
 * Lists the notes of one lesson inside a row of Adapter_Note. Each row shows the note text, a
 * divider and a delete button, and the button's clicks go to the click receiver that the parent
 * adapter registers.
 */
package com.evlevex.client.adapter.userCenter;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.Entity_Note;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_NoteItem extends BaseRecycleAdapter<Entity_Note> {

    public Adapter_NoteItem(Context context, List<Entity_Note> list) {
        super(context, list);
    }


    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_noteitem;
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_Note item, RViewHold holder) {

        // The divider is hidden only on the last row: with 3 notes, positions 0 and 1 show it and
        // position 2 does not.
        holder.setText(R.id.tv_NoteContent,item.getContent())
              .setViewVisbleByGone(R.id.bottomLine,position!=getItemCount()-1)
              .setViewOnlickEvent(R.id.tv_DelNote,Adapter_NoteItem.this)//绑定控件点击事件
                ;
    }
}
