/*
 * Shows the user's saved 24+ lessons as a paged pull-to-refresh list, and the class is marked
 * @Deprecated. DataInit builds the adapter and wraps it in GcPagedXRefreshViewUtil; onBind then
 * wires the listeners and starts the first load, so it needs DataInit to have run. Each page
 * request goes through onRefreshLoad, and onResponseOk hands the rows back to the helper. The list
 * request carries no category type.
 */
package com.evlevex.client.ui.fragment.usercenter.collect;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.collect.Adapter_Collect_24Class;
import com.evlevex.client.model.userCenter.Entity_CollectList;
import com.evlevex.client.request.userInfo.Request_GetCollectList;
import com.evlevex.client.request.userInfo.Request_addUserScore;
import com.evlevex.client.view.recyclerview.SwipeRecyclerView;
import com.evlevex.client.view.swipeRecyclerView.MySwipeMenuRecyclerView;
import com.evlevex.client.view.swipeRecyclerView.RecyclerDelListener;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;

import java.util.ArrayList;

/**
 * 我的收藏：24+
 */
@Deprecated
public class Fragment_MyCollect_24Class extends BaseFragment implements OnRefreshViewLintener,
        OnRItemClick, View.OnClickListener, RecyclerDelListener {
    @ViewInject(R.id.mxrv_Collect)
    public MyXRefreshView mxrv_Collect;
    @ViewInject(R.id.rv_collect)
    public MySwipeMenuRecyclerView rv_collect;
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;

    /**
     * Typed as the concrete 24+ adapter, since this fragment shows one category only.
     */
    protected Adapter_Collect_24Class adapterCollect;

    public static Fragment_MyCollect_24Class newInstance() {
        // No arguments are needed, because the category is fixed.
        return new Fragment_MyCollect_24Class();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_24class;
    }

    @Override
    protected void DataInit() {
        super.DataInit();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_collect.setLayoutManager(linearLayoutManager);
        adapterCollect = new Adapter_Collect_24Class(getContext(), new ArrayList());
        rv_collect.setAdapter(adapterCollect);
        // The helper fills this adapter page by page; the fragment is handed to initEmptyView, and
        // its onClick restarts loading.
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(mxrv_Collect, getContext(), adapterCollect);
        gcXRefreshViewUtil.initEmptyView(this);
    }

    @Override
    public void onBind() {
        super.onBind();

        rv_collect.setRecyclerDelListener(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);

        adapterCollect.setRClick(this);

        // Starts the first load; the helper then calls onRefreshLoad with the page number.
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public String getFragmentTag() {
        // The title is constant and does not read any arguments.
        return "24+大师课";
    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode refreshMode, int page, int pageSize) {
        // Only the page number reaches the request; pageSize is not used.
        getCollectReq(page);
    }

    private void getCollectReq(int page) {
        // No type field is set, so the request goes out with whatever default
        // Request_GetCollectList holds.
        Request_GetCollectList request_getCollectList = new Request_GetCollectList(page);

        // Unlike the type-driven fragment, every page load also opens the blocking dialog, which
        // both response handlers close.
        showAndDismissLoadDialog(true);
        gcXRefreshViewUtil.setLoadingStr();
        SendRequest(request_getCollectList);
    }


    /**
     * Sends a score request with the given code behind the blocking dialog; a successful reply
     * reloads the list.
     */
    private void addUserScore(int scoreCode) {
        Request_addUserScore request = new Request_addUserScore(scoreCode);
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }


    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);

        Response_Comm resp = new Response_Comm(response);

        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.GetCollectList:
                if (resp.succeed()) {
                    Entity_CollectList result = resp.getDataToObj(Entity_CollectList.class);
                    if (result != null) {
                        // A null result adds nothing, but the refresh is still ended below.
                        gcXRefreshViewUtil.addList(result.getData(), result.getPageInfo());
                    }
                } else {
                    Toa(resp.getErrMsg());
                }

                // Runs whether or not the server reported success, so the spinner always stops and
                // the loading text becomes the empty text.
                gcXRefreshViewUtil.completeRefresh();
                gcXRefreshViewUtil.setEmptyStr();

                break;
            case RequestInfo.mRequestType.addUserScore:
                // The server message is shown for the score reply in both outcomes; a reload
                // follows only on success.
                Toa(resp.getErrMsg());
                if (resp.succeed()) {
                    gcXRefreshViewUtil.startRefresh();
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        // A network failure stops the refresh and shows error text after closing the dialog.
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());

        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setErrorStr();
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {

    }


    @Override
    public void onClick(View view) {
        // Restarts loading from the first page.
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onDel(SwipeRecyclerView parent, int position) {
        MLog.e("aaaaa", "取消关注：" + position);
    }
}
