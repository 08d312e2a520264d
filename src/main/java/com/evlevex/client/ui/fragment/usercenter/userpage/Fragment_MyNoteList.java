/*
 * Shows a paged list of one user's notes and lets the viewer edit, delete, like or share them.
 * newInstance stores the user id in the arguments, DataInit reads it and sets up the RecyclerView
 * and the paging helper, and onBind starts the first refresh. The helper calls onRefreshLoad for
 * each page, and that sends the list request. Every network reply comes back through onResponseOk,
 * which switches on the request type. Pages are appended to the list, a successful delete or edit
 * reloads the whole list, and a like updates its one row in place. An event bus message with code
 * 311 also reloads the list.
 */
package com.evlevex.client.ui.fragment.usercenter.userpage;

import android.os.Bundle;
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
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class Fragment_MyNoteList extends BaseFragment implements OnRItemClick, View.OnClickListener, OnRefreshViewLintener {

    @ViewInject(R.id.rv_List)
    public RecyclerView rv_List;
    @ViewInject(R.id.mxrv_List)
    public MyXRefreshView mxrv_List;

    /**
     * The three popups are built the first time they are needed and then reused for every later
     * click.
     */
    protected PopWindowForNoteMenu popWindowForNoteMenu;
    protected PopWindowForAddNoteV3 popWindowForAddNoteV3;
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;
    protected Adapter_MyNoteList adapterMyNoteList;
    protected PopWindowForShareOld popWindowForShareOld;

    /**
     * True only when someone is logged in and their uid equals the viewed userId. It decides
     * whether the list request gets type 1, and it is fixed into the note menu when that menu is
     * created.
     */
    protected boolean isMySelf;
    protected String userId;

    /**
     * Put the user id in the fragment arguments so that DataInit can read it back, including after
     * Android re-creates the fragment.
     */
    public static Fragment_MyNoteList newInstance(String userId) {
        Fragment_MyNoteList fragment = new Fragment_MyNoteList();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // getArguments() is only non-null when the fragment was built through newInstance, so any
        // other way of creating it fails here.
        userId = getArguments().getString("userId");
        // Thanks to the short-circuit, the uid is compared only when someone is logged in. A null
        // userId can never match.
        isMySelf = UserComm.IsOnLine() && UserComm.getUid().equals(userId);

        rv_List.setLayoutManager(new LinearLayoutManager(getContext()));
        adapterMyNoteList = new Adapter_MyNoteList(getContext(), new ArrayList<>());
        rv_List.setAdapter(adapterMyNoteList);
        ((SimpleItemAnimator) rv_List.getItemAnimator()).setSupportsChangeAnimations(false);

        // The helper owns paging for this adapter. The fragment is passed as the empty view's
        // click listener, so tapping the empty or error view runs onClick and retries.
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(mxrv_List, getContext(), adapterMyNoteList);
        gcXRefreshViewUtil.initEmptyView(this);
    }

    @Override
    public void onBind() {
        super.onBind();
        adapterMyNoteList.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        // Set the listener before starting the refresh, so the load that the refresh asks for
        // reaches onRefreshLoad.
        gcXRefreshViewUtil.startRefresh();
    }

    /**
     * Always asks for the viewed user's notes. Type 1 is set only when viewing someone else; for
     * your own notes the request keeps its default type.
     */
    private void getMyLessonsNoteReq(int pageNum) {
        Request_myLessonsNote request_myLessonsNote = new Request_myLessonsNote(pageNum);
        request_myLessonsNote.uid = userId;
        if (!isMySelf) {
            request_myLessonsNote.type = 1;
        }
        SendRequest(request_myLessonsNote);
    }

    protected void lessonsNoteZanReq(String id, int itemPostion) {
        Request_lessonsNoteZan request_lessonsNoteZan = new Request_lessonsNoteZan(id);
        // The note id rides along as the request tag, so the response can find that same note
        // even if the list has changed.
        request_lessonsNoteZan.tag = id;
        // Each request that opens this dialog relies on onResponseOk or onResponseError to close
        // it.
        showAndDismissLoadDialog(true);
        SendRequest(request_lessonsNoteZan);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        // Hide the loading dialog for every kind of reply, whether or not that request showed it.
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm(response);
        switch (response.getRequestTypeId()) {

            // note list
            case RequestInfo.mRequestType.myLessonsNote:
                if (responseComm.succeed()) {
                    Entity_NoteList noteList = responseComm.getDataToObj(Entity_NoteList.class);
                    if (noteList != null) {
                        // If the data cannot be parsed into a list object, nothing is added, but
                        // the refresh below is still completed.
                        gcXRefreshViewUtil.addList(noteList.getDataset(), noteList);
                    }
                } else {
                    Toa(responseComm.getErrMsg());
                }
                // This runs on success and on failure, so the pull-to-refresh indicator always
                // stops and the empty text is set.
                gcXRefreshViewUtil.completeRefresh();
                gcXRefreshViewUtil.setEmptyStr();
                break;
            // delete note
            case RequestInfo.mRequestType.lessonsNoteDel:
                // The server message is shown as a toast whether the delete worked or not.
                Toa(responseComm.getErrMsg());
                if (responseComm.succeed())
                    gcXRefreshViewUtil.startRefresh();
                break;
            // edit note
            case RequestInfo.mRequestType.addNotes:
                Toa(responseComm.getErrMsg());
                if (responseComm.succeed()){
                    gcXRefreshViewUtil.startRefresh();
                    // The edit popup closes only when the edit succeeds, so after a failure the
                    // typed text stays there for another try.
                    if(popWindowForAddNoteV3!=null)popWindowForAddNoteV3.dismiss();

                }
                break;
            // like note
            case RequestInfo.mRequestType.lessonsNoteZan:
                Toa(responseComm.getErrMsg());
                if (responseComm.succeed()) {
                    // The response gives the new like count and the new like state, which is
                    // stored as the note's is_zan.
                    int count = responseComm.getResultsByInt("zan_nums");
                    int type = responseComm.getResultsByInt("type");

                    // The note is looked up by id in the current list; if it is no longer there,
                    // nothing is updated.
                    String noteId = (String) response.requestTag;
                    for (int itemPostion = 0; itemPostion < adapterMyNoteList.getItemCount(); itemPostion++) {
                        if (noteId != null && noteId.equals(adapterMyNoteList.getItem(itemPostion).getId())) {
                            adapterMyNoteList.getItem(itemPostion).setIs_zan(type);
                            adapterMyNoteList.getItem(itemPostion).setZan_nums(count);
                            adapterMyNoteList.notifyItemChanged(itemPostion);
                            break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setErrorStr();
    }

    @Override
    public void onClick(View v) {
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onRefreshLoad(XRefreshView refreshView, GcXRefreshMode status, int pageNum, int limit) {
        getMyLessonsNoteReq(pageNum);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View v, int position) {

        switch (v.getId()) {

            case R.id.iv_NoteMore:
                // The menu and its listener are built once, so the listener cannot rely on a click
                // position. It reads the note back from the popup instead.
                if (popWindowForNoteMenu == null) {
                    popWindowForNoteMenu = new PopWindowForNoteMenu(getFragmentActivity(), isMySelf);
                    popWindowForNoteMenu.setOnNoteMenuListener(new PopWindowForNoteMenu.OnNoteMenuListener() {
                        @Override
                        public void onNoteMenu(PopWindowForNoteMenu popupWindow, boolean isEdit) {

                            if (isEdit)
                                showAlertNotePop(popupWindow.getEntityNote());
                            else
                                delNotesReq(popupWindow.getEntityNote().getId());

                        }
                    });
                }

                popWindowForNoteMenu.show();
                // The clicked row's share info and note are handed to the menu after it is shown.
                popWindowForNoteMenu.setShareInfo(adapterMyNoteList.getItem(position).getShare_info(),adapterMyNoteList.getItem(position));
                break;
            case R.id.ll_NoteClass:
                Activity_ClassDetailV3.open(getContext(), adapterMyNoteList.getItem(position).getLessons_id());
                break;
            case R.id.tv_MyNoteZanListNum:
                // The note id goes with the request, so the reply updates the row by id rather
                // than by this position.
                lessonsNoteZanReq(adapterMyNoteList.getItem(position).getId(),position);
                break;

            case R.id.tv_ShareNote:
                if (popWindowForShareOld == null) {
                    popWindowForShareOld = new PopWindowForShareOld(getFragmentActivity());
                }
                popWindowForShareOld.show();
                popWindowForShareOld.setShareInfo(adapterMyNoteList.getItem(position).getShare_info());


                break;

            default:
                Activity_NoteDetail.open(getContext(), adapterMyNoteList.getItem(position).getId(), false);
                break;
        }

    }

    protected void showAlertNotePop(Entity_Note note) {
        if (popWindowForAddNoteV3 == null) {
            // The add-note popup is reused here for editing. Its callback ignores the title,
            // alignment and tags and sends only the content and border type.
            popWindowForAddNoteV3 = new PopWindowForAddNoteV3(getFragmentActivity());
            popWindowForAddNoteV3.setOnAddNoteListener(new PopWindowForAddNoteV3.OnAddNoteListener() {
                @Override
                public void onAddNote(PopWindowForAddNoteV3 pop, String noteTitle, String noteContent, int borderType, int align_type, String tag1, String tag2) {

                    // Uses the note that was last stored in the popup by setEntity_note below, not
                    // one captured when the listener was created.
                    editNoteReq(pop.getEntity_note(), noteContent, borderType);
                }
            });
        }

        popWindowForAddNoteV3.setEntity_note(note);
        // A null note means no note is being edited, so the popup's fields are cleared.
        if (note == null)
            popWindowForAddNoteV3.clearData();
        popWindowForAddNoteV3.showAndMiss();
    }

    protected void delNotesReq(String id) {
        Request_delNotes request_delNotes = new Request_delNotes(id);
        showAndDismissLoadDialog(true);
        SendRequest(request_delNotes);
    }

    protected void editNoteReq(Entity_Note edit_note, String noteContent, int borderType) {
        // When no one is logged in, open the login screen and send nothing.
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(getContext());
            return;
        }

        // The request carries the existing note's lesson, chapter and note ids together with the
        // new content. The cut type is copied from the note, and the chosen border is sent as
        // type.
        Request_addNotes request_addNotes = new Request_addNotes(edit_note.getLessons_id(), edit_note.getChapter_id(), edit_note.getId(), noteContent);
        request_addNotes.cut_type =edit_note.getCut_type();
        request_addNotes.type = borderType;

        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(request_addNotes);
    }

    @Subscribe
    public void eventBus(Event_LSYJ event_lsyj) {
        // Only code 311 has an effect: it reloads the list. Every other code and a null event are
        // ignored.
        if (event_lsyj == null) return;
        switch (event_lsyj.getCode()) {
            case 311:
                gcXRefreshViewUtil.startRefresh();
                break;
        }
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Override
    public String getFragmentTag() {
        return "笔记";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_userinfo_list;
    }

}
