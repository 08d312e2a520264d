/*
 * Lists offline classes page by page with pull-to-refresh and opens a class when the user taps it.
 * DataInit wires the recycler view to Adapter_Offline and wraps both in a GcPagedXRefreshViewUtil
 * with a page size of 15, and onBind starts the first refresh. The util calls onRefreshLoad with a
 * page index, which sends the list request. onResponseOk hands the returned rows and paging info
 * back to the util and also fills the header text and image. Tapping a row opens
 * Activity_OfflineClass with that row's id.
 */
package com.evlevex.client.ui.activity.home.homeClass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.home.Adapter_Offline;
import com.evlevex.client.model.teacher.Entity_ClassList;
import com.evlevex.client.request.teacher.Request_getLessonsList;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.MyRecyclerView;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.raitioView.RatioImageView;
import com.bradatec.AFiyFrame.view.scrollView.MyXScrollView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

@Deprecated
public class Activity_OfflineList extends Activity_BaseLSYJ implements OnToolBarListener, OnRItemClick, OnRefreshViewLintener {

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.mxsv)
    public MyXScrollView mxsv;
    @ViewInject(R.id.mxrv_OffLine)
    public MyXRefreshView mxrv_OffLine;

    @ViewInject(R.id.rv_offline)
    public MyRecyclerView rv_offline;



    @ViewInject(R.id.iv_Bg)
    public RatioImageView iv_Bg;

    @ViewInject(R.id.tv_OffDesc)
    public TextView tv_OffDesc;
    /**
     * Starts with an empty list; rows arrive through gcXRefreshViewUtil.addList, and OnRItemClick
     * reads them by position.
     */
    protected Adapter_Offline adapter_offline;
    /**
     * Drives paging. It calls onRefreshLoad to ask for a page and receives the rows through
     * addList and completeRefresh.
     */
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;


    public static void open(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_OfflineList.class);
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            context.startActivity(intent);
        }
    }

    @Override
    protected boolean statusBarTvColorIsDefault() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline;
    }


    @Override
    protected void DataInit() {
        super.DataInit();
        topBar.setOnToolBarListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_offline.setLayoutManager(linearLayoutManager);

        adapter_offline = new Adapter_Offline(getContext(), new ArrayList<>());
        rv_offline.setAdapter(adapter_offline);

        //刷新
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil(mxrv_OffLine, this, adapter_offline);
        // 15 rows per page; the util passes this to onRefreshLoad as pageSize, but the request
        // sends only the page index.
        gcXRefreshViewUtil.setPageSize(15);
    }

    @Override
    protected void onBind() {
        super.onBind();
        adapter_offline.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        // The listener is set on the line above before the refresh starts, so that the first page
        // request reaches onRefreshLoad.
        gcXRefreshViewUtil.startRefresh();

        bindScrollView(mxsv);
    }


    private void getLessionReq(int page) {
        // The first argument is a fixed 2; page is the index that the refresh util supplies.
        Request_getLessonsList request_getLessonsList = new Request_getLessonsList(2,page);
        showAndDismissLoadDialog(true);
        SendRequest(request_getLessonsList);
    }


    @Override
    public void onResponseOk(BaseHttpResponse httpResponse) {
        super.onResponseOk(httpResponse);
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(httpResponse);
        switch (httpResponse.getRequestTypeId()) {
            case RequestInfo.mRequestType.getLessonsList: {

                if (response_comm.succeed()) {

                    Entity_ClassList entity_classList = response_comm.getDataToObj( Entity_ClassList.class);
                    if (entity_classList!=null){
                        // The header text and cover image are set again from every successful page
                        // reply, not only the first.
                        tv_OffDesc.setText(entity_classList.getXia_desc());
                        AppUtil.setImgByUrl(iv_Bg,entity_classList.getXia_cover_img());
                        gcXRefreshViewUtil.addList(entity_classList.getDataset(),entity_classList.getPageInfo());

                    }

                } else {
                    Toa(response_comm.getErrMsg());
                }
                // Runs on success and on failure so the refresh indicator always stops;
                // onResponseError does the same.
                gcXRefreshViewUtil.completeRefresh();
            }
            break;


        }
    }


    @Override
    public void onResponseError(BaseHttpResponse httpResponse) {
        super.onResponseError(httpResponse);
        showAndDismissLoadDialog(false);
        Toa(httpResponse.getErrorMsg());
        gcXRefreshViewUtil.completeRefresh();
    }


    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType type) {

    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View v, int position) {
        // position indexes the adapter's rows; the row's id becomes the classId that the detail
        // screen loads.
        Activity_OfflineClass.open(this,adapter_offline.getItem(position).getId());
    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode refreshMode, int pageIndex, int pageSize) {
        // pageSize is not sent with the request; the page length comes only from setPageSize.
        getLessionReq(pageIndex);
    }
}
