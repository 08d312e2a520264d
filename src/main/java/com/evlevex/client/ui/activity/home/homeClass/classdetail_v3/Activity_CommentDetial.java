/*
 * Shows one comment with its replies in a paged pull-to-refresh list, and lets the user reply to
 * it, like it and share it. open() passes the lesson id, chapter id and comment object as extras.
 * DataInit reads them, derives commemtId and ties the reply adapter to a paged refresh helper, and
 * onBind starts the first load. Each page the helper asks for goes out as a commentsDetails
 * request. Its response replaces entity_comment, refills the header views and hands that page of
 * replies to the helper. Reply popups call back into toReplyContent, which picks an addComments or
 * huifuComments request, and every successful submission or like starts a new refresh so the
 * counts and list match the server.
 */
package com.evlevex.client.ui.activity.home.homeClass.classdetail_v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.classDetail.Adapter_Comment_Child;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.comment.Entity_Comment;
import com.evlevex.client.model.comment.Entity_CommentList;
import com.evlevex.client.request.lession.Request_addComments;
import com.evlevex.client.request.lession.Request_commentLikes;
import com.evlevex.client.request.lession.Request_commentsDetails;
import com.evlevex.client.request.lession.Request_huifuComments;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.popwindow.class_detail.OnReplyListener;
import com.evlevex.client.ui.popwindow.class_detail.OnSortListener;
import com.evlevex.client.ui.popwindow.class_detail.PopWindowForNoteMenu;
import com.evlevex.client.ui.popwindow.class_detail.PopWindowForSelectCommentNewSort;
import com.evlevex.client.ui.popwindow.class_detail.PopWindowForToReply;
import com.evlevex.client.ui.popwindow.class_detail.PopWindowForToReplyContent;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.MyCircleImageView;
import com.bradatec.AFiyFrame.view.MyRecyclerView;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论详情
 */
public class Activity_CommentDetial extends Activity_BaseLSYJ implements OnToolBarListener, OnRefreshViewLintener, OnRItemClick, OnReplyListener, Adapter_Comment_Child.OnCommentReplyListener {

    /**
     * Lesson id from the intent, sent with every add, reply and like request.
     */
    protected String lessionId;

    protected String chapterId;
    /**
     * The opened comment's id as a string: the comment whose details are loaded, and the target of
     * likes and comments made from the bottom bar.
     */
    protected String commemtId;

    /**
     * Replaced by each successful details response, so after a refresh the header and share info
     * come from server data, not from the intent copy.
     */
    protected Entity_Comment entity_comment;//评论数据
    protected Adapter_Comment_Child adapter_comment_child;//子回复适配器

    protected PopWindowForToReplyContent popWindowForToReplyContent;//回复评论
    protected PopWindowForToReply popWindowForToReply;//回复回复

    protected PopWindowForNoteMenu popWindowForNoteMenu;//分享

    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;


    /**
     * Does nothing when context is null. The transition animation is set only when the caller is
     * an Activity. The comment is passed as a Serializable extra, which DataInit reads back with
     * getSerializableExtra.
     */
    public static void open(Context context, String lessionId, String chapterId, Entity_Comment entity_comment) {

        if (context != null) {
            Intent intent = new Intent(context, Activity_CommentDetial.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("chapterId", chapterId);
            intent.putExtra("lessionId", lessionId);
            intent.putExtra("entity_comment", entity_comment);
            context.startActivity(intent);
        }

    }

    @ViewInject(R.id.iv_CommentHead)
    public MyCircleImageView iv_CommentHead;
    @ViewInject(R.id.tv_CommentNickName)
    public TextView tv_CommentNickName;
    @ViewInject(R.id.tv_CommentTitle)
    public TextView tv_CommentTitle;
    @ViewInject(R.id.tv_CommentInfo)
    public TextView tv_CommentInfo;
    @ViewInject(R.id.tv_CommentContent)
    public TextView tv_CommentContent;
    @ViewInject(R.id.tv_CommentNum)
    public TextView tv_CommentNum;
    @ViewInject(R.id.tv_ZanNum)
    public TextView tv_ZanNum;
    @ViewInject(R.id.rv_CommentList)
    public MyRecyclerView rv_CommentList;
    @ViewInject(R.id.tv_NewSort)
    public TextView tv_NewSort;
    @ViewInject(R.id.et_ToCommentContent)
    public TextView et_ToCommentContent;

    @ViewInject(R.id.myXRefreshView)
    public MyXRefreshView myXRefreshView;
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.ll_Bottom)
    public LinearLayout ll_Bottom;
    @ViewInject(R.id.fl_Root)
    public LinearLayout fl_Root;

    /**
     * Built on the first tap of the sort label and reused after that.
     */
    protected PopWindowForSelectCommentNewSort popWindowForSelectCommentNewSort;

    /**
     * Position chosen in the sort popup and copied into the sort field of every details request;
     * it stays 0 until the user picks a sort.
     */
    protected int sortType;

