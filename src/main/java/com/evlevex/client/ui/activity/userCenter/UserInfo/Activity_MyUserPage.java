/*
 * Shows the signed-in user's profile header, filled from the cached UserComm.userInfo, above a
 * paged list of their lesson notes that can be liked, shared, edited, deleted or opened. The
 * paging helper asks for each page through onRefreshLoad, which sends Request_myLessonsNote.
 * onResponseOk then branches on the request type id: it appends a page, updates the one row that
 * was liked, or reloads the whole list after a delete or an edit. The share, note-menu and edit
 * popups are created on first use and reused afterwards. Two event-bus subscribers reload the
 * header on status 10 and the list on code 311.
 */
package com.evlevex.client.ui.activity.userCenter.UserInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.Adapter_MyNoteList;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.Entity_Note;
import com.evlevex.client.model.teacher.Entity_NoteList;
import com.evlevex.client.request.teacher.note.Request_addNotes;
import com.evlevex.client.request.teacher.note.Request_delNotes;
import com.evlevex.client.request.teacher.note.Request_lessonsNoteZan;
import com.evlevex.client.request.userInfo.Request_myLessonsNote;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_NoteDetail;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.Activity_MyAttentionList;
import com.evlevex.client.ui.activity.userCenter.Activity_MyFansList;
import com.evlevex.client.ui.popwindow.PopWindowForShareOld;
import com.evlevex.client.ui.popwindow.class_detail.PopWindowForAddNoteV3;
import com.evlevex.client.ui.popwindow.class_detail.PopWindowForNoteMenu;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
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

import org.greenrobot.eventbus.Subscribe;

/**
 * 个人中心主页
 */
public class Activity_MyUserPage extends BaseActivity implements OnToolBarListener, OnRefreshViewLintener, OnRItemClick {

    @ViewInject(R.id.tv_RightBtn)
    public TextView tv_RightBtn;//编辑

    @ViewInject(R.id.tv_NickName)
    public TextView tv_NickName;

    @ViewInject(R.id.tv_Desc)
    public TextView tv_Desc;

    //关注人数
    @ViewInject(R.id.tv_AttentionNum)
    public TextView tv_AttentionNum;

    //粉丝人数
    @ViewInject(R.id.tv_FanNum)
    public TextView tv_FanNum;

    //学号
    @ViewInject(R.id.tv_EduNo)
    public TextView tv_EduNo;

    //笔记数

    @ViewInject(R.id.tv_MyNoteNum)
    public TextView tv_MyNoteNum;

    @ViewInject(R.id.tv_NoteNum)
    public TextView tv_NoteNum;

    @ViewInject(R.id.tv_NoteNumStr)
    public TextView tv_NoteNumStr;

    @ViewInject(R.id.iv_UserHead)
    public MyCircleImageView iv_UserHead;

    @ViewInject(R.id.ll_Note)
    public LinearLayout ll_Note;

    @ViewInject(R.id.rv_NoteList)
    public MyRecyclerView rv_NoteList;

    @ViewInject(R.id.myXRefreshView)
    public MyXRefreshView myXRefreshView;

    @ViewInject(R.id.top_bar)
    public ToolCommBar topBar;

    /**
     * Holds the paging state for adapterMyNoteList. It is built in DataInit, and onBind
     * dereferences it, so DataInit must have run first.
     */
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;
    protected Adapter_MyNoteList adapterMyNoteList;

    /**
     * Created on the first edit in showAlertNotePop, so the addNotes response checks it for null
     * before dismissing it.
     */
    protected PopWindowForAddNoteV3 popWindowForAddNoteV3;//笔记添加弹窗

    /**
     * Its edit/delete listener is bound only once, when it is created. Each tap on a row's "more"
     * button hands it that row's note again.
     */
    protected PopWindowForNoteMenu popWindowForNoteMenu;//笔记操作菜单
    protected PopWindowForShareOld popWindowForShareOld;//分享弹窗

    /**
     * Starts Activity_MyNewInfoPage, not this class, with the current user's uid under the "uid"
     * extra. A null context does nothing, and the transition animation is applied only when the
     * context is an Activity.
     */
    public static void open(Context context) {
        if (context != null) {
            Intent i = new Intent(context, Activity_MyNewInfoPage.class);
            i.putExtra("uid", UserComm.getUid());
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivity(i);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_user_page;
    }

    @Override
    protected void DataInit() {
        super.DataInit();

        tv_RightBtn.setText("编辑");
        // Nothing else in this class sets ll_Note visible again.
        ll_Note.setVisibility(View.GONE);
        // Change animations are turned off on the next line so that notifyItemChanged after a like
        // redraws the row without a cross-fade.
        rv_NoteList.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) rv_NoteList.getItemAnimator()).setSupportsChangeAnimations(false);

