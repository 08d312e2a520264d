/*
 * Shows a full-screen list of comments for one recorded video, with paging, an empty or error
 * panel, and a bottom input for posting. It holds no network code: page loads go out through
 * OnCommentRefreshListListener, and posting, deleting and reporting go out through
 * OnCommentClickListener. The host pushes results back with addCommentList or addCommentListError.
 * Row taps open child popups that are created on first use and then reused: one for writing
 * replies, one for delete or report actions, and one for the report text. This class listens to
 * all of them, so their results flow back through it to the host.
 */
package com.evlevex.client.ui.popwindow.nolive;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.live.no_live_broadcast.Adapter_NoLiveCommentList;
import com.evlevex.client.model.live.nolive.Entity_NoLiveComment;
import com.evlevex.client.model.live.nolive.Entity_NoLiveList;
import com.evlevex.client.model.live.nolive.Entity_NoLiveVideoData;
import com.evlevex.client.ui.activity.userCenter.UserInfo.Activity_MyNewInfoPage;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.MyRecyclerView;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Description:
 * 评论列表插件
 */
public class PopWindowForLiveVideoCommentList implements View.OnClickListener, OnRItemClick, Adapter_NoLiveCommentList.OnCommentReplyListener, PopWindowForNoLiveAddComment.OnAddCommentReplyListener, OnRefreshViewLintener, Adapter_NoLiveCommentList.OnCommentReplyClickListener, PopWindowForCommentHandle.OnDelClickListener {

    /**
     * Weak reference to the host activity, used for inflating views, toasts, strings and the root
     * view passed to showAtLocation.
     */
    private WeakReference<Activity> weakReference;
    private View popupView;
    private PopupWindow popupWindow;

    private MyXRefreshView mxrv_VideoCommentList;
    private MyRecyclerView rv_VideoCommentList;
    Adapter_NoLiveCommentList adapterNoLiveCommentList;
    private EditText et_BottomComment;
    private TextView tv_CommentNum;
    private LinearLayout layout_novalues;
    private TextView tv_NoValueDesc;

    /**
     * Paging helper bound to the refresh view and the adapter; it reports each load request to
     * onRefreshLoad with the page and page size.
     */
    GcPagedXRefreshViewUtil gcXRefreshViewUtil;

    private OnCommentClickListener onCommentClickListener;

    /**
     * These child popups stay null until a click handler first needs them, which is why each
     * dismiss helper checks for null before using them.
     */
    PopWindowForNoLiveAddComment popWindowForAddNoteComment;
    PopWindowForCommentHandle popWindowForCommentHandle;
    PopWindowForLiveVideoJuBao popWindowForLiveVideoJuBao;

    public PopWindowForLiveVideoCommentList(Activity activity) {
        weakReference = new WeakReference<>(activity);
        popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_no_live_video_commentlist, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        mxrv_VideoCommentList = (MyXRefreshView) popupView.findViewById(R.id.mxrv_VideoCommentList);
        tv_CommentNum = (TextView) popupView.findViewById(R.id.tv_CommentNum);
        et_BottomComment = (EditText) popupView.findViewById(R.id.et_BottomComment);
        popupView.findViewById(R.id.tv_BottomToComment).setOnClickListener(this);

        rv_VideoCommentList = (MyRecyclerView) popupView.findViewById(R.id.rv_VideoCommentList);
        layout_novalues = (LinearLayout) popupView.findViewById(R.id.layout_novalues);
        tv_NoValueDesc = (TextView) popupView.findViewById(R.id.layout_novalue_title);
        layout_novalues.setOnClickListener(this);
        rv_VideoCommentList.setLayoutManager(new LinearLayoutManager(weakReference.get()));
        popupView.setOnClickListener(this);
        // The adapter starts with an empty list; rows arrive only through addCommentList via the
        // paging helper.
        adapterNoLiveCommentList = new Adapter_NoLiveCommentList(weakReference.get(), new ArrayList());
        rv_VideoCommentList.setAdapter(adapterNoLiveCommentList);
        adapterNoLiveCommentList.setRClick(this);
        adapterNoLiveCommentList.setOnCommentReplyListener(this);
        adapterNoLiveCommentList.setOnCommentReplyClickListener(this);
        ((SimpleItemAnimator) rv_VideoCommentList.getItemAnimator()).setSupportsChangeAnimations(false);
        initGcUtils();

    }