    @Override
    protected void DataInit() {
        super.DataInit();

        lessionId = getIntent().getStringExtra("lessionId");
        chapterId = getIntent().getStringExtra("chapterId");
        entity_comment = (Entity_Comment) getIntent().getSerializableExtra("entity_comment");


        // The intent must carry entity_comment, since its id is read here without a null check;
        // appending "" turns the id into a string.
        commemtId = entity_comment.getId() + "";

        rv_CommentList.setLayoutManager(new LinearLayoutManager(this));
        adapter_comment_child = new Adapter_Comment_Child(this, new ArrayList<>());
        rv_CommentList.setAdapter(adapter_comment_child);

        // The helper owns paging: it calls onRefreshLoad with the page to fetch and receives each
        // page through addList.
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(myXRefreshView, getContext(), adapter_comment_child);

        AppUtil.addLayoutListener(fl_Root, ll_Bottom);


    }

    @Override
    protected void onBind() {
        super.onBind();

        topBar.setOnToolBarListener(this);

        adapter_comment_child.setRClick(this);
        adapter_comment_child.setOnCommentReplyListener(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);

        // Runs after the refresh listener is set, so the first onRefreshLoad reaches this activity
        // and loads page one of the details.
        gcXRefreshViewUtil.startRefresh();

    }

    /**
     * Shows a toast for empty input; otherwise posts a comment attached to the opened comment.
     */
    private void toComment() {
        String content = et_ToCommentContent.getText().toString();

        if (TextUtils.isEmpty(content)) {
            Toa("请输入评论内容");
            return;
        }
        addCommentsReq(content, commemtId);

    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }


    /**
     * The sort is set before sending so every page follows the current sort choice; the loading
     * dialog opened here is closed in onResponseOk or onResponseError.
     */
    private void commentsDetailsReq(int pageIndex) {
        Request_commentsDetails request_commentsDetails = new Request_commentsDetails(pageIndex, commemtId);

        request_commentsDetails.sort = sortType;

        showAndDismissLoadDialog(true);
        SendRequest(request_commentsDetails);
    }

    /**
     * 添加评论
     */
    private void addCommentsReq(String content, String commentsId) {
        // Chapter and parent are set as fields after construction; comments_id is the comment
        // being answered, so the new comment is attached to commentsId.
        Request_addComments request_addComments = new Request_addComments(lessionId, null, content);
        request_addComments.chapter_id = chapterId;
        request_addComments.comments_id = commentsId;
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(request_addComments);
    }

    /**
     * 添加回复
     */
    private void addhuifuCommentsReq(String content, String commentsId, String parent_commentsId) {
        // Argument order is parent id, then the id of the reply being answered, then the text and
        // the lesson id.
        Request_huifuComments request_huifuComments = new Request_huifuComments(parent_commentsId, commentsId, content, lessionId);
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(request_huifuComments);
    }

    /**
     * 点赞
     */
    private void addCommentsLikesReq(String comment_id) {
        Request_commentLikes request_commentLikes = new Request_commentLikes(comment_id, lessionId);
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(request_commentLikes);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        MLog.e("lllll", "评论详情=" + response.getDataByString());
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm(response);
        switch (response.getRequestTypeId()) {


            case RequestInfo.mRequestType.commentsDetails:
                if (responseComm.succeed()) {
                    // The whole entity is replaced; if parsing yields null, initCommentDetail
                    // returns early and the header keeps its old values.
                    entity_comment = responseComm.getDataToObj(Entity_Comment.class);
                    initCommentDetail();
                } else {
                    Toa(responseComm.getErrMsg());
                }
                // Called on both success and failure so the refresh indicator always stops.
                gcXRefreshViewUtil.completeRefresh();
                break;


            case RequestInfo.mRequestType.huifuComments:
                if (responseComm.succeed()) {

                    // A posted reply only shows up after a reload, so the list is refreshed rather
                    // than updated locally.
                    gcXRefreshViewUtil.startRefresh();

                } else {
                    Toa(responseComm.getErrMsg());
                }

                break;

            case RequestInfo.mRequestType.commentLikes:
            // Likes and new comments are handled the same way: event 308 goes out to other
            // EventBus subscribers, the input text is cleared even after a like, and the list
            // reloads.
            case RequestInfo.mRequestType.addComments:

                if (responseComm.succeed()) {

                    EventBus.getDefault().post(new Event_LSYJ(308));

                    et_ToCommentContent.setText("");

                    gcXRefreshViewUtil.startRefresh();

                } else {
                    Toa(responseComm.getErrMsg());
                }
                break;


        }

    }

