/*
 * Shows top-level note comments through BaseQuickAdapter, each row holding a nested list of
 * replies driven by Adapter_Note_Comment_Child. convert fills the row, works out how many replies
 * are still folded, and builds the child adapter only once per row view, later swapping just its
 * list. This adapter registers itself as every child adapter's click listener, so avatar and reply
 * taps in the nested lists arrive at OnRItemClick, which opens a profile or forwards the reply to
 * OnChildCommentListener. Taps on the row's own reply, expand and avatar views are registered as
 * child clicks for the host to handle.
 */
package com.evlevex.client.adapter.classDetail;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evlevex.client.R;
import com.evlevex.client.model.teacher.notecomment.Entity_NoteComment;
import com.evlevex.client.model.teacher.notecomment.Entity_NoteComment_Child;
import com.evlevex.client.model.teacher.notecomment.Entity_NoteComment_ChildRoot;
import com.evlevex.client.ui.activity.userCenter.UserInfo.Activity_DynamicPage;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔记评论
 */
public class Adapter_Note_Comment extends BaseQuickAdapter<Entity_NoteComment, BaseViewHolder> implements OnRItemClick
        , LoadMoreModule {

    /**
     * Used for the nested layout manager, for building child adapters and for opening profiles
     * from the click handler.
     */
    protected Context context;

    /**
     * Optional; while it is null, reply taps on child comments do nothing.
     */
    protected OnChildCommentListener onChildCommentListener;


    public Adapter_Note_Comment(List<Entity_NoteComment> list, Context con) {
        super(R.layout.adapter_note_comment, list);
        this.context = con;
        // Registering these ids makes BaseQuickAdapter report taps on them through its child-click
        // callback, so no per-row listeners are set in convert.
        addChildClickViewIds(R.id.tv_ToReplyComment, R.id.tv_OpenMoreReply, R.id.iv_NoteCommentHead);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Entity_NoteComment item) {

        // The row position is written into the item and also handed to the child adapter as its
        // parent index, which toReply later reports back to the host.
        int noteIndex = getItemPosition(item);
        item.setListIndex(noteIndex);
        Entity_NoteComment_ChildRoot childRoot = item.getChild();
        // Folded replies are the total count minus the replies already loaded, capped at 5: nums
        // 12 with 4 loaded gives 8, shown as 5; with no child root the count is 0.
        int openNums = childRoot == null ? 0
                : childRoot.getNums() - (childRoot.getList() == null ? 0 : childRoot.getList().size());
        openNums = Math.min(5, openNums);

        AppUtil.setImgByUrl(baseViewHolder.getView(R.id.iv_NoteCommentHead), item.getHead_pic_exp());
        // When nothing is left to unfold, the label shows the collapse text instead of the expand
        // count; the toggle is hidden entirely when there is no child root or at most 5 replies in
        // total.
        baseViewHolder.setText(R.id.iv_NoteCommentName, item.getNickname())
                .setText(R.id.tv_NoteCommentContent, item.getContent())
                .setText(R.id.tv_NoteCommentTime, item.getCreate_time_exp_new())
                .setText(R.id.tv_OpenMoreReply, openNums == 0 ? "收起" : "展开 " + openNums + " 条回复")
                .setGone(R.id.tv_OpenMoreReply, childRoot == null || childRoot.getNums() <= 5);

        // The selected state matches the collapse case, so the layout can style the toggle
        // differently once all replies are shown.
        baseViewHolder.getView(R.id.tv_OpenMoreReply).setSelected(openNums == 0);

        List<Entity_NoteComment_Child> childList = new ArrayList<>();
        if (childRoot != null && childRoot.getList() != null)
            childList = childRoot.getList();
        MyRecyclerView mrv_CommentChild = baseViewHolder.getView(R.id.mrv_CommentChild);
        RecyclerView.Adapter adapter = mrv_CommentChild.getAdapter();
        // Row views are recycled, so a nested adapter may already exist from an earlier bind; it
        // is created only once and afterwards just given this row's replies, or an empty list when
        // there are none, and its parent id, index and listener are reset on every bind.
        if (adapter == null) {
            mrv_CommentChild.setLayoutManager(new LinearLayoutManager(context));
            adapter = new Adapter_Note_Comment_Child(context, childList);
            mrv_CommentChild.setAdapter(adapter);
        } else {
            ((Adapter_Note_Comment_Child) adapter).setList(childList);
        }

        ((Adapter_Note_Comment_Child) adapter).setParentCommentId(item.getId());
        ((Adapter_Note_Comment_Child) adapter).setParentIndex(noteIndex);
        ((Adapter_Note_Comment_Child) adapter).setRClick(this);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View v, int pos) {
        // Only child adapters register this listener, so the source is cast to
        // Adapter_Note_Comment_Child.
        Adapter_Note_Comment_Child adapterList = (Adapter_Note_Comment_Child) adapter;
        switch (v.getId()) {
            case R.id.iv_CommentChildHead:
                Activity_DynamicPage.open(context, adapterList.getItem(pos).getUid());
                break;
            case R.id.tv_ToReplyChild:
                if (onChildCommentListener != null) {
                    // Reports the parent comment's row index, not the child's own position,
                    // together with the tapped reply.
                    onChildCommentListener.toReply(adapterList.getParentIndex(), adapterList.getItem(pos));
                }
                break;
        }
    }

    public void setOnChildCommentListener(OnChildCommentListener onChildCommentListener) {
        this.onChildCommentListener = onChildCommentListener;
    }

    /**
     * Implemented by the host to start a reply to a child comment; noteIndex is the parent
     * comment's row position.
     */
    public interface OnChildCommentListener {
        void toReply(int noteIndex, Entity_NoteComment_Child childComment);
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> adapter) {
        // Returns a new BaseLoadMoreModule bound to this adapter, as LoadMoreModule requires.
        return new BaseLoadMoreModule(this);
    }
}
