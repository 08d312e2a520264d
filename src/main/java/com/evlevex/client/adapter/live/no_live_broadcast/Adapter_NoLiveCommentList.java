/*
 * Shows top-level comments, each with its own nested reply list that can be expanded or collapsed
 * in place. Tapping the open or close label flips the comment's expand flag and rebinds only that
 * row. Taps inside a nested reply list come back through OnRItemClick. They are routed by the
 * tapped view to one of two listener interfaces, with the parent comment and the tapped reply.
 */
package com.evlevex.client.adapter.live.no_live_broadcast;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.model.live.nolive.Entity_NoLiveComment;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.view.MyRecyclerView;

import java.util.List;

public class Adapter_NoLiveCommentList extends BaseRecycleAdapter<Entity_NoLiveComment> implements OnRItemClick {


    public Adapter_NoLiveCommentList(Context context, List<Entity_NoLiveComment> list) {
        super(context, list);
    }

    @Override
    protected int getItemVieRes(int viewtype) {
        return R.layout.adapter_nolive_comment_list;
    }

    @Override
    protected void ViewByDataUp(int position, int itemType, Entity_NoLiveComment data, RViewHold holder) {
        // The reply count drives the open label and whether the expand menu shows at all. For
        // example, 3 replies gives "展开3条回复", and 0 replies hides the menu.
        List child = data.getChild();
        holder
                .setViewOnlickEvent(R.id.tv_CloseReplyList, this)
                .setTag(R.id.tv_CloseReplyList, position)
                .setViewOnlickEvent(R.id.tv_OpenReplyList, this)
                .setTag(R.id.tv_OpenReplyList, position)
                .setViewOnlickEvent(R.id.tv_AdapterComment, this)
                .setViewOnlickEvent(R.id.iv_CommentHead, this)
                .setViewOnlickEvent(R.id.tv_CommentNickName, this)
                .setImageViewUrl(R.id.iv_CommentHead, data.getHead_img())
                .setText(R.id.tv_CommentNickName, data.getNickname())
                .setText(R.id.tv_CommentTime, data.getCreate_time_text())
                .setText(R.id.tv_CommentContent, data.getContent())
                .setText(R.id.tv_OpenReplyList, "展开" + child.size() + "条回复")
                .setViewVisbleByGone(R.id.tv_OpenReplyList, !data.isChildIsExpand())
                .setViewVisbleByGone(R.id.tv_CloseReplyList, data.isChildIsExpand())
                .setViewVisbleByGone(R.id.ll_BottomCommentExpandMenu, child.size() != 0);

        // A recycled row keeps its nested adapter and only swaps in this comment's replies. A new
        // row gets a layout manager, its adapter and this class as click handler once.
        MyRecyclerView recyclerView = (MyRecyclerView) holder.getView(R.id.mrv_ReplyList);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null)
            ((Adapter_NoLiveCommentList_ReplyList) adapter).setList(child);
        else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new Adapter_NoLiveCommentList_ReplyList(getContext(), child);
            recyclerView.setAdapter(adapter);
            ((Adapter_NoLiveCommentList_ReplyList) adapter).setRClick(this);
        }
        ((Adapter_NoLiveCommentList_ReplyList) adapter).setParentComment(data);
        // The reply list follows the same flag that picks the open or close label, so both switch
        // together on rebind.
        recyclerView.setVisibility(data.isChildIsExpand() ? View.VISIBLE : View.GONE);

    }

    /**
     * 回复列表中的点击事件处理
     */
    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View childView, int position) {
        // Branches on the tapped view's id. Reply head and nickname go to onReplyUserHeadClick,
        // and any other id goes to OnCommentReplyClickListener.
        switch (childView.getId()) {
            case R.id.tv_AdapterCommentReply: {
                if (onCommentReplyListener != null) {
                    Adapter_NoLiveCommentList_ReplyList adapter_noLiveCommentList_replyList = (Adapter_NoLiveCommentList_ReplyList) adapter;
                    onCommentReplyListener.onReplyClick(adapter_noLiveCommentList_replyList.getParentComment(), adapter_noLiveCommentList_replyList.getItem(position));
                }
            }
            // A reply click reports only the reply callback.
            break;
            case R.id.iv_ReplyHead:
            case R.id.tv_ReplyNickname: {
                if (onCommentReplyListener != null) {
                    Adapter_NoLiveCommentList_ReplyList adapter_noLiveCommentList_replyList = (Adapter_NoLiveCommentList_ReplyList) adapter;
                    onCommentReplyListener.onReplyUserHeadClick(adapter_noLiveCommentList_replyList.getParentComment(), adapter_noLiveCommentList_replyList.getItem(position));
                }
            }
            break;
            default: {
                if (onCommentReplyClickListener != null) {
                    Adapter_NoLiveCommentList_ReplyList adapter_noLiveCommentList_replyList = (Adapter_NoLiveCommentList_ReplyList) adapter;
                    onCommentReplyClickListener.onCommentReplyClick(adapter_noLiveCommentList_replyList.getParentComment(), adapter_noLiveCommentList_replyList.getItem(position));
                }
            }
        }
    }

    /**
     * 展开收起列表点击事件处理
     */
    @Override
    public void onClick(View v) {
        // The base handling runs first for every click. Only the open and close labels are handled
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_CloseReplyList:
            case R.id.tv_OpenReplyList: {
                // The tag is the row position stored at bind. Flipping the flag and notifying that
                // single item redraws its labels and reply list visibility.
                int index = (int) v.getTag();
                getItem(index).changeExpand();
                notifyItemChanged(index);
            }
            break;
        }
    }


    /**
     * Gets the parent comment together with the reply that was tapped in the nested list.
     */
    public interface OnCommentReplyListener {
        void onReplyClick(Entity_NoLiveComment parentComment, Entity_NoLiveComment reportComment);

        void onReplyUserHeadClick(Entity_NoLiveComment parentComment, Entity_NoLiveComment reportComment);
    }

    OnCommentReplyListener onCommentReplyListener;

    public void setOnCommentReplyListener(OnCommentReplyListener onCommentReplyListener) {
        this.onCommentReplyListener = onCommentReplyListener;
    }

    /**
     * Fired for taps on a reply anywhere other than its reply button, head or nickname.
     */
    public interface OnCommentReplyClickListener {
        void onCommentReplyClick(Entity_NoLiveComment parentComment, Entity_NoLiveComment reportComment);
    }

    OnCommentReplyClickListener onCommentReplyClickListener;

    public void setOnCommentReplyClickListener(OnCommentReplyClickListener onCommentReplyClickListener) {
        this.onCommentReplyClickListener = onCommentReplyClickListener;
    }
}
