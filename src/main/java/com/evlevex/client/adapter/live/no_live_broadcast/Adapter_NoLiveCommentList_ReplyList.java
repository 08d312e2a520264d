/*
 * Binds each reply row of a comment thread. Avatar, nickname and time are set through chained
 * RViewHold calls, and the same calls register this adapter as click handler for the avatar, the
 * nickname and the reply view. The reply body is built as an HTML string and rendered with
 * Html.fromHtml. A parent comment can be stored on the adapter for callers to read back.
 */
package com.evlevex.client.adapter.live.no_live_broadcast;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.live.nolive.Entity_NoLiveComment;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_NoLiveCommentList_ReplyList extends BaseRecycleAdapter<Entity_NoLiveComment> {
    public Adapter_NoLiveCommentList_ReplyList(Context context, List<Entity_NoLiveComment> _list) {
        super(context, _list);
    }

    /**
     * The comment these replies belong to. It is only written and read through the accessor pair,
     * and ViewByDataUp does not look at it.
     */
    Entity_NoLiveComment parentComment;

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_nolive_comment_reply_list;
    }

    @Override
    protected void ViewByDataUp(int Index, int type, Entity_NoLiveComment item, RViewHold hold) {
        hold
                .setImageViewUrl(R.id.iv_ReplyHead, item.getHead_img())
                .setText(R.id.tv_ReplyNickname, item.getNickname())
                .setText(R.id.tv_ReplyTime, item.getCreate_time_text())
                .setViewOnlickEvent(R.id.iv_ReplyHead, this)
                .setViewOnlickEvent(R.id.tv_ReplyNickname, this)
                .setViewOnlickEvent(R.id.tv_AdapterCommentReply, this)
        ;

        // Content for the reply body. It is built as HTML in both branches, so any tags inside
        // getContent() are interpreted as well.
        TextView tv_RepayContent = hold.getTextView(R.id.tv_RepayContent);
        String content = "";
        // For aim_type 12 the text gets a prefix made of the reply word and be_name in a second
        // colour. For example, be_name "Ann" and content "hi" produce three coloured font spans
        // showing "回复 Ann：hi".
        if (item.getAim_type() == 12) {//对评论的回复
            content = "<font color=#323232>回复 </font><font color=#646566>" + item.getBe_name() + "</font><font color=#323232>：" + item.getContent() + "</font>";
        } else {
            content = item.getContent();
        }
        tv_RepayContent.setText(Html.fromHtml(content));

    }

    public Entity_NoLiveComment getParentComment() {
        return parentComment;
    }

    public void setParentComment(Entity_NoLiveComment parentComment) {
        this.parentComment = parentComment;
    }
}
