/*
 * Displays a paged, pull-to-refresh list of directory entries and opens a news list for the entry
 * the user taps. DataInit builds the list adapter and a paging helper around the refresh view, and
 * onBind then registers listeners and starts the first refresh. For each refresh or load-more, the
 * helper asks for a page through onRefreshLoad, which sends a directoryIndex request. The reply
 * arrives in onResponseOk or onResponseError, where rows and page info go to the helper and the
 * refresh is closed.
 */
package com.evlevex.client.ui.activity.userCenter.heguangtongchen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.heguang.Adapter_NewIntroList;
import com.evlevex.client.model.userCenter.he_guang_tong_chen.Entity_HGTC_directoryIndex_List;
import com.evlevex.client.request.userInfo.he_guang_tong_chen.Request_directoryIndex;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

public class Activity_NewsIntro extends Activity_BaseLSYJ

        implements OnToolBarListener, View.OnClickListener
        ,OnRefreshViewLintener, OnRItemClick
{



    /**
     * Starts this screen. A transition animation is set first only when the caller is an Activity;
     * other contexts start it without one.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, Activity_NewsIntro.class);
        if (context instanceof Activity)
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        context.startActivity(intent);
    }

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.mxrv_CompanyList)
    public MyXRefreshView mxrv_CompanyList;

    @ViewInject(R.id.rv_CompanyList)
    public RecyclerView rv_CompanyList;


    /**
     * Backs the recycler view. The paging helper appends fetched rows to it, and the item-click
     * handler reads rows from it by position.
     */
    protected Adapter_NewIntroList adapterNewIntroList;
    /**
     * Owns refresh and paging state for the list. It calls onRefreshLoad with the page to fetch
     * and receives each page's rows through addList.
     */
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_companynewslist;
    }


    @Override
    protected void DataInit() {
        super.DataInit();
        topBar.setTitle("新手指南");
        rv_CompanyList.setLayoutManager(new LinearLayoutManager(this));
        adapterNewIntroList = new Adapter_NewIntroList(this, new ArrayList<>());
        rv_CompanyList.setAdapter(adapterNewIntroList);

        // The helper is given the same adapter the recycler view shows, so pages added through it
        // appear in the visible list.
        gcXRefreshViewUtil=new GcPagedXRefreshViewUtil<>(mxrv_CompanyList,this,adapterNewIntroList);
        gcXRefreshViewUtil.initEmptyView(this);

        bindRecyclerViewForFloatBtn(rv_CompanyList);

    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        adapterNewIntroList.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        gcXRefreshViewUtil.startRefresh();

    }


    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType type) {
    }

    /**
     * Shows the loading dialog before sending; both response callbacks hide it again.
     */
    private void getdirectoryIndex(int page){
        Request_directoryIndex request_directoryIndex=new Request_directoryIndex(page);
        showAndDismissLoadDialog(true);
        SendRequest(request_directoryIndex);
    }


    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        MLog.d("eeeee","请求结果-"+baseHttpResponse.getDataByString());
        // The dialog is closed before the request type is checked, so it also closes for reply
        // types this switch does not handle.
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(baseHttpResponse);
        switch (baseHttpResponse.getRequestTypeId()){
            case RequestInfo.mRequestType.directoryIndex:
                if (response_comm.succeed()){
                    Entity_HGTC_directoryIndex_List entity_hgtc_directoryIndex_list=response_comm.getDataToObj(Entity_HGTC_directoryIndex_List.class);
                    // A successful reply whose data does not parse to the list entity adds no
                    // rows, but the refresh is still completed below.
                    if (entity_hgtc_directoryIndex_list!=null)
                        gcXRefreshViewUtil.addList(entity_hgtc_directoryIndex_list.getDataset(),entity_hgtc_directoryIndex_list.getPageInfo());
                }else
                    Toa(response_comm.getErrMsg());
                // Runs after success and after a business error alike, so the pull indicator stops
                // and the empty-view text is set in both cases.
                gcXRefreshViewUtil.completeRefresh();
                gcXRefreshViewUtil.setEmptyStr();
                break;
        }

    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Toa(baseHttpResponse.getErrorMsg());
        gcXRefreshViewUtil.completeRefresh();
        // On a transport failure the error text is set instead of the empty text, after the
        // refresh is stopped.
        gcXRefreshViewUtil.setErrorStr();

    }

    @Override
    public void onClick(View view) {
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode gcXRefreshMode, int i, int i1) {
        getdirectoryIndex(i);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseRecycleAdapter, View view, int i) {
        Activity_CompanyNewsList.open(this,2,adapterNewIntroList.getItem(i).getId(),adapterNewIntroList.getItem(i).getName());

    }
}
