/*
 * Shows the user's completion certificates as a paged, pull-to-refresh list, with
 * `GcPagedXRefreshViewUtil` driving the paging. `DataInit` attaches an empty adapter to the
 * RecyclerView and wraps both in the util. `onBind` registers the listeners and starts the first
 * refresh. The util then calls `onRefreshLoad` with a page number, and each page's response is
 * appended through `addList`. Tapping an item opens its detail screen by id. The list refreshes
 * again when the empty view is tapped or when an `Event_LSYJ` with code 114 arrives, which the
 * detail screen posts after an edit.
 */
package com.evlevex.client.ui.activity.userCenter.completion_certificate;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.Adapter_CertificateOfCompletion;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.userCenter.studyCard.Entity_EndCardList;
import com.evlevex.client.request.userInfo.Request_closeLessonsList;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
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
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class Activity_CertificateOfCompletionList extends Activity_BaseLSYJ implements OnToolBarListener, OnRItemClick, OnRefreshViewLintener, View.OnClickListener {

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.myRefreshView)
    public MyXRefreshView myXRefreshView;
    @ViewInject(R.id.rvPurchasedCourses)
    public RecyclerView rvPurchasedCourses;

    /**
     * Owns paging for the list; it is handed the adapter and fills it through `addList`.
     */
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;
    protected Adapter_CertificateOfCompletion adapterCertificateOfCompletion;


    public static void open(Context context) {
        if (UserComm.IsOnLine()) {
            Intent intent = new Intent(context, Activity_CertificateOfCompletionList.class);
            context.startActivity(intent);
        } else {
            Activity_Login.open(context);
        }
    }

    @Override
    protected void DataInit() {

        super.DataInit();
        rvPurchasedCourses.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; rows only arrive through `gcXRefreshViewUtil.addList`.
        adapterCertificateOfCompletion = new Adapter_CertificateOfCompletion(this, new ArrayList<>());
        rvPurchasedCourses.setAdapter(adapterCertificateOfCompletion);
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil(myXRefreshView, this, adapterCertificateOfCompletion);
        bindRecyclerViewForFloatBtn(rvPurchasedCourses);
        // Passing `this` as the click listener routes taps on the empty view to `onClick`, which
        // retries the load.
        gcXRefreshViewUtil.initEmptyView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certificate_completion;
    }

    @Override
    protected void onBind() {
        super.onBind();
        bindRecyclerViewForFloatBtn(rvPurchasedCourses);
        topBar.setOnToolBarListener(this);
        adapterCertificateOfCompletion.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        // Registration comes first so that the load this starts reaches `onRefreshLoad`.
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm commData = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.closeLessonsList:
                if (commData.succeed()) {
                    Entity_EndCardList entity = commData.getDataToObj(Entity_EndCardList.class);
                    // A null entity leaves the list as it was, but the refresh is still completed
                    // below.
                    if (entity != null) {
                        gcXRefreshViewUtil.addList(entity.getData(), entity);
                    }
                } else {
                    Toa(commData.getErrMsg());
                }
                break;
        }

        // This runs after every successful response, whether or not it parsed, so the refresh
        // indicator always stops; `setEmptyStr` sets the empty-view text, while the error path
        // uses `setErrorStr` instead.
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setEmptyStr();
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
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType childView) {

    }

    private void testCrashReport() {
        throw new RuntimeException("这是一个测试bug!!!");
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> recycleAdapter, View view, int position) {
        // The id of the tapped item becomes the detail screen's card id, and that screen fetches
        // the full certificate with it.
        Activity_CertificateOfCompletionDetail.open(this, adapterCertificateOfCompletion.getItem(position).getId());
    }

    @Override
    public void onRefreshLoad(XRefreshView refreshView, GcXRefreshMode mode, int nexgPage, int loadingCount) {
        // Only the page number supplied by the util goes into the request; the mode and loading
        // count are not used, and the page arrives in `onResponseOk`.
        Request_closeLessonsList request = new Request_closeLessonsList(nexgPage);
        SendRequest(request);
    }

    @Override
    public void onClick(View view) {
        // Registered as the empty view's listener in `DataInit`, so tapping it restarts loading
        // from the util.
        gcXRefreshViewUtil.startRefresh();
    }

    @Subscribe
    public void evnetBus(Event_LSYJ event) {
        // Null events are ignored before the code is read.
        if (event == null) {
            return;
        }

        switch (event.getCode()) {
            case 114:
                // Code 114 is posted by the detail activity after a successful edit, so the list
                // reloads to show the updated certificate.
                gcXRefreshViewUtil.startRefresh();
                break;
        }
    }

    @Override
    public boolean getEventBusState() {
        // Returns true, declaring this activity as one that takes part in EventBus events such as
        // the 114 refresh.
        return true;
    }
}
