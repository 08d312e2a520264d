/*
 * Shows a paged, pull-to-refresh list of classmates. DataInit builds the RecyclerView and its
 * adapter and wraps both in a GcPagedXRefreshViewUtil. onBind then wires the listeners and starts
 * the first refresh. The util calls onRefreshLoad with a page number, which sends a
 * Request_GetClassMate, and the reply comes back through onResponseOk or onResponseError. onBind
 * uses the adapter and util that DataInit creates, so DataInit must have run first.
 */
package com.evlevex.client.ui.activity.home.offlineClass;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.home.offlineClass.Adapter_ClassMate;
import com.evlevex.client.model.offlinelesson.Entity_Student;
import com.evlevex.client.request.other.Request_GetClassMate;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

/**
 * 我的同学
 */
public class Activity_ClassMate extends Activity_BaseLSYJ
        implements OnToolBarListener, OnRItemClick, OnRefreshViewLintener, View.OnClickListener {

    /**
     * Starts the screen with no extras and no login check, unlike the elective-lesson screens.
     */
    public static void open(Context context) {
        context.startActivity(new Intent(context, Activity_ClassMate.class));
    }

    @ViewInject(R.id.myRefreshView)
    public MyXRefreshView myRefreshView;

    @ViewInject(R.id.toolBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.rvClassMate)
    public RecyclerView rvClassMate;

    private Adapter_ClassMate adapterClassMate;
    /**
     * Raw type, created in DataInit over myRefreshView and the adapter; it tells this activity
     * which page to load and receives each page's rows.
     */
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classmate;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        bindRecyclerViewForFloatBtn(rvClassMate);
        rvClassMate.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on an empty list; rows reach it only through
        // gcXRefreshViewUtil.addList in onResponseOk.
        adapterClassMate = new Adapter_ClassMate(this, new ArrayList<>());
        rvClassMate.setAdapter(adapterClassMate);
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(myRefreshView, this, adapterClassMate);
        bindRecyclerViewForFloatBtn(rvClassMate);
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        adapterClassMate.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        // The activity is also the empty-view click handler, so tapping the empty or error state
        // runs onClick, which starts another refresh.
        gcXRefreshViewUtil.setEmptyViewClick(this);
        // Called last, so the load listener is already registered when the first load begins.
        gcXRefreshViewUtil.startRefresh();
    }


    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        // Hides the loading dialog before parsing, so it closes whatever the reply holds.
        showAndDismissLoadDialog(false);
        Response_Comm comm = new Response_Comm(response);
        if (comm.succeed()) {
            Entity_Student entity = comm.getDataToObj(Entity_Student.class);
            // If the data cannot be turned into an Entity_Student, addList is skipped and the list
            // keeps its current rows.
            if (entity != null) {
                gcXRefreshViewUtil.addList(entity.getDataset(), entity.getPageInfo());
            }
        } else {
            // The server reported a failure, so its message is shown and no rows are added.
            Toa(comm.getErrorMsg());
        }
        // Runs on the success path and the failure path alike, so the refresh indicator stops
        // either way; setEmptyStr then applies the normal empty-state text.
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setEmptyStr();
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        // A transport failure shows the response's error message; setErrorStr puts error text in
        // the empty view in place of the empty text.
        Toa(response.getErrorMsg());
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setErrorStr();
    }

    @Override
    public void onRightEvent(View v, ToolBarType type) {
    }

    @Override
    public void onLeftEvent(View v) {
        // The left toolbar button closes the screen; the right button does nothing.
        finish();
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {

    }

    @Override
    public void onRefreshLoad(XRefreshView refreshView, GcXRefreshMode mode, int page, int pageSize) {
        // Only the page number is forwarded; mode and pageSize are not passed to the request.
        SendRequest(new Request_GetClassMate(page));
    }

    @Override
    public void onClick(View v) {
        gcXRefreshViewUtil.startRefresh();
    }
}
