/*
 * Binds second-level comments, each with a nested list of replies shown by
 * Adapter_Comment_Child_Reply. A nested RecyclerView keeps the adapter created on its first bind,
 * and later binds of a recycled row only swap in the new reply list. This adapter passes itself as
 * the click handler for the reply and like counts and as the item click handler of each nested
 * reply adapter. It forwards a tapped reply to the OnCommentReplyListener, if one is set.
 */
package com.evlevex.client.adapter.classDetail;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlevex.client.R;
import com.evlevex.client.model.comment.Entity_Comment;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Comment_Child extends BaseRecycleAdapter<Entity_Comment> implements OnRItemClick {

    /**
     * Optional: while it is null, reply taps do nothing.
     */
    protected OnCommentReplyListener onCommentReplyListener;

    public Adapter_Comment_Child(Context context, List<Entity_Comment> holds) {
        super(context, holds);
    }

    @Override
    protected void ViewByDataUp(int position, int vieType, Entity_Comment o, RViewHold viewHold) {
        // mrv_ReplyList is gone when the reply list is null or empty, though its adapter is still
        // set up below.
        viewHold.setText(R.id.iv_CommentChildName, o.getNickname())
                .setViewVisbleByGone(R.id.mrv_ReplyList, o.getChild_comments() != null && o.getChild_comments().size() > 0)
                .setText(R.id.tv_CommentChildContent, o.getContent())
                .setText(R.id.tv_CommentChildZanNum, "" + o.getZan_nums())
                .setText(R.id.tv_CommentChildReplyNum, "" + o.getHuifu_nums())
                .setText(R.id.tv_CommentChildTime, o.getCreate_time_exp())
                .setSelect(R.id.tv_CommentChildZanNum, o.getIs_zan() == 1)
                .setImageViewUrl(R.id.iv_CommentChildHead, o.getHead_pic_url())
                .setViewOnlickEvent(R.id.tv_CommentChildReplyNum, this)
                .setViewOnlickEvent(R.id.tv_CommentChildZanNum, this);

        MyRecyclerView mrv_ReplyList = (MyRecyclerView) viewHold.getView(R.id.mrv_ReplyList);
        List<Entity_Comment> childComments = o.getChild_comments();
        // Null becomes an empty list, so the nested adapter is always given a list.
        if (childComments == null) childComments = new ArrayList<>();
        // Recycled row views keep their nested adapter, so it is built once per view. After that,
        // only its list and click handler are replaced for the new item.
        if (mrv_ReplyList.getAdapter() == null) {
            Adapter_Comment_Child_Reply ad = new Adapter_Comment_Child_Reply(getContext(), childComments);
            mrv_ReplyList.setLayoutManager(new LinearLayoutManager(getContext()));
            mrv_ReplyList.setAdapter(ad);
            ad.setRClick(this);
        } else {
            ((Adapter_Comment_Child_Reply) mrv_ReplyList.getAdapter()).setList(childComments);
            ((Adapter_Comment_Child_Reply) mrv_ReplyList.getAdapter()).setRClick(this);
        }
    }

    @Override
    protected int getItemVieRes(int i) {
        return R.layout.adapter_comment_child;
    }


    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        // Reads the tapped reply from the adapter that fired the click, so the listener receives
        // the reply entity rather than a position.
        if(onCommentReplyListener!=null){
            onCommentReplyListener.onClickReplyItem(((Adapter_Comment_Child_Reply) adapter).getItem(position));
        }
    }

    public void setOnCommentReplyListener(OnCommentReplyListener onCommentReplyListener) {
        this.onCommentReplyListener = onCommentReplyListener;
    }

    /**
     * Implemented by the host to receive the reply entity that was tapped in any nested list.
     */
    public static interface OnCommentReplyListener{
        void onClickReplyItem(Entity_Comment comment);
    }
}
