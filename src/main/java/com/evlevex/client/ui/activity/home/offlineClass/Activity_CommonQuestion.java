/*
 * Shows a paged, pull-to-refresh list of common questions and their answers. The flow matches the
 * classmate list: DataInit creates the adapter and a GcPagedXRefreshViewUtil, and onBind registers
 * this activity as the toolbar, row, load and empty-view listener before starting the first
 * refresh. Each load request is a Request_CommonQuestion for the page the util asks for. Whether
 * the reply succeeds, fails at the server or fails in transport, both reply handlers end by
 * calling completeRefresh and then setting the empty-state or error text.
 */
package com.evlevex.client.ui.activity.home.offlineClass;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.home.offlineClass.Adapter_CommonQuestion;
import com.evlevex.client.model.offlinelesson.Entity_CommonQuestion;
import com.evlevex.client.request.other.Request_CommonQuestion;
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
 * 常见问题
 */
public class Activity_CommonQuestion extends Activity_BaseLSYJ implements OnToolBarListener, OnRItemClick, OnRefreshViewLintener, View.OnClickListener {

    /**
     * Starts the screen with no extras; a login is not required.
     */
    public static void open(Context context) {
        context.startActivity(new Intent(context, Activity_CommonQuestion.class));
    }

    @ViewInject(R.id.myRefreshView)
    public MyXRefreshView myRefreshView;

    @ViewInject(R.id.toolBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.rvQuestion)
    public RecyclerView rvQuestion;

    private Adapter_CommonQuestion adapterCommonQuestion;

    /**
     * Raw-typed paging helper; it is built in DataInit and used in onBind and in both response
     * handlers.
     */
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commonquestion;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        bindRecyclerViewForFloatBtn(rvQuestion);
        rvQuestion.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is filled only by addList when a page arrives.
        adapterCommonQuestion = new Adapter_CommonQuestion(this, new ArrayList<>());
        rvQuestion.setAdapter(adapterCommonQuestion);
        // The same adapter instance goes to both the RecyclerView and the util, so rows the util
        // adds appear in the list.
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(myRefreshView, this, adapterCommonQuestion);
        bindRecyclerViewForFloatBtn(rvQuestion);
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        adapterCommonQuestion.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        // An empty-view tap comes back to onClick, which refreshes again; this is the retry path
        // after an error.
        gcXRefreshViewUtil.setEmptyViewClick(this);
        // The first page is requested only after every listener above is set.
        gcXRefreshViewUtil.startRefresh();
    }


    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        // Hides the loading dialog before the reply is examined.
        showAndDismissLoadDialog(false);
        Response_Comm comm = new Response_Comm(response);
        if (comm.succeed()) {
            Entity_CommonQuestion entity = comm.getDataToObj(Entity_CommonQuestion.class);
            // A null entity, for example when the data is missing, skips addList and leaves the
            // rows unchanged.
            if (entity != null) {
                gcXRefreshViewUtil.addList(entity.getDataset(), entity.getPageInfo());
            }
        } else {
            // The server's error message is shown and nothing is added to the list.
            Toa(comm.getErrMsg());
        }
        // Always reached after either branch, so the refresh indicator stops even on a server
        // failure.
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setEmptyStr();
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        // A network-level failure toasts the error text and switches the empty view to its error
        // string.
        Toa(response.getErrorMsg());
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setErrorStr();
    }

    @Override
    public void onRightEvent(View v, ToolBarType type) {
    }

    @Override
    public void onLeftEvent(View v) {
        // The left toolbar button closes the screen.
        finish();
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {

    }

    @Override
    public void onRefreshLoad(XRefreshView refreshView, GcXRefreshMode mode, int page, int pageSize) {
        // The util supplies the page number; the request is built from it alone, with pageSize
        // left unused.
        SendRequest(new Request_CommonQuestion(page));
    }

    @Override
    public void onClick(View v) {
        // Restarts loading through the util when the empty or error view is tapped.
        gcXRefreshViewUtil.startRefresh();
    }
}
