/*
 * Renders each reply as a single HTML line through setTextHtml.
 */
package com.evlevex.client.adapter.classDetail;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.comment.Entity_Comment;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_Comment_Child_Reply extends BaseRecycleAdapter<Entity_Comment> {
    public Adapter_Comment_Child_Reply(Context context, List<Entity_Comment> holds) {
        super(context, holds);
    }

    @Override
    protected void ViewByDataUp(int position, int vieType, Entity_Comment o, RViewHold viewHold) {
        // aim_type 3 shows the bare nickname; any other value shows nickname, "回复" and be_name in
        // coloured tags. For example, nickname A, be_name B and content C give A回复B：C, with C in
        // dark grey.
        String html = (o.getAim_type() == 3 ?  o.getNickname() :
                "<font color=#576B95>" + o.getNickname() + "</font>" + "<font color=#333333>回复</font>" + "<font color=#576B95>" + o.getBe_name() + "</font>"
        ) + "：" + "<font color=#333333>" + o.getContent() + "</font>";
        viewHold.setTextHtml(R.id.tv_CommentChileReply, html);
    }

    @Override
    protected int getItemVieRes(int i) {
        return R.layout.adapter_comment_child_reply;
    }
}