    private void initCommentDetail() {

        // Guards against a details response that parsed to null.
        if (entity_comment == null)
            return;

        AppUtil.setImgByUrl(iv_CommentHead, entity_comment.getHead_pic_url());
        tv_CommentTitle.setText(entity_comment.getTitle());
        tv_CommentNickName.setText(entity_comment.getNickname());
        tv_CommentInfo.setText(entity_comment.getCreate_time_exp() + "  " + entity_comment.getIntro());
        tv_CommentContent.setText(entity_comment.getContent());
        // Concatenating with "" turns the count into text.
        tv_CommentNum.setText("" + entity_comment.getHuifu_nums());
        tv_ZanNum.setText("" + entity_comment.getZan_nums());
        // The like icon shows the selected state only when is_zan equals 1; any other value shows
        // it as not liked.
        tv_ZanNum.setSelected(entity_comment.getIs_zan() == 1);

        Entity_CommentList comments_list = entity_comment.getComments_list();
        if (comments_list != null) {
            // The replies come nested inside the details response. The list object itself is the
            // second argument here, where the hot-topic screen passes a separate page-info object.
            gcXRefreshViewUtil.addList(comments_list.getData(), comments_list);
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());

        // Stops the refresh indicator after a network error so the user can pull again.
        gcXRefreshViewUtil.completeRefresh();
    }


    @ClickEvent(value = {R.id.fl_Share, R.id.fl_Zan, R.id.tv_NewSort, R.id.et_ToCommentContent})
    public void click(View view) {

        switch (view.getId()) {

            case R.id.tv_NewSort:
                if (popWindowForSelectCommentNewSort == null) {
                    popWindowForSelectCommentNewSort = new PopWindowForSelectCommentNewSort(this);
                    popWindowForSelectCommentNewSort.setOnSortListener(new OnSortListener() {
                        @Override
                        public void onSort(PopupWindow popupWindow, int position, String content) {
                            tv_NewSort.setText(content);
                            // The popup position becomes sortType, and the list reloads so it
                            // follows the new order.
                            sortType=position;
                            gcXRefreshViewUtil.startRefresh();
                        }
                    });
                }

                popWindowForSelectCommentNewSort.show(tv_NewSort);
                break;

            case R.id.et_ToCommentContent:

                if (popWindowForToReplyContent == null) {
                    popWindowForToReplyContent = new PopWindowForToReplyContent(this);
                    popWindowForToReplyContent.setOnReplyListener(this);
                }

                // Tapping the input opens a popup instead of typing in place. With isComment true,
                // the text comes back to toReplyContent and is posted as a comment on the header
                // comment.
                popWindowForToReplyContent.setData("评论：", entity_comment, true);
                popWindowForToReplyContent.showAndMiss();

                break;

            case R.id.fl_Zan:
                // Likes the header comment. On success the list reloads and the zan count updates
                // from the response.
                addCommentsLikesReq(commemtId);
                break;
            case R.id.fl_Share:
                if (popWindowForNoteMenu == null) {
                    popWindowForNoteMenu = new PopWindowForNoteMenu(this, false);
                }

                // Uses the share info of the latest entity_comment, so it reflects the last
                // details response.
                popWindowForNoteMenu.setShareInfo(entity_comment.getShare_info(), null);
                popWindowForNoteMenu.show();
                break;


        }

    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode gcXRefreshMode, int curPage, int pageSize) {
        // The helper's page number goes straight into the request; pageSize is not used.
        commentsDetailsReq(curPage);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseRecycleAdapter, View view, int postion) {

        switch (view.getId()) {

            case R.id.tv_CommentChildReplyNum:
                // Tapping a child's reply count opens the reply popup with isComment true, so the
                // text is posted through addCommentsReq with that child's id as comments_id.
                onClickReply(adapter_comment_child.getItem(postion), true);

                break;

            case R.id.tv_CommentChildZanNum:

                // Likes the tapped child reply, using its own id rather than commemtId.
                addCommentsLikesReq(adapter_comment_child.getItem(postion).getId() + "");

                break;

        }

    }

    /**
     * Opens the reply-to-reply popup, created once and reused; isChildReply is passed through
     * unchanged.
     */
    private void showToReply(Entity_Comment item, boolean isChildReply) {

        if (popWindowForToReply == null) {
            popWindowForToReply = new PopWindowForToReply(this);
            popWindowForToReply.setOnReplyListener(this);
        }
        popWindowForToReply.setData(item, isChildReply);
        popWindowForToReply.showAndMiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commentdetail;
    }

    @Override
    public void onClickReply(Entity_Comment entity_comment, boolean isComment) {

        if (popWindowForToReplyContent == null) {
            popWindowForToReplyContent = new PopWindowForToReplyContent(this);
            popWindowForToReplyContent.setOnReplyListener(this);
        }
        popWindowForToReplyContent.setData("回复" + entity_comment.getNickname() + ":", entity_comment, isComment);
        popWindowForToReplyContent.showAndMiss();
    }

    @Override
    public void toReplyContent(String content, Entity_Comment replyEntity, boolean isComment) {
        if (isComment) {
            addCommentsReq(content, replyEntity.getId() + "");
        } else {
            addhuifuCommentsReq(content, replyEntity.getId() + "", replyEntity.getParent_comments_id() == 0 ? replyEntity.getComments_id() + "" : replyEntity.getParent_comments_id() + "");
        }

    }

    @Override
    public void onClickReplyItem(Entity_Comment entity_comment) {
        showToReply(entity_comment, false);
    }
}
