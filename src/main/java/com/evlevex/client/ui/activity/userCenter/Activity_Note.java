/*
 * Shows a paged, pull-to-refresh list of notes and lets the user delete them. The list request
 * carries only the page number. DataInit builds the adapter and the paging helper, and onBind
 * attaches the click and delete listeners before starting the first refresh. The helper then calls
 * onRefreshLoad, which sends getNoteReq, and each page is added in onResponseOk. A delete reaches
 * this activity from the adapter through onDelNote, checks login, and on success reloads the whole
 * list.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.Adapter_Note;
import com.evlevex.client.adapter.userCenter.Adapter_NoteItem;
import com.evlevex.client.model.teacher.Entity_ClassList;
import com.evlevex.client.request.teacher.Request_DelNote;
import com.evlevex.client.request.userInfo.Request_GetNoteList;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.activity.login.Activity_Login;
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

public class Activity_Note extends Activity_BaseLSYJ implements OnToolBarListener, OnRItemClick, View.OnClickListener, OnRefreshViewLintener, Adapter_Note.OnDelNoteListener {
    @ViewInject(2131298170)
    public ToolCommBar topBar;

    @ViewInject(R.id.rv_note)
    public RecyclerView rv_note;

    @ViewInject(R.id.mxrv_Note)
    public MyXRefreshView mxrv_Note;


    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;
    protected Adapter_Note adapter_note;


    /**
     * No login check is made here, and the open animation is only set when the context is an
     * Activity.
     */
    public static void open(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_Note.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        topBar.setOnToolBarListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this) ;
        rv_note.setLayoutManager(manager);
        adapter_note = new Adapter_Note(getContext(), new ArrayList<>()) ;
        rv_note.setAdapter(adapter_note);

        // The helper is built over adapter_note, so every page it receives through addList fills
        // this adapter.
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(mxrv_Note, this, adapter_note);
        gcXRefreshViewUtil.initEmptyView(this);
    }

    @Override
    protected void onBind() {
        super.onBind();
        adapter_note.setRClick(this) ;
        adapter_note.setOnDelNoteListener(this) ;

        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        // Started after both listeners are set, so the first load reaches onRefreshLoad here.
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {
    }

    @Override
    public void onClick(View v) {
        // Every click routed to this listener starts a new refresh through the helper.
        gcXRefreshViewUtil.startRefresh();
    }

    /**
     * Each page load shows the loading dialog and the loading text; both response handlers close
     * the dialog and replace the text.
     */
    private void getNoteReq(int curPage) {
        Request_GetNoteList request = new Request_GetNoteList(curPage);
        showAndDismissLoadDialog(true);
        gcXRefreshViewUtil.setLoadingStr();
        SendRequest(request);
    }

    @Override
    public void onResponseOk(BaseHttpResponse httpResponse) {
        super.onResponseOk(httpResponse);
        showAndDismissLoadDialog(false);
        Response_Comm response = new Response_Comm(httpResponse);
        switch (httpResponse.getRequestTypeId()) {
            case RequestInfo.mRequestType.GetNoteList:
                if (response.succeed()) {
                    Entity_ClassList entity_classList = response.getDataToObj(Entity_ClassList.class);
                    if (entity_classList != null) {
                        // Unlike the dataset, the paging data here comes from getPageInfo of the
                        // returned list.
                        gcXRefreshViewUtil.addList(entity_classList.getDataset(), entity_classList.getPageInfo());
                    }
                } else {
                    Toa(response.getErrMsg());
                }
                // Runs on success and on failure, so the refresh indicator stops either way; a
                // null body adds no rows.
                gcXRefreshViewUtil.completeRefresh();
                gcXRefreshViewUtil.setEmptyStr();
                break;
            case RequestInfo.mRequestType.DelNote:
                // A successful delete reloads the list from the server and shows no message; only
                // a failure shows the server's text.
                if (response.succeed()) {
                    gcXRefreshViewUtil.startRefresh();
                } else {
                    Toa(response.getErrMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse httpResponse) {
        super.onResponseError(httpResponse);
        showAndDismissLoadDialog(false);
        Toa(httpResponse.getErrorMsg());
        // As on the success path, the refresh is ended here too.
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setErrorStr();
    }

    @Override
    public void onRefreshLoad(XRefreshView view, GcXRefreshMode mode, int curPage, int currentPageSize) {
        // Called by the helper for both refresh and load-more; only curPage is forwarded.
        getNoteReq(curPage);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseRecycleAdapter, View view, int poistion) {
        // Only a default branch exists, so tapping a row or any of its views does nothing.
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onDelNote(Adapter_NoteItem adapter_noteItem, String noteId) {
        // The adapter reports the note id of the row whose delete was tapped.
        deltNoteReq(noteId);
    }

    protected void deltNoteReq(String noteId) {
        // When no one is logged in this opens login and sends no request.
        if(!UserComm.IsOnLine()){
            Activity_Login.open(this);
            return;
        }
        Request_DelNote request = new Request_DelNote(noteId);
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }

}