        rv_NoteList.setLayoutManager(new LinearLayoutManager(this));
        adapterMyNoteList = new Adapter_MyNoteList(this, new ArrayList<>());
        rv_NoteList.setAdapter(adapterMyNoteList);

        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(myXRefreshView, this, adapterMyNoteList);
    }

    @Override
    protected void onBind() {
        super.onBind();

        topBar.setOnToolBarListener(this);
        adapterMyNoteList.setRClick(this);

        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        // The listener is registered first so that the load started here can reach onRefreshLoad
        // in this activity.
        gcXRefreshViewUtil.startRefresh();

        // The header is filled from cached data only; no request is sent for it.
        initUserPage();

    }

    @ClickEvent({R.id.tv_RightBtn, R.id.l_Fans, R.id.ll_Attention})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_RightBtn:
                Activity_EditMyUserPage.open(this);
                break;
            //关注列表
            case R.id.ll_Attention: {
                Activity_MyAttentionList.open(this, UserComm.getUid());
                break;
            }
            case R.id.l_Fans: {
                Activity_MyFansList.open(this, UserComm.getUid());
                break;
            }
        }

    }

    /**
     * page_no comes straight from the paging helper through onRefreshLoad.
     */
    private void getMyLessonsNoteReq(int page_no) {
        Request_myLessonsNote request_myLessonsNote = new Request_myLessonsNote(page_no);

        SendRequest(request_myLessonsNote);
    }


    /**
     * The tapped row's note travels in request.tag so the response can update that note alone
     * without reloading the list.
     */
    protected void lessonsNoteZanReq(String note_id, int index) {

        Request_lessonsNoteZan request = new Request_lessonsNoteZan(note_id);
        request.tag = adapterMyNoteList.getItem(index);
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }


    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        // The loading dialog is dismissed for every response type, including list pages that never
        // showed it.
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(response);

        switch (response.getRequestTypeId()) {
            //获取笔记列表
            case RequestInfo.mRequestType.myLessonsNote:

                if (response_comm.succeed()) {
                    Entity_NoteList entity_noteList = response_comm.getDataToObj(Entity_NoteList.class);
                    if (entity_noteList != null) {

                        // Both the rows and the whole page entity are given to the helper, which
                        // appends them to the adapter.
                        gcXRefreshViewUtil.addList(entity_noteList.getDataset(), entity_noteList);
                        // The count comes from the server's total, not from the rows loaded so
                        // far; for example, a total of 12 shows "笔记(12)" even while only the first
                        // page is listed.
                        tv_MyNoteNum.setText("笔记(" + entity_noteList.getTotal() + ")");

                    }
                } else {
                    Toa(response_comm.getErrMsg());
                }
                // These run after both success and failure, so the refresh indicator stops even
                // when the server reports an error.
                gcXRefreshViewUtil.completeRefresh();
                gcXRefreshViewUtil.setEmptyStr();
                break;

            //点赞
            case RequestInfo.mRequestType.lessonsNoteZan: {
                // The server message is toasted whether the like succeeded or not.
                Toa(response_comm.getErrMsg());
                if (response_comm.succeed()) {
                    // The tag is the note tapped; if the list reloaded in between, it is no longer
                    // listed and the reloaded rows are left as loaded.
                    int index = adapterMyNoteList.getList().indexOf(response.requestTag);
                    if (index < 0)
                        break;
                    // Only the stored note is changed and only its row is redrawn; no reload is
                    // made.
                    adapterMyNoteList.getItem(index).changeZan();

                    adapterMyNoteList.notifyItemChanged(index);
                }
                break;
            }
            case RequestInfo.mRequestType.lessonsNoteDel: {//删除

                // A successful delete reloads the list instead of removing the row locally, which
                // also keeps the total in the title current.
                Toa(response_comm.getErrMsg());
                if (response_comm.succeed()) {
                    gcXRefreshViewUtil.startRefresh();
                }
                break;
            }

            //编辑笔记
            case RequestInfo.mRequestType.addNotes:
                Toa(response_comm.getErrMsg());
                // The popup is dismissed only on success, so after a failed edit it stays open
                // with the text the user typed.
                if (response_comm.succeed()) {
                    gcXRefreshViewUtil.startRefresh();
                    if (popWindowForAddNoteV3 != null) {
                        popWindowForAddNoteV3.dismiss();
                    }
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        // Network errors are toasted, and the dialog is closed here because onResponseOk does not
        // run for them.
        Toa(response.getErrorMsg());
        showAndDismissLoadDialog(false);

    }

    /***
     * 初始化用户信息
     */
    private void initUserPage() {
        // Reads UserComm.userInfo without checking the login state. The counts are turned into
        // text with + "".
        AppUtil.setImgByUrl(iv_UserHead, UserComm.userInfo.getHead_pic_id_exp());
        tv_NickName.setText(UserComm.userInfo.getNickname());
        tv_Desc.setText(UserComm.userInfo.getIntro());
        tv_AttentionNum.setText(UserComm.userInfo.getAttention_nums() + "");
        tv_FanNum.setText(UserComm.userInfo.getFans_nums() + "");
        tv_EduNo.setText("学号：" + UserComm.userInfo.getNumber());

    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }


    @Override
    public void onRightEvent(View view, ToolBarType type) {

    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode mode, int pageNo, int pageRows) {
        // Only the page number is sent; mode and pageRows are not passed on.
        getMyLessonsNoteReq(pageNo);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> parent, View view, int position) {
        // The click is routed by the id of the child view tapped in the row; any other id, such as
        // the row itself, opens the note detail.
        switch (view.getId()) {
            //点赞
            case R.id.tv_MyNoteZanListNum: {
                // The position goes along so that lessonsNoteZanReq can tag the request with that
                // row's note.
                lessonsNoteZanReq(adapterMyNoteList.getItem(position).getId(), position);
                break;
            }
            case R.id.tv_ShareNote: {
                if (popWindowForShareOld == null) {
                    popWindowForShareOld = new PopWindowForShareOld(this);
                }
                popWindowForShareOld.show();
                popWindowForShareOld.setShareInfo(adapterMyNoteList.getItem(position).getShare_info());

                break;
            }
            case R.id.iv_NoteMore: {
                if (popWindowForNoteMenu == null) {
                    popWindowForNoteMenu = new PopWindowForNoteMenu(this, true);
                    // The listener reads the note from the popup rather than from position, so it
                    // acts on whichever note the menu was last shown for.
                    popWindowForNoteMenu.setOnNoteMenuListener(new PopWindowForNoteMenu.OnNoteMenuListener() {
                        @Override
                        public void onNoteMenu(PopWindowForNoteMenu popWindowForAddSearch, boolean isEdit) {
                            if (isEdit) {
                                showAlertNotePop(popWindowForAddSearch.getEntityNote());
                            } else {
                                delNotesReq(popWindowForAddSearch.getEntityNote().getId());
                            }

                        }
                    });
                }
                popWindowForNoteMenu.show();
                // Hands the popup this row's note and share info on every tap, which the single
                // listener above relies on.
                popWindowForNoteMenu.setShareInfo(adapterMyNoteList.getItem(position).getShare_info(), adapterMyNoteList.getItem(position));


                break;
            }

            case R.id.ll_NoteClass:

                Activity_ClassDetailV3.open(this, adapterMyNoteList.getItem(position).getLessons_id());
                break;
            default: {
                Activity_NoteDetail.open(this, adapterMyNoteList.getItem(position).getId(), false);
                break;
            }

        }
    }

    @Subscribe
    public void eventBus(EventUpdate eventUpdate) {
        if (eventUpdate != null) {
            switch (eventUpdate.getStatus()) {
                case 10: {
                    initUserPage();
                    break;
                }
            }
        }
    }


    @Subscribe
    public void eventBus(Event_LSYJ event_lsyj) {
        if (event_lsyj != null) {
            switch (event_lsyj.getCode()) {
                case 311: {
                    gcXRefreshViewUtil.startRefresh();

                    break;
                }
            }
        }
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }


    /**
     * The listener is bound once and always edits the note currently set on the popup. A null note
     * also clears the popup's fields before it is shown.
     */
    protected void showAlertNotePop(Entity_Note entity_note) {
        if (popWindowForAddNoteV3 == null) {

            popWindowForAddNoteV3 = new PopWindowForAddNoteV3(this);
            popWindowForAddNoteV3.setOnAddNoteListener(new PopWindowForAddNoteV3.OnAddNoteListener() {
                @Override
                public void onAddNote(PopWindowForAddNoteV3 popWindowForAddNote, String lesson_id, String content, int type, int cut_type, String chapter_id, String images_ids) {
                    // The popup's type value is passed on as the request's status; the other
                    // callback arguments are not used.
                    editNoteReq(popWindowForAddNote.getEntity_note(), content, type);
                }
            });

        }
        popWindowForAddNoteV3.setEntity_note(entity_note);
        if (entity_note == null) {
            popWindowForAddNoteV3.clearData();
        }
        popWindowForAddNoteV3.showAndMiss();
    }

    /***
     * 删除笔记
     *
     * @param noteId
     */
    protected void delNotesReq(String noteId) {

        Request_delNotes request_delNotes = new Request_delNotes(noteId);
        showAndDismissLoadDialog(true);
        SendRequest(request_delNotes);
    }


    /**
     * 编辑笔记
     *
     * @param content
     */
    protected void editNoteReq(Entity_Note note, String content, int status) {

        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }

        Request_addNotes request_addNotes = new Request_addNotes(note.getLessons_id(), note.getChapter_id(), note.getId(), content);
        request_addNotes.cut_type = note.getCut_type();

        request_addNotes.type = status;
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(request_addNotes);

    }
}
