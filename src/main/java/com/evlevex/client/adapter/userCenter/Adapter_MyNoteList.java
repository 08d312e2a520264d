/*
 * Shows the user's own notes, one Entity_Note per row. Each row has the creation time, the note
 * text, the lesson's cover and title, the master name, comment and like counts, and a privacy
 * label. The more, share, like and lesson views all register this adapter as click target, so a
 * single handler upstream tells them apart by view id.
 */
package com.evlevex.client.adapter.userCenter;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.Entity_Note;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_MyNoteList extends BaseRecycleAdapter<Entity_Note> {
    public Adapter_MyNoteList(Context context, List<Entity_Note> list) {
        super(context, list);

    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_my_notelist;
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_Note item, RViewHold holder) {

        holder.setText(R.id.tv_NoteTime,item.getCreate_time_exp())
                .setViewOnlickEvent(R.id.iv_NoteMore,this)
                .setText(R.id.tv_NoteContent,item.getContent())
                .setImageViewUrl(R.id.iv_ChapterBg,item.getCover_img())
                .setText(R.id.tv_ChapterTitle,item.getLesson_name())
                .setText(R.id.tv_CommentNum,"评论 "+item.getComments_nums())
                .setText(R.id.tv_MyNoteZanListNum,"赞 "+item.getZan_nums())
                .setText(R.id.tv_MasterName,item.getMaster_name())
                .setText(R.id.tv_NoteType,item.getType()==1?"私有":"公开")
                .setSelect(R.id.tv_MyNoteZanListNum,item.getIs_zan()==1)
                .setViewOnlickEvent(R.id.tv_ShareNote,Adapter_MyNoteList.this)//绑定控件点击事件
                .setViewOnlickEvent(R.id.tv_MyNoteZanListNum,Adapter_MyNoteList.this)//绑定控件点击事件
                .setViewOnlickEvent(R.id.ll_NoteClass,Adapter_MyNoteList.this)//绑定控件点击事件
        ;

    }

}
