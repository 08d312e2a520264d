/*
 * Renders the replies under one note comment, each with avatar, nickname, time and content. Avatar
 * and reply taps go to whatever click listener the parent adapter sets. On every bind the parent
 * adapter also stores the owning comment's id and row index here, so a click handler can tell
 * which top-level comment a reply belongs to.
 */
package com.evlevex.client.adapter.classDetail;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.notecomment.Entity_NoteComment_Child;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_Note_Comment_Child extends BaseRecycleAdapter<Entity_NoteComment_Child> {

    /**
     * Row position of the parent comment in the outer list; it is rewritten on each parent bind
     * because this adapter moves between recycled rows.
     */
    private int parentIndex;
    private String parentCommentId;

    public Adapter_Note_Comment_Child(Context context, List<Entity_NoteComment_Child> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int pos, int viewType, Entity_NoteComment_Child item, RViewHold holdView) {

        holdView.setImageViewUrl(R.id.iv_CommentChildHead, item.getHead_pic_exp())
                .setText(R.id.tv_CommentChildNickName, item.getNickname())
                .setText(R.id.tv_CommentChildTime, item.getCreate_time_exp_new())
                .setViewOnlickEvent(R.id.iv_CommentChildHead, Adapter_Note_Comment_Child.this)
                .setViewOnlickEvent(R.id.tv_ToReplyChild, Adapter_Note_Comment_Child.this);

        TextView tv_CommentChildContent = (TextView) holdView.getView(R.id.tv_CommentChildContent);
        // Aim type 6 shows the content alone in the dark colour; type 7 puts a reply marker and
        // the target user's name in a lighter colour before the content.
        switch (item.getAim_type()) {
            case 6:
                tv_CommentChildContent.setText(Html.fromHtml("<font color=#323233>" + item.getContent() + "</font>"));
                break;
            case 7://回复用户
                tv_CommentChildContent.setText(Html.fromHtml("<font color=#323233>回复 </font><font color=#646566>" + item.getBe_name()
                        + "：</font><font color=#323233>" + item.getContent() + "</font>"));
                break;
        }
    }

    public int getParentIndex() {
        return parentIndex;
    }

    public void setParentIndex(int parentIndex) {
        this.parentIndex = parentIndex;
    }

    public String getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(String parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_note_comment_child;
    }
}
