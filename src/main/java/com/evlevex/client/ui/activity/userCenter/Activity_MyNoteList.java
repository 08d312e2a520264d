/*
 * Shows a paged, pull-to-refresh list of notes for the user whose id arrives in the "userId"
 * intent extra, and lets the viewer like, share, edit or delete them. DataInit builds the adapter
 * and the paging helper, and onBind wires the listeners before the first refresh starts. Each load
 * then runs from the helper's onRefreshLoad into getMyLessonsNoteReq and SendRequest. Every answer
 * arrives in onResponseOk and is routed by request type id. A successful edit or delete, or an
 * EventBus event with code 311, reloads the whole list rather than patching rows, while a like
 * patches only the matching rows. isMySelf is fixed once in DataInit and decides both the request
 * type and how the note menu is built.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.evlevex.client.ui.popwindow.PopWindowForShareOld;
import com.evlevex.client.ui.popwindow.class_detail.PopWindowForAddNoteV3;
import com.evlevex.client.ui.popwindow.class_detail.PopWindowForNoteMenu;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/*
 * 我的笔记
 *
 */
public class Activity_MyNoteList extends BaseActivity implements OnToolBarListener, View.OnClickListener, OnRefreshViewLintener, OnRItemClick
{
    @ViewInject(2131298170)
    public ToolCommBar topBar;


    @ViewInject(R.id.rv_CompanyList)
    public RecyclerView rv_CompanyList;

    @ViewInject(R.id.mxrv_CompanyList)
    public MyXRefreshView mxrv_CompanyList;

    /**
     * Paging helper that owns the current page, calls onRefreshLoad with it and receives each page
     * through addList; it is built over adapterMyNoteList, so loaded notes land in that adapter.
     */
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;
    protected Adapter_MyNoteList adapterMyNoteList;
    /**
     * The popups are created on first use and then reused, so each listener is attached only once
     * for the life of the activity.
     */
    protected PopWindowForNoteMenu popWindowForNoteMenu;
    protected PopWindowForAddNoteV3 popWindowForAddNoteV3;

    protected PopWindowForShareOld popWindowForShareOld;
    /**
     * Read from the intent in DataInit; both open methods below always put this extra.
     */
    protected String userId;
    /**
     * True only when a user is logged in and that user's uid equals userId; it is not recomputed
     * if the login changes while the screen is open.
     */
    protected boolean isMySelf;

    /**
     * Opens the list for any user id and does no login check, so the viewer may end up with
     * isMySelf false.
     */
    public static void open(Context context, String uid) {
        Intent intent = new Intent(context, Activity_MyNoteList.class);
        intent.putExtra("userId", uid);
        context.startActivity(intent);
    }