    private void initGcUtils() {
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil(mxrv_VideoCommentList, weakReference.get(), adapterNoLiveCommentList);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);


    }

    public void startRefresh() {
        if (gcXRefreshViewUtil != null) {
            gcXRefreshViewUtil.startRefresh();
        }
    }

    public void dismissAddReplyPop() {
        if (popWindowForAddNoteComment != null) {
            // The reply text is cleared before dismissing so the reused popup opens empty next
            // time.
            popWindowForAddNoteComment.clearInput();
            popWindowForAddNoteComment.dismiss();
        }
    }

    public void dismissHandlePop() {
        if (popWindowForCommentHandle != null) {
            popWindowForCommentHandle.dismiss();
        }
    }

    public void dismissJuBaoPop() {
        if (popWindowForLiveVideoJuBao != null) {
            popWindowForLiveVideoJuBao.clearInput();
            popWindowForLiveVideoJuBao.dismiss();
        }
    }

    public void clearInput() {
        if (et_BottomComment != null) {
            et_BottomComment.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_novalues:
                if (gcXRefreshViewUtil != null) {
                    gcXRefreshViewUtil.startRefresh();
                }
                break;
            case R.id.tv_BottomToComment:
                String commentStr = et_BottomComment.getText().toString();
                // Empty text stops here with a toast and no callback. Whitespace-only text is not
                // empty and still goes through.
                if (TextUtils.isEmpty(commentStr)) {
                    Toast.makeText(weakReference.get(), "评论内容不能为空！", Toast.LENGTH_LONG).show();
                    return;
                }
                if (onCommentClickListener != null) {
                    // Type 10 marks a comment typed in the bottom bar, so both comment arguments
                    // and the video-data argument are null. The input is not cleared here; the
                    // host can call clearInput.
                    onCommentClickListener.onCommentVideoListener(this, 10, commentStr, null, null, null);
                }
                break;
            case R.id.tv_ToDelVideo:
                break;
            case R.id.tv_ToCancleDel:
                dismiss();
                break;
            default:
                // Any other click, including one on the root view around the content, closes the
                // list.
                dismiss();
                break;
        }
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!isShow()) {
            Context context = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View v, int pos) {
        switch (v.getId()) {
            case R.id.iv_CommentHead:
            case R.id.tv_CommentNickName:
                // Avatar and nickname taps open the profile of that row's commenter, looked up by
                // adapter position.
                Activity_MyNewInfoPage.open(weakReference.get(), adapterNoLiveCommentList.getItem(pos).getUid());
                break;
            case R.id.tv_OpenReplyList:

                break;
            case R.id.tv_CloseReplyList:

                break;
            case R.id.tv_AdapterComment:
                if (popWindowForAddNoteComment == null) {
                    popWindowForAddNoteComment = new PopWindowForNoLiveAddComment(weakReference.get());
                    popWindowForAddNoteComment.setOnAddCommentReplyListener(this);
                }
                // The same add-comment popup serves both rows and replies, so every field is reset
                // on each open. Here it is marked as not a reply, the row becomes the parent, and
                // any earlier child is cleared to null.
                popWindowForAddNoteComment.show();
                popWindowForAddNoteComment.setCommmentReply(false);
                popWindowForAddNoteComment.setNoLiveParentComment(adapterNoLiveCommentList.getItem(pos));
                popWindowForAddNoteComment.setNoLiveCommentChild(null);
                break;
            default:
                // Any other tap inside a row opens the delete/report popup with the row position,
                // so its callbacks can look the comment up again in the adapter.
                if (popWindowForCommentHandle == null) {
                    popWindowForCommentHandle = new PopWindowForCommentHandle(weakReference.get());
                    popWindowForCommentHandle.setOnDelClickListener(this);
                }
                popWindowForCommentHandle.show();
                popWindowForCommentHandle.setDataPos(pos, adapterNoLiveCommentList.getItem(pos));
                break;
        }

    }

    @Override
    public void onReplyClick(Entity_NoLiveComment noLiveCommentParent, Entity_NoLiveComment noLiveCommentChild) {
        if (popWindowForAddNoteComment == null) {
            popWindowForAddNoteComment = new PopWindowForNoLiveAddComment(weakReference.get());
            popWindowForAddNoteComment.setOnAddCommentReplyListener(this);
        }
        popWindowForAddNoteComment.show();
        // Reply mode keeps both the parent comment and the specific reply being answered.
        popWindowForAddNoteComment.setCommmentReply(true);
        popWindowForAddNoteComment.setNoLiveParentComment(noLiveCommentParent);
        popWindowForAddNoteComment.setNoLiveCommentChild(noLiveCommentChild);

    }

    @Override
    public void onCommentReplyClick(Entity_NoLiveComment parentComment, Entity_NoLiveComment reportComment) {
        // A reply row opens the handle popup for that reply, which it then holds itself (position -1).
        if (popWindowForCommentHandle == null) {
            popWindowForCommentHandle = new PopWindowForCommentHandle(weakReference.get());
            popWindowForCommentHandle.setOnDelClickListener(this);
        }
        popWindowForCommentHandle.show();
        popWindowForCommentHandle.setDataPos(-1, reportComment);
    }

    @Override
    public void onReplyUserHeadClick(Entity_NoLiveComment noLiveCommentParent, Entity_NoLiveComment noLiveCommentChild) {
        // Opens the profile of the reply's author, not the parent comment's author.
        Activity_MyNewInfoPage.open(weakReference.get(), noLiveCommentChild.getUid());
    }

    @Override
    public void onAddCommentReply(PopWindowForNoLiveAddComment plugin, String commentContent, boolean isReply, Entity_NoLiveComment noLiveCommentParent, Entity_NoLiveComment noLiveCommentChild) {
        if (onCommentClickListener != null) {
            // Type 11 is sent when the popup was opened from a row (child null) and 12 when it was
            // opened from a reply (child set), following the isReply flag. The parent is read back
            // from the popup's own field.
            onCommentClickListener.onCommentVideoListener(this, isReply ? 12 : 11, commentContent, plugin.getNoLiveParentComment(), noLiveCommentChild, null);
        }
    }

    @Override
    public void onRefreshLoad(XRefreshView view, GcXRefreshMode gcXRefreshMode, int page, int pageSize) {
        // Without a refresh listener nothing loads and the panel text is left as it is. With one,
        // the panel shows the loading text until addCommentList or addCommentListError replaces
        // it.
        if (onCommentRefreshListListener != null){
            tv_NoValueDesc.setText(weakReference.get().getString(R.string.str_DataLoading));
            onCommentRefreshListListener.onRefreshLoad(this, view, gcXRefreshMode, page, pageSize);
        }

    }

    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        this.onCommentClickListener = onCommentClickListener;
    }

    public interface OnCommentClickListener {
        void onCommentVideoListener(PopWindowForLiveVideoCommentList plugin, int type, String commentstr, Entity_NoLiveComment noLiveCommentParent, Entity_NoLiveComment noLiveCommentChild, Object LiveVideoData);

        void onDelComment(PopWindowForLiveVideoCommentList plugin, Entity_NoLiveComment noLiveComment);

        void onDelCommentReply(PopWindowForLiveVideoCommentList plugin, Entity_NoLiveComment noLiveCommentChild);

        void onJuBaoCommentReply(PopWindowForLiveVideoCommentList plugin, String juBaoMsg, Entity_NoLiveComment noLiveComment);
    }

    /**
     * Position of this list's video in the host's own list. It is stored by setNoLiveVideoData,
     * only handed back through getDataPos, and separate from the row position kept by the handle
     * popup.
     */
    int dataPos = -1;

    @Override
    public void onDelVideoListener(PopWindowForCommentHandle plugin) {
        // A position above -1 means a top-level row, so the comment is fetched again from the
        // adapter; for example, row 3 passes getItem(3) to onDelComment. A position of -1 comes
        // from a reply row, whose comment the handle popup holds, and goes to onDelCommentReply.
        // With no listener, neither branch calls anything.
        if (onCommentClickListener != null && plugin.getDataPos() > -1) {
            onCommentClickListener.onDelComment(this, adapterNoLiveCommentList.getItem(plugin.getDataPos()));
        } else {
            if (onCommentClickListener != null) {
                onCommentClickListener.onDelCommentReply(this, plugin.getComment());
            }
        }
    }

    @Override
    public void onJuBaoVideoListener(PopWindowForCommentHandle plugin) {
        if (popWindowForLiveVideoJuBao == null) {
            popWindowForLiveVideoJuBao = new PopWindowForLiveVideoJuBao(weakReference.get());
            // The report listener is attached only when the popup is first built. It forwards the
            // text and the target to the host, with this list as the plugin argument.
            popWindowForLiveVideoJuBao.setOnJuBaoListener(new PopWindowForLiveVideoJuBao.OnJuBaoListener() {
                @Override
                public void onJuBao(PopWindowForLiveVideoJuBao plugin, String juBaoMsg, Entity_NoLiveComment noLiveComment) {
                    if (onCommentClickListener != null) {
                        onCommentClickListener.onJuBaoCommentReply(PopWindowForLiveVideoCommentList.this, juBaoMsg, noLiveComment);
                    }
                }
            });
        }
        popWindowForLiveVideoJuBao.show();
        // The target is set after show() on every call, using the same position rule as deletion:
        // a row position reads from the adapter, and -1 uses the reply held by the handle popup.
        popWindowForLiveVideoJuBao.setNoLiveComment(plugin.getDataPos() > -1 ? adapterNoLiveCommentList.getItem(plugin.getDataPos()) : plugin.getComment());
    }


    public interface OnCommentRefreshListListener {
        void onRefreshLoad(PopWindowForLiveVideoCommentList plugin, XRefreshView view, GcXRefreshMode tag,
                           int Page, int PageSize);
    }

    OnCommentRefreshListListener onCommentRefreshListListener;

    public void setOnCommentRefreshListListener(OnCommentRefreshListListener onCommentRefreshListListener) {
        this.onCommentRefreshListListener = onCommentRefreshListListener;
    }

    public void initBaseState() {
        if (adapterNoLiveCommentList != null) {
            // Only the adapter is emptied; the count label, the empty panel and the stored video
            // data keep their values.
            adapterNoLiveCommentList.clear();
        }
    }

    public Entity_NoLiveVideoData getNoLiveVideoData() {
        return noLiveVideoData;
    }

    public void setNoLiveVideoData(int dataPos, Entity_NoLiveVideoData noLiveVideoData, int commentNum) {
        this.noLiveVideoData = noLiveVideoData;
        this.dataPos = dataPos;
        if (tv_CommentNum != null) {
            // The label shows the number passed in, not the adapter size; for example, 25 shows as
            // "25条" whatever number of rows is loaded.
            tv_CommentNum.setText(commentNum + "条");
        }
    }

    Entity_NoLiveVideoData noLiveVideoData;

    public void addCommentList(Entity_NoLiveList commentList, int commentNum) {
        // The paging helper receives both the items and the whole response object.
        gcXRefreshViewUtil.addList(commentList.getData(), commentList);
        // The empty panel shows only when the adapter has no rows after the page is added. For
        // example, a first page of 0 items leaves it visible with the no-value text, and tapping
        // it restarts the refresh.
        layout_novalues.setVisibility(adapterNoLiveCommentList.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        tv_NoValueDesc.setText(weakReference.get().getString(R.string.str_NoValue));
        if (tv_CommentNum != null) {
            tv_CommentNum.setText(commentNum + "条");
        }
    }

    public void addCommentListError() {
        // After a failed load, rows already shown stay in place; the panel with the network-error
        // text appears only if the adapter is still empty.
        layout_novalues.setVisibility(adapterNoLiveCommentList.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        tv_NoValueDesc.setText(weakReference.get().getString(R.string.str_NetError));
    }

    public int getDataPos() {
        return dataPos;
    }
}
