/*
 * Shows one note in detail: it loads the note by id, fills the header views and passes its comment
 * and like lists to two child fragments. Users can like, comment, reply, edit, delete or share the
 * note. Each server action goes out through SendRequest and comes back in onResponseOk. After a
 * successful action, onResponseOk usually reloads the details with an integer tag that picks which
 * list to refresh. Two copies of the comment/like tab bar are kept in step; the ll_GoneTab copy
 * appears as a pinned bar once the page scrolls past the tabs. Changes are announced to other
 * screens as EventBus codes.
 */
package com.evlevex.client.ui.activity.home.homeClass.classdetail_v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.Entity_Note;
import com.evlevex.client.model.teacher.notecomment.Entity_NoteComment;
import com.evlevex.client.model.teacher.notecomment.Entity_NoteComment_Child;
import com.evlevex.client.request.lession.Request_lessonsNoteComment;
import com.evlevex.client.request.lession.Request_lessonsNoteCommentReply;
import com.evlevex.client.request.lession.Request_lessonsNoteDetails;
import com.evlevex.client.request.teacher.note.Request_addNotes;
import com.evlevex.client.request.teacher.note.Request_delNotes;
import com.evlevex.client.request.teacher.note.Request_lessonsNoteZan;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.UserInfo.Activity_DynamicPage;
import com.evlevex.client.ui.activity.userCenter.UserInfo.Activity_MyUserPage;
import com.evlevex.client.ui.fragment.home.classDetail.v3.notedetail.Fragment_Note_Comment;
import com.evlevex.client.ui.fragment.home.classDetail.v3.notedetail.Fragment_Note_Zan;
import com.evlevex.client.ui.popwindow.class_detail.PopWindowForAddNoteComment;
import com.evlevex.client.ui.popwindow.class_detail.PopWindowForAddNoteV3;
import com.evlevex.client.ui.popwindow.class_detail.PopWindowForNoteMenu;
import com.evlevex.client.view.RatioRoundImage;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcNoListRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.MyCircleImageView;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.scrollView.MyXScrollView;
import com.bradatec.AFiyFrame.view.scrollView.OnScrollChangeListenerx;
import com.bradatec.AFiyFrame.view.tablayout.TabEntity;
import com.bradatec.AFiyFrame.view.tablayout.listener.CustomTabEntity;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Activity_NoteDetail extends BaseFragmentActivity implements OnToolBarListener, PopWindowForNoteMenu.OnNoteMenuListener, PopWindowForAddNoteV3.OnAddNoteListener, Fragment_Note_Comment.OnCommentListener, OnScrollChangeListenerx, OnRefreshViewLintener, CompoundButton.OnCheckedChangeListener {

    @ViewInject(R.id.myXRefreshView)
    public MyXRefreshView myXRefreshView;
    @ViewInject(R.id.scrollView)
    public MyXScrollView scrollView;
    @ViewInject(R.id.iv_UseHead)
    public MyCircleImageView iv_UseHead;
    @ViewInject(R.id.tv_CommentName)
    public TextView tv_CommentName;
    @ViewInject(R.id.tv_NoteContent)
    public TextView tv_NoteContent;
    @ViewInject(R.id.iv_LessionBg)
    public RatioRoundImage iv_LessionBg;
    @ViewInject(R.id.tv_LessionTitle)
    public TextView tv_LessionTitle;
    @ViewInject(R.id.tv_CommentTime)
    public TextView tv_CommentTime;
    @ViewInject(R.id.tv_MasterName)
    public TextView tv_MasterName;
    @ViewInject(R.id.cb_Note_Comment)
    public CheckBox cb_Note_Comment;
    @ViewInject(R.id.cb_Note_Zan)
    public CheckBox cb_Note_Zan;
    @ViewInject(R.id.lineZan)
    public View lineZan;
    @ViewInject(R.id.lineComment)
    public View lineComment;
    @ViewInject(R.id.cb_GoneNote_Comment)
    public CheckBox cb_GoneNote_Comment;
    @ViewInject(R.id.cb_GoneNote_Zan)
    public CheckBox cb_GoneNote_Zan;
    @ViewInject(R.id.lineGoneZan)
    public View lineGoneZan;
    @ViewInject(R.id.lineGoneComment)
    public View lineGoneComment;
    @ViewInject(R.id.tv_ZanNum)
    public TextView tv_ZanNum;
    @ViewInject(R.id.ll_BottomContent)
    public LinearLayout ll_BottomContent;
    @ViewInject(R.id.ll_GoneTab)
    public LinearLayout ll_GoneTab;
    @ViewInject(R.id.ll_Tab)
    public LinearLayout ll_Tab;
    @ViewInject(R.id.iv_Jing)
    public ImageView iv_Jing;
    @ViewInject(R.id.bar_)
    public ToolCommBar topBar;

    /**
     * One child fragment per tab, in tab order: index 0 holds the comments and index 1 the likes,
     * matching the indices that changeTab accepts.
     */
    protected ArrayList<BaseFragment> bottomFragmentList;
    protected ArrayList<CustomTabEntity> bottomTabList;
    protected Fragment_Note_Comment fragment_note_comment;
    protected Fragment_Note_Zan fragment_note_zan;
    protected GcNoListRefreshViewUtil gcNoListRefreshViewUtil;

    /**
     * Read from the launch intent in DataInit; every request on this screen targets this note.
     */
    protected String noteId;
    /**
     * Last note returned by the details request; stays null until the first successful load, and
     * several handlers return early or refetch while it is null.
     */
    protected Entity_Note entity_note;
    /**
     * When true, tapping the lesson block finishes this screen instead of opening the lesson page.
     */
    protected boolean fromClassPage;
    protected PopWindowForNoteMenu popWindowForNoteMenu;
    protected PopWindowForAddNoteV3 popWindowForAddNoteV3;
    protected PopWindowForAddNoteComment popWindowForAddNoteComment;

    /**
     * Set after a successful like or comment; onStop reads them to decide which change events to
     * post, and nothing here clears them.
     */
    protected boolean hasZan, hasComment;

    /**
     * A null context starts nothing. The transition animation is set only when the caller is an
     * Activity. The two extras are read back in DataInit under the same keys.
     */
    public static void open(Context context, String noteId, boolean fromClassPage) {
        if (context == null) return;
        Intent intent = new Intent(context, Activity_NoteDetail.class);
        if (context instanceof Activity)
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        intent.putExtra("noteId", noteId);
        intent.putExtra("fromClassPage", fromClassPage);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note_detail;
    }

    @Override
    protected void DataInit() {
        // The note id must be read before initDescFragment, because the comment fragment is
        // created with it.
        super.DataInit();
        noteId = getIntent().getStringExtra("noteId");
        fromClassPage = getIntent().getBooleanExtra("fromClassPage", false);
        initDescFragment();
        gcNoListRefreshViewUtil = new GcNoListRefreshViewUtil(myXRefreshView, GcXRefreshMode.TopRefresh, this);
        // Pins the inline tab row to the full screen width and sizes the master-name label to what
        // is left after 155dp. For example, on a 1080px-wide screen at density 3, 155dp is 465px,
        // so the label gets 615px.
        ll_Tab.getLayoutParams().width = DisplayUtil.getScreenWidth(this);
        tv_MasterName.getLayoutParams().width = ll_Tab.getLayoutParams().width - DisplayUtil.dip2px(this, 155);
    }

    @Override
    protected void onBind() {
        // Uses the fragments and the refresh helper that DataInit creates, so DataInit has to run
        // before this. The first details load uses tag 0, which fills both lists.
        super.onBind();
        gcNoListRefreshViewUtil.setOnRefreshViewLintener(this);
        scrollView.addOnScrollChangeListenerx(this);
        fragment_note_comment.setOnCommentListener(this);
        topBar.setOnToolBarListener(this);
        getNoteDetailReq(0);
        cb_Note_Comment.setOnCheckedChangeListener(this);
        cb_Note_Zan.setOnCheckedChangeListener(this);
        cb_GoneNote_Comment.setOnCheckedChangeListener(this);
        cb_GoneNote_Zan.setOnCheckedChangeListener(this);
    }


    public void initDescFragment() {
        // Builds both fragments, adds them to fl_Container in one transaction, and creates one tab
        // entity per fragment named by its fragment tag. It then shows the fragment tagged "评论",
        // which is the comment list.
        bottomFragmentList = new ArrayList<BaseFragment>();
        fragment_note_comment = Fragment_Note_Comment.newInstance(noteId);
        bottomFragmentList.add(fragment_note_comment);
        fragment_note_zan = Fragment_Note_Zan.newInstance();
        bottomFragmentList.add(fragment_note_zan);
        bottomTabList = new ArrayList<CustomTabEntity>();

        FragmentTransaction ft = getFM().beginTransaction();
        for (int i = 0; i < bottomFragmentList.size(); i++) {
            BaseFragment fragment = bottomFragmentList.get(i);
            String tabName = fragment.getFragmentTag();
            CustomTabEntity entity = new TabEntity(tabName);
            bottomTabList.add(entity);
            AddFragment(ft, R.id.fl_Container, fragment, false);
        }
        ft.commit();
        ShowFragmentUnAnimation("评论");
    }

    /**
     * The avatar and the user block open the user's own page when the logged-in uid equals the
     * note author's uid, and the public dynamic page otherwise. Both do nothing until the note has
     * loaded.
     */
    @ClickEvent({R.id.ll_UserInfo, R.id.iv_UseHead, R.id.ll_ClassDetail, R.id.tv_ZanNum, R.id.tv_Share, R.id.tv_CommentNote})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_UseHead:
            case R.id.ll_UserInfo:
                if (entity_note == null) break;
                if (UserComm.IsOnLine() && UserComm.getUid().equals(entity_note.getUid())) {
                    Activity_MyUserPage.open(this);
                    break;
                }
                Activity_DynamicPage.open(this, entity_note.getUid());
                break;
            case R.id.ll_ClassDetail:
                if (fromClassPage) {
                    finish();
                    break;
                }
                Activity_ClassDetailV3.open(this, entity_note.getLessons_id());
                break;
            case R.id.tv_CommentNote:
                // Commenting and liking need a logged-in user, so these cases open the login
                // screen and return without sending anything.
                if (!UserComm.IsOnLine()) {
                    Activity_Login.open(this);
                    return;
                }
                // The popup is shown first and then switched to top-level comment mode. Reply is
                // off and both target comments are null, so its listener sends a plain comment
                // with no comments_id.
                initCommentPop();
                popWindowForAddNoteComment.show();
                popWindowForAddNoteComment.setCommmentReply(false);
                popWindowForAddNoteComment.setEditHint("说点什么吧");
                popWindowForAddNoteComment.setNoteComment(null);
                popWindowForAddNoteComment.setNoteCommentChild(null);
                break;
            case R.id.tv_Share:
                //分享
                showMenuPop(false);
                break;
            case R.id.tv_ZanNum:
                if (!UserComm.IsOnLine()) {
                    Activity_Login.open(this);
                    return;
                }
                lessonsNoteZanReq();
                break;
        }
    }

    //加载笔记详情
    protected void getNoteDetailReq(int tag) {
        Request_lessonsNoteDetails request_lessonsNoteDetails = new Request_lessonsNoteDetails(noteId);
        // The tag travels with the request and comes back as requestTag; initNote uses it to
        // choose the lists to refill. 0 refills comments and likes, 1 refills comments only, and 2
        // refills likes only.
        request_lessonsNoteDetails.tag = tag;
        showAndDismissLoadDialog(true);
        SendRequest(request_lessonsNoteDetails);
    }

    //删除笔记
    protected void delNotesReq(String delNoteId) {
        Request_delNotes request_delNotes = new Request_delNotes(delNoteId);
        showAndDismissLoadDialog(true);
        SendRequest(request_delNotes);
    }

    //点赞
    protected void lessonsNoteZanReq() {
        Request_lessonsNoteZan request_lessonsNoteZan = new Request_lessonsNoteZan(noteId);
        showAndDismissLoadDialog(true);
        SendRequest(request_lessonsNoteZan);
    }

    //评论
    protected void addLessonsNoteComment(String content, String comments_id) {
        Request_lessonsNoteComment request_lessonsNoteComment = new Request_lessonsNoteComment(noteId, content);
        showAndDismissLoadDialog(true);
        // comments_id is null for a comment on the note itself and holds the parent comment's id
        // for a reply to a top-level comment.
        request_lessonsNoteComment.comments_id = comments_id;
        SendRequest(request_lessonsNoteComment);
    }

    //回复
    protected void addLessonsNoteCommentReply(String content, String comments_id, String comments_son_id, Entity_NoteComment noteComment) {
        Request_lessonsNoteCommentReply request_lessonsNoteCommentReply = new Request_lessonsNoteCommentReply(noteId, comments_id, comments_son_id, content);
        showAndDismissLoadDialog(true);
        // The parent comment travels as the request tag. No response branch here reads it back.
        request_lessonsNoteCommentReply.tag = noteComment;
        SendRequest(request_lessonsNoteCommentReply);
    }

    protected void editNoteReq(String url, int pic_heigh) {
        // With no loaded note there is no lesson or chapter id to send, so this refetches the
        // details instead of submitting the edit.
        if (entity_note == null) {
            getNoteDetailReq(0);
            return;
        }
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        //修改逻辑
        Request_addNotes request_addNotes = new Request_addNotes(entity_note.getLessons_id(), entity_note.getChapter_id(), noteId, url);
        request_addNotes.cut_type = entity_note.getCut_type();
        request_addNotes.type = pic_heigh;
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(request_addNotes);
    }


    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        // The loading dialog is dismissed before the switch, so every response type closes it
        // whether the request succeeded or failed.
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(baseHttpResponse);

        switch (baseHttpResponse.getRequestTypeId()) {
            //笔记详情
            case RequestInfo.mRequestType.lessonsNoteDetails:
                if (response_comm.succeed()) {
                    // The cast of requestTag to Integer is safe only in this branch, where the
                    // request came from getNoteDetailReq. The refresh header is completed whatever
                    // the outcome, so a pull-to-refresh always ends.
                    entity_note = response_comm.getDataToObj(Entity_Note.class);
                    initNote(entity_note, (Integer) baseHttpResponse.requestTag);
                } else {
                    Toa(baseHttpResponse.getErrorMsg());
                }
                gcNoListRefreshViewUtil.completeRefresh();
                break;
            //修改笔记
            case RequestInfo.mRequestType.addNotes:
                Toa(response_comm.getErrMsg());
                if (response_comm.succeed()) {
                    // After a successful edit this reloads the details with tag 1, which refills
                    // comments and leaves likes alone. It then posts event 309 and closes the
                    // editor.
                    getNoteDetailReq(1);
                    EventBus.getDefault().post(new Event_LSYJ(309));
                    if (popWindowForAddNoteV3 != null)
                        popWindowForAddNoteV3.dismiss();
                }
                break;
            //删除笔记
            case RequestInfo.mRequestType.lessonsNoteDel:
                Toa(response_comm.getErrMsg());
                if (response_comm.succeed()) {
                    // A deleted note has nothing left to show, so the screen posts event 309 and
                    // closes itself.
                    EventBus.getDefault().post(new Event_LSYJ(309));
                    finish();
                }
                break;
            //点赞
            case RequestInfo.mRequestType.lessonsNoteZan:
                Toa(response_comm.getErrMsg());
                if (response_comm.succeed()) {
                    // A like only changes the like list, so the reload uses tag 2.
                    hasZan = true;
                    getNoteDetailReq(2);
                }
                break;
            case RequestInfo.mRequestType.lessonsNoteComment:
                Toa(response_comm.getErrMsg());
                if (response_comm.succeed()) {
                    // Comments and replies are handled the same way. The input is cleared before
                    // dismissing, so the next popup opens empty, and the reload uses tag 1 to
                    // refill only the comment list.
                    hasComment = true;
                    if (popWindowForAddNoteComment != null) {
                        popWindowForAddNoteComment.clearInput();
                        popWindowForAddNoteComment.dismiss();
                    }
                    getNoteDetailReq(1);
                }
                break;
            case RequestInfo.mRequestType.lessonsNoteCommentReply:
                Toa(response_comm.getErrMsg());
                if (response_comm.succeed()) {
                    hasComment = true;
                    if (popWindowForAddNoteComment != null) {
                        popWindowForAddNoteComment.clearInput();
                        popWindowForAddNoteComment.dismiss();
                    }
                    getNoteDetailReq(1);
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Events 311 and 312 are posted on every stop after a like or comment, because the flags
        // are never reset.
        if (hasZan)
            EventBus.getDefault().post(new Event_LSYJ(311));
        if (hasComment)
            EventBus.getDefault().post(new Event_LSYJ(312));
    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        Toa(baseHttpResponse.getErrorMsg());
        showAndDismissLoadDialog(false);
        switch (baseHttpResponse.getRequestTypeId()) {
            // On a failed details request the refresh header is still completed; other request
            // types only get the error toast.
            case RequestInfo.mRequestType.lessonsNoteDetails:
                gcNoListRefreshViewUtil.completeRefresh();
                break;
        }
    }

    private void initNote(Entity_Note entity_note, int tag) {
        // A null note leaves every view as it was. The comment and like counts are written into
        // both the inline tab pair and the pinned tab pair so the two bars always match.
        if (entity_note == null) return;
        AppUtil.setImgByUrl(iv_UseHead, entity_note.getHead_pic_exp());
        AppUtil.setImgByUrl(iv_LessionBg, entity_note.getCover_img());
        tv_MasterName.setText(entity_note.getMaster_name());
        tv_CommentName.setText(entity_note.getNickname());
        tv_NoteContent.setText(entity_note.getContent());
        tv_LessionTitle.setText(entity_note.getLesson_name());
        tv_CommentTime.setText(entity_note.getCreate_time_exp());

        cb_Note_Comment.setText("评论(" + entity_note.getComments_nums() + ")");
        cb_Note_Zan.setText("点赞(" + entity_note.getZan_nums() + ")");
        cb_GoneNote_Comment.setText("评论(" + entity_note.getComments_nums() + ")");
        cb_GoneNote_Zan.setText("点赞(" + entity_note.getZan_nums() + ")");

        tv_ZanNum.setText("赞  " + entity_note.getZan_nums());
        // The like label is drawn as selected when is_zan equals 1, and the pinned-note icon shows
        // only when is_top equals 1.
        tv_ZanNum.setSelected(1 == entity_note.getIs_zan());

        iv_Jing.setVisibility(1 == entity_note.getIs_top() ? View.VISIBLE : View.GONE);
        // Tag 0 updates both fragments, 1 updates only the comment list and 2 updates only the
        // like list. Any other tag refreshes the header but neither list.
        switch (tag) {
            case 0:
                fragment_note_comment.addCommentList(entity_note.getComments_list());
                fragment_note_zan.setZanList(entity_note.getZan_list());
                break;
            case 1:
                fragment_note_comment.addCommentList(entity_note.getComments_list());
                break;
            case 2:
                fragment_note_zan.setZanList(entity_note.getZan_list());
                break;
        }
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }

    /**
     * The menu popup is created once and reused. It is created even before the note loads, but it
     * is not shown until entity_note exists, since the share info comes from the note. isShour
     * controls the popup's bottom section.
     */
    private void showMenuPop(boolean isShour) {
        if (popWindowForNoteMenu == null) {
            popWindowForNoteMenu = new PopWindowForNoteMenu(this, true);
            popWindowForNoteMenu.setOnNoteMenuListener(this);
        }
        if (entity_note == null) return;
        popWindowForNoteMenu.setShareInfo(entity_note.getShare_info(), entity_note);
        popWindowForNoteMenu.show();
        popWindowForNoteMenu.setBottomVisible(isShour);
    }

    @Override
    public void onNoteMenu(PopWindowForNoteMenu popWindowForNoteMenu, boolean isEdit) {
        if (isEdit) {
            showAlertNotePop();
        } else {
            //删除
            delNotesReq(popWindowForNoteMenu.getEntityNote().getId());
        }
    }

    protected void showAlertNotePop() {
        // The editor popup is created once and reused. It gets the current note, and when there is
        // none its previous data is cleared so old content is not shown.
        if (popWindowForAddNoteV3 == null) {
            popWindowForAddNoteV3 = new PopWindowForAddNoteV3(this);
            popWindowForAddNoteV3.setOnAddNoteListener(this);
        }
        popWindowForAddNoteV3.setEntity_note(entity_note);
        if (entity_note == null) {
            popWindowForAddNoteV3.clearData();
        }
        popWindowForAddNoteV3.showAndMiss();
    }

    @Override
    public void onAddNote(PopWindowForAddNoteV3 popWindowForAddNoteV3, String content, String url, int pic_heigh, int pic_weight, String filePath, String spec) {
        // Of the editor's values, only the uploaded url and the picture height reach the edit
        // request; the content, width, file path and spec are ignored here.
        editNoteReq(url, pic_heigh);
    }

    /**
     * The listener sends one of three requests. When reply is off it sends a plain comment on the
     * note. A reply with no child target sends a comment whose comments_id is the parent comment's
     * id. A reply to a child sends the reply request with the parent and child ids.
     */
    private void initCommentPop() {
        if (popWindowForAddNoteComment == null) {
            popWindowForAddNoteComment = new PopWindowForAddNoteComment(this);
            popWindowForAddNoteComment.setOnAddNoteCommentListener(new PopWindowForAddNoteComment.OnAddNoteCommentListener() {
                @Override
                public void onAddNoteComment(PopWindowForAddNoteComment popWindow, String content, boolean isCommentReply, Entity_NoteComment noteComment, Entity_NoteComment_Child noteCommentChild) {
                    if (!isCommentReply) {
                        addLessonsNoteComment(content, null);
                        return;
                    }
                    if (noteCommentChild == null) {
                        addLessonsNoteComment(content, noteComment == null ? null : noteComment.getId());
                        return;
                    }
                    addLessonsNoteCommentReply(content,
                            noteComment == null ? null : noteComment.getId(),
                            noteCommentChild == null ? null : noteCommentChild.getId(),
                            noteComment);
                }
            });
        }
    }

    @Override
    public void toComment(Entity_NoteComment comment) {
        initCommentPop();
        popWindowForAddNoteComment.show();
        popWindowForAddNoteComment.setCommmentReply(true);
        popWindowForAddNoteComment.setEditHint("回复" + comment.getNickname() + ":");
        popWindowForAddNoteComment.setNoteComment(comment);
        popWindowForAddNoteComment.setNoteCommentChild(null);
    }

    @Override
    public void toCommentReply(Entity_NoteComment noteComment, Entity_NoteComment_Child comment) {
        // A null child target is ignored. Otherwise both parent and child are set, so the listener
        // sends the reply request.
        if (comment == null) return;
        initCommentPop();
        popWindowForAddNoteComment.show();
        popWindowForAddNoteComment.setCommmentReply(true);
        popWindowForAddNoteComment.setEditHint("回复" + comment.getNickname() + ":");
        popWindowForAddNoteComment.setNoteComment(noteComment);
        popWindowForAddNoteComment.setNoteCommentChild(comment);
    }

    /**
     * Maps a tab index to a fragment tag: 0 is the comment list and 1 is the like list. Any other
     * index changes nothing.
     */
    private void changeTab(int i) {
        switch (i) {
            case 0:
                ShowFragmentUnAnimation("评论");
                break;
            case 1:
                ShowFragmentUnAnimation("赞");
                break;
        }
    }

    /**
     * Scroll offset at which the pinned tab bar appears. It is computed once by initTabTopHeight;
     * until it is positive, it is recomputed on each scroll.
     */
    private int tabTopHeight;

    /**
     * scrollY is the new vertical scroll offset. The visibility checks mean the copied tab bar is only
     * toggled when it crosses the threshold, not on every scroll event.
     */
    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // For example, with fl_Container at top 600px and density 3, the threshold is 600 - 120 =
        // 480. A scrollY of 500 shows the pinned bar, and a scrollY of 470 hides it again.
        initTabTopHeight();
        if (scrollY >= tabTopHeight && ll_GoneTab.getVisibility() == View.GONE) {
            ll_GoneTab.setVisibility(View.VISIBLE);
        } else if (scrollY < tabTopHeight && ll_GoneTab.getVisibility() == View.VISIBLE) {
            ll_GoneTab.setVisibility(View.GONE);
        }
    }

    private void initTabTopHeight() {
        // The threshold is the container's top minus 40dp, so the pinned bar appears a little
        // before the inline tabs reach the top of the screen.
        if (tabTopHeight > 0) return;
        // measure(0, 0) passes MeasureSpec UNSPECIFIED in both directions; the threshold itself
        // comes from the container's laid-out top.
        ll_BottomContent.measure(0, 0);
        tabTopHeight = findViewById(R.id.fl_Container).getTop() - DisplayUtil.dip2px(this, 40);
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Subscribe
    public void eventBus(Event_LSYJ event) {
        if (event == null) return;
        // Code 310 refetches the details with tag 2, so only the like list is refilled.
        switch (event.getCode()) {
            case 310:
                getNoteDetailReq(2);
                break;
        }
    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode gcXRefreshMode, int i, int i1) {
        // Pull-to-refresh reloads everything with tag 0.
        getNoteDetailReq(0);
    }

    @Override
    public Object onChildFragmentEvent(BaseFragment baseFragment, int i, Object o) {
        return null;
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Each branch mirrors its state onto the other tab bar with setChecked. CompoundButton
        // calls back only when the checked state actually changes, so the mirrored calls stop
        // after one round instead of looping. Each branch also swaps the underline views and bold
        // text and shows the matching fragment.
        switch (compoundButton.getId()) {
            case R.id.cb_Note_Comment:
                cb_Note_Zan.setChecked(!b);
                lineZan.setVisibility(b ? View.GONE : View.VISIBLE);
                lineComment.setVisibility(b ? View.VISIBLE : View.GONE);

                cb_Note_Comment.getPaint().setFakeBoldText(b);
                cb_Note_Zan.getPaint().setFakeBoldText(!b);

                cb_GoneNote_Comment.setChecked(b);
                cb_GoneNote_Zan.setChecked(!b);
                lineGoneZan.setVisibility(b ? View.GONE : View.VISIBLE);
                lineGoneComment.setVisibility(b ? View.VISIBLE : View.GONE);

                cb_GoneNote_Comment.getPaint().setFakeBoldText(b);
                cb_GoneNote_Zan.getPaint().setFakeBoldText(!b);
                changeTab(b ? 0 : 1);
                break;
            case R.id.cb_GoneNote_Comment:
                cb_GoneNote_Zan.setChecked(!b);
                lineGoneZan.setVisibility(b ? View.GONE : View.VISIBLE);
                lineGoneComment.setVisibility(b ? View.VISIBLE : View.GONE);

                cb_GoneNote_Comment.getPaint().setFakeBoldText(b);
                cb_GoneNote_Zan.getPaint().setFakeBoldText(!b);

                cb_Note_Comment.setChecked(b);
                cb_Note_Zan.setChecked(!b);
                lineZan.setVisibility(b ? View.GONE : View.VISIBLE);
                lineComment.setVisibility(b ? View.VISIBLE : View.GONE);

                cb_Note_Comment.getPaint().setFakeBoldText(b);
                cb_Note_Zan.getPaint().setFakeBoldText(!b);
                changeTab(b ? 0 : 1);
                break;
            // The like branches always show the like underline, hide the comment underline and
            // switch to tab 1 whatever b is. Only the checked states and the bold text follow b.
            case R.id.cb_Note_Zan:
                cb_Note_Comment.setChecked(!b);
                lineZan.setVisibility(View.VISIBLE);
                lineComment.setVisibility(View.GONE);

                cb_Note_Comment.getPaint().setFakeBoldText(!b);
                cb_Note_Zan.getPaint().setFakeBoldText(b);

                cb_GoneNote_Zan.setChecked(b);
                cb_GoneNote_Comment.setChecked(!b);
                lineGoneZan.setVisibility(View.VISIBLE);
                lineGoneComment.setVisibility(View.GONE);

                cb_GoneNote_Comment.getPaint().setFakeBoldText(!b);
                cb_GoneNote_Zan.getPaint().setFakeBoldText(b);
                changeTab(1);
                break;
            case R.id.cb_GoneNote_Zan:
                cb_GoneNote_Comment.setChecked(!b);
                lineGoneZan.setVisibility(View.VISIBLE);
                lineGoneComment.setVisibility(View.GONE);

                cb_GoneNote_Comment.getPaint().setFakeBoldText(!b);
                cb_GoneNote_Zan.getPaint().setFakeBoldText(b);

                cb_Note_Zan.setChecked(b);
                cb_Note_Comment.setChecked(!b);
                lineZan.setVisibility(View.VISIBLE);
                lineComment.setVisibility(View.GONE);

                cb_Note_Comment.getPaint().setFakeBoldText(!b);
                cb_Note_Zan.getPaint().setFakeBoldText(b);
                changeTab(1);
                break;
        }
    }

}
