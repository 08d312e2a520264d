/*
 * Shows a paged list of articles for one of three list kinds chosen by the "type" extra, and opens
 * an article's H5 page when a row is tapped. The open methods put type, and for category lists
 * also title and news_directory_type, into the Intent; DataInit reads them, sets the toolbar title
 * and wires the RecyclerView, adapter and paging util; onBind registers the listeners and calls
 * startRefresh. Page loads reach onRefreshLoad, which sends a Request_LightIndex, and onResponseOk
 * or onResponseError hands the result to the paging util and ends its refresh state. DataInit must
 * run before onBind, because onBind uses the adapter and util that DataInit creates.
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
import com.evlevex.client.adapter.userCenter.heguang.Adapter_CompanyNewsList;
import com.evlevex.client.model.userCenter.he_guang_tong_chen.Entity_HGTC_Article_List;
import com.evlevex.client.request.userInfo.he_guang_tong_chen.Request_LightIndex;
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

/**
 * @des 公司新闻列表
 */
public class Activity_CompanyNewsList extends Activity_BaseLSYJ implements OnToolBarListener, View.OnClickListener, OnRefreshViewLintener, OnRItemClick {
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.rv_CompanyList)
    public RecyclerView rv_CompanyList;
    /**
     * Created in DataInit with an empty list; rows are added through the paging util, not
     * directly.
     */
    protected Adapter_CompanyNewsList adapterCompanyNewsList;
    @ViewInject(R.id.mxrv_CompanyList)
    public MyXRefreshView mxrv_CompanyList;
    /**
     * Built in DataInit from the refresh view, this listener and the adapter; every page append,
     * refresh end and empty or error text goes through it.
     */
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;
    /**
     * True only until the first request is sent, so the loading dialog appears for the first load
     * alone and later page loads go out without it.
     */
    protected boolean isFirst = true;

    /**
     * 1 is company news, 2 a category list titled by the caller, 3 success cases; it stays 1 when
     * the extra is missing.
     */
    protected int type = 1;
    /**
     * -1 means no category; the value is only sent to the server when type is 2.
     */
    protected int news_directory_type = -1;

    //公司动态
    public static void open(Context context, int type) {
        Intent intent = new Intent(context, Activity_CompanyNewsList.class);
        if (context instanceof Activity) {
            // The transition is set on the calling activity before it starts the new one; plain
            // contexts skip it.
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        }
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 文章公用列表
     *
     * @param context
     * @param type
     * @param news_directory_type 类目
     * @param title
     */
    public static void open(Context context, int type, int news_directory_type, String title) {
        Intent intent = new Intent(context, Activity_CompanyNewsList.class);
        if (context instanceof Activity) {
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        }
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("news_directory_type", news_directory_type);
        context.startActivity(intent);
    }


    @Override
    protected void DataInit() {
        super.DataInit();
        // Any type other than 1, 2 or 3 leaves the toolbar title unchanged.
        type = getIntent().getIntExtra("type", 1);
        switch (type) {
            case 1:
                topBar.setTitle("公司动态");
                break;
            case 2:
                topBar.setTitle(getIntent().getStringExtra("title"));
                break;
            case 3:
                topBar.setTitle("成功案例");
                break;
        }

        // The check keeps -1 when the activity was opened through the short open method.
        if (getIntent().hasExtra("news_directory_type")) {
            news_directory_type = getIntent().getIntExtra("news_directory_type", -1);
        }
        rv_CompanyList.setLayoutManager(new LinearLayoutManager(this));
        adapterCompanyNewsList = new Adapter_CompanyNewsList(this, new ArrayList<>());
        rv_CompanyList.setAdapter(adapterCompanyNewsList);
        // The adapter is set on the RecyclerView before the util gets it, so rows the util adds
        // show in the list.
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(mxrv_CompanyList, this, adapterCompanyNewsList);
        gcXRefreshViewUtil.initEmptyView(this);
        bindRecyclerViewForFloatBtn(rv_CompanyList);
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        adapterCompanyNewsList.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        // Starts the first load; the util reports the page to fetch through onRefreshLoad.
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
        // Any click routed here restarts the list from a fresh refresh.
        gcXRefreshViewUtil.startRefresh();
    }

    /**
     * 方法描述：轻课首页
     *
     * @param pageIndex
     */
    private void getLightIndex(int pageIndex) {
        Request_LightIndex requestData = new Request_LightIndex(pageIndex, type);
        if (isFirst) {
            showAndDismissLoadDialog(true);
            isFirst = false;
        }
        // Other types send only the page index and type.
        if (type == 2) {
            requestData.news_directory_type = news_directory_type;
        }
        SendRequest(requestData);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        MLog.d("eeeee", "请求结果-" + response.getDataByString());
        // Dismissed on every response even though it was shown only for the first one.
        showAndDismissLoadDialog(false);
        Response_Comm mResponse = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.LightIndex: {
                if (mResponse.succeed()) {
                    Entity_HGTC_Article_List entity_hgtc_article_list = mResponse.getDataToObj(Entity_HGTC_Article_List.class);
                    if (entity_hgtc_article_list != null) {
                        // A null entity adds nothing; otherwise the rows go in together with the
                        // page info.
                        gcXRefreshViewUtil.addList(entity_hgtc_article_list.getDataset(), entity_hgtc_article_list.getPageInfo());
                    }
                } else
                    Toa(mResponse.getErrMsg());
                // Runs on both success and server-reported failure, so the refresh state always
                // ends, and the empty text is set after it.
                gcXRefreshViewUtil.completeRefresh();
                gcXRefreshViewUtil.setEmptyStr();
                break;
            }
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        // On a network error the error text is set instead of the empty text.
        Toa(response.getErrorMsg());
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setErrorStr();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_companynewslist;
    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode currentPageMode, int pageIndex, int pageSize) {
        // Only the page index is forwarded; pageSize is not sent, so the request's own page size
        // applies.
        getLightIndex(pageIndex);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        // The tapped row's id is the only value handed to the detail page.
        Activity_CompanyNewsH5.open(Activity_CompanyNewsList.this, adapterCompanyNewsList.getItem(position).getId());
    }


}