    /**
     * Opens the logged-in user's own notes; a null context does nothing, and the animation is only
     * set when the context is an Activity, since setActivityAnimation takes one.
     */
    public static void openByNewTask(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_MyNoteList.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            // FLAG_ACTIVITY_NEW_TASK is what lets startActivity work when the caller is not an
            // Activity context, such as an application or service context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("userId", UserComm.getUid());
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_companynewslist;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        userId = getIntent().getStringExtra("userId");
        // IsOnLine is checked first, so getUid is only compared when someone is logged in.
        isMySelf = UserComm.IsOnLine() && UserComm.getUid().equals(userId);
        topBar.setTitle("笔记");
        rv_CompanyList.setLayoutManager(new LinearLayoutManager(this));
        adapterMyNoteList = new Adapter_MyNoteList(this, new ArrayList<Entity_Note>());
        rv_CompanyList.setAdapter(adapterMyNoteList);
        ((SimpleItemAnimator) rv_CompanyList.getItemAnimator()).setSupportsChangeAnimations(false);
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(mxrv_CompanyList, this, adapterMyNoteList);
        gcXRefreshViewUtil.initEmptyView(this);
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        adapterMyNoteList.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        // Started last, after the refresh listener is set, so the first onRefreshLoad reaches this
        // activity.
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onLeftEvent(View view)
    {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType){
    }

    /**
     * The page number comes straight from the helper's curPage; only the uid and, for other users,
     * the type are added.
     */
    private void getMyLessonsNoteReq(int page) {
        Request_myLessonsNote request = new Request_myLessonsNote(page);
        request.uid = userId;
        // another user's notes are requested with type 1
        if (!isMySelf) {
            request.type = 1;
        }
        SendRequest(request);
    }

    /**
     * The note id is carried as the request tag so the response can update that same note.
     */
    protected void lessonsNoteZanReq(String note_id, int position) {
        Request_lessonsNoteZan request = new Request_lessonsNoteZan(note_id);
        request.tag = note_id;
        // The loading dialog shown here is closed in onResponseOk or onResponseError, whichever
        // answers.
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }

    @Override
    public void onResponseOk(BaseHttpResponse httpResponse)
    {
        super.onResponseOk(httpResponse);
        // Dismissed for every response type, including list loads that never showed it.
        showAndDismissLoadDialog(false);
        Response_Comm response = new Response_Comm(httpResponse);
        switch (httpResponse.getRequestTypeId()) {
            // Edit result: the server message is shown either way; only on success is the list
            // reloaded and the edit popup closed, so on failure the popup stays open with its
            // text.
            case RequestInfo.mRequestType.addNotes:
                Toa(response.getErrMsg());
                if (response.succeed()) {
                    gcXRefreshViewUtil.startRefresh();
                    if (popWindowForAddNoteV3 != null) {
                        popWindowForAddNoteV3.dismiss();
                    }
                }
                break;
            // Like toggle result: the server's count and like state replace the values of the note
            // whose id is the tag, wherever it sits in the list by then.
            case RequestInfo.mRequestType.lessonsNoteZan:
                Toa(response.getErrMsg());
                if (response.succeed()) {
                    int zanNum = response.getResultsByInt("zan_nums");
                    int is_zan = response.getResultsByInt("type");
                    // The loop does not stop at the first match, so every row whose id equals the
                    // tag is updated and redrawn.
                    for (int tag = 0; tag < adapterMyNoteList.getItemCount(); tag++) {
                        if (adapterMyNoteList.getItem(tag).getId().equals(httpResponse.requestTag)) {
                            adapterMyNoteList.getItem(tag).setIs_zan(is_zan);
                            adapterMyNoteList.getItem(tag).setZan_nums(zanNum);
                            adapterMyNoteList.notifyItemChanged(tag);
                        }
                    }
                }
                break;
            // List page: the whole Entity_NoteList is passed as the page info. The refresh is
            // completed and the empty text set on both success and failure, so the indicator
            // always stops; a null data object adds nothing.
            case RequestInfo.mRequestType.myLessonsNote:
                if (response.succeed()) {
                    Entity_NoteList data = response.getDataToObj(Entity_NoteList.class);
                    if (data != null) {
                        gcXRefreshViewUtil.addList(data.getDataset(), data);
                    }
                } else {
                    Toa(response.getErrMsg());
                }
                gcXRefreshViewUtil.completeRefresh();
                gcXRefreshViewUtil.setEmptyStr();
                break;
            // Delete result: on success the list is reloaded from the server instead of removing
            // the row locally.
            case RequestInfo.mRequestType.lessonsNoteDel:
                Toa(response.getErrMsg());
                if (response.succeed()) {
                    gcXRefreshViewUtil.startRefresh();
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse httpResponse)
    {
        // Any failed request, whether list, like, edit or delete, ends the refresh and switches
        // the empty view to its error text.
        super.onResponseError(httpResponse);
        showAndDismissLoadDialog(false);
        Toa(httpResponse.getErrorMsg());
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setErrorStr();
    }

    @Override
    public void onClick(View v)
    {
        // Every click routed to this listener starts a new refresh through the helper.
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onRefreshLoad(XRefreshView view, GcXRefreshMode mode, int curPage, int currentPageSize) {
        getMyLessonsNoteReq(curPage);
    }

    /**
     * Dispatches on the id of the tapped child view; poistion is the adapter row of the note that
     * was tapped.
     */
    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseRecycleAdapter, View view, final int poistion)
    {
        switch (view.getId())
        {
            case R.id.ll_NoteClass://课程详情
                Activity_ClassDetailV3.open(this, adapterMyNoteList.getItem(poistion).getLessons_id());
                break;
            case R.id.tv_MyNoteZanListNum://点赞
                lessonsNoteZanReq(adapterMyNoteList.getItem(poistion).getId(), poistion);
                break;
            case R.id.iv_NoteMore:
                // The menu and its listener are built only on the first tap. A position captured
                // here would stay that of the first tap, so the callback reads the note back from
                // the popup instead.
                if (popWindowForNoteMenu == null) {
                    popWindowForNoteMenu = new PopWindowForNoteMenu(this, isMySelf);
                    popWindowForNoteMenu.setOnNoteMenuListener(new PopWindowForNoteMenu.OnNoteMenuListener() {
                        @Override
                        public void onNoteMenu(PopWindowForNoteMenu popWindow, boolean isEdit) {
                            if (isEdit) {
                                showAlertNotePop(popWindow.getEntityNote());
                            } else {
                                delNotesReq(popWindow.getEntityNote().getId());
                            }
                        }
                    });
                }
                popWindowForNoteMenu.show();
                // Hands the tapped note to the popup on every open; this is the note the menu
                // callback edits or deletes.
                popWindowForNoteMenu.setShareInfo(adapterMyNoteList.getItem(poistion).getShare_info(), adapterMyNoteList.getItem(poistion));
                break;
            case R.id.tv_ShareNote:
                if (popWindowForShareOld == null)
                    popWindowForShareOld = new PopWindowForShareOld(this);
                popWindowForShareOld.show();
                popWindowForShareOld.setShareInfo(adapterMyNoteList.getItem(poistion).getShare_info());
                break;
            // Any other view id, including the row itself, opens the note detail screen for that
            // note's id.
            default://item 点击事件
                Activity_NoteDetail.open(this, adapterMyNoteList.getItem(poistion).getId(), false);
                break;
        }
    }

    /**
     * Reuses one edit popup and gives it the note on every call; a null note also clears the
     * popup's fields, which gives an empty form.
     */
    protected void showAlertNotePop(Entity_Note entity_note) {
        if (popWindowForAddNoteV3 == null) {
            popWindowForAddNoteV3 = new PopWindowForAddNoteV3(this);
            popWindowForAddNoteV3.setOnAddNoteListener(new PopWindowForAddNoteV3.OnAddNoteListener() {
                @Override
                public void onAddNote(PopWindowForAddNoteV3 popWindow, String title, String content, int typeId, int position, String strImgs, String chapters_id) {
                    // Of the callback values only content and typeId are used; the lesson, chapter
                    // and note ids come from the note the popup holds.
                    editNoteReq(popWindow.getEntity_note(), content, typeId);
                }
            });
        }
        popWindowForAddNoteV3.setEntity_note(entity_note);
        if (entity_note == null) {
            popWindowForAddNoteV3.clearData();
        }
        popWindowForAddNoteV3.showAndMiss();
    }

    protected void delNotesReq(String note_id) {
        Request_delNotes request = new Request_delNotes(note_id);
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }

    /**
     * When no one is logged in this opens login and sends nothing. Otherwise the request carries
     * the existing note's lesson, chapter and note ids with the new text, plus the note's cut_type
     * and the chosen type.
     */
    protected void editNoteReq(Entity_Note entity_note, String inhaleText, int i) {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        Request_addNotes request = new Request_addNotes(entity_note.getLessons_id(), entity_note.getChapter_id(), entity_note.getId(), inhaleText);
        request.cut_type = entity_note.getCut_type();
        request.type = i;
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(request);
    }

    @Subscribe
    public void eventBus(Event_LSYJ event) {
        if (event == null) {
            return;
        }
        // Only events with code 311 reload the list; events with any other code, and null events,
        // are ignored.
        if (event.getCode() == 311) {
            gcXRefreshViewUtil.startRefresh();
        }
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }
}
