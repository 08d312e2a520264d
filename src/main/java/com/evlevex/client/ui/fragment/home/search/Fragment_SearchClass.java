/*
 * Searches for classes matching a query string and lists the results. The query comes from the
 * arguments at creation and can be replaced later by sendData events. DataInit reads it, wires the
 * list adapter and GcPagedXRefreshViewUtil and prepares a fixed page-info object, and onBind sends
 * the first search. Each search asks for page 1, and onResponseOk hands the whole result list to
 * the utility together with that fixed page info. Tapping a row opens the class detail screen for
 * that class's id.
 */
package com.evlevex.client.ui.fragment.home.search;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.search.Adapter_SearchClass;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.request.home.search.Request_GetSearchList;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.entity.base.Entity_PageInfo;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class Fragment_SearchClass extends BaseFragment implements OnRItemClick,View.OnClickListener {

    public static Fragment_SearchClass newInstance(String searchStr) {
        Fragment_SearchClass fsc = new Fragment_SearchClass();
        Bundle b = new Bundle();
        b.putString("searchStr",searchStr);
        fsc.setArguments(b);
        return fsc;
    }

    @ViewInject(R.id.rv_class)
    public RecyclerView recyclerView;

    @ViewInject(R.id.mxrv_Search)
    public MyXRefreshView mxrv_Search;

    /**
     * Current query; a sendData event replaces it before sending a new search.
     */
    protected String searchStr;
    protected Adapter_SearchClass adapter_searchClass;

    /**
     * Built once in DataInit and passed with every result list; the response never updates it.
     */
    protected Entity_PageInfo pageInfo;
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;

    @Override
    protected void DataInit() {
        super.DataInit();
        searchStr = getArguments().getString("searchStr");
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter_searchClass = new Adapter_SearchClass(getContext(), new ArrayList<>());
        recyclerView.setAdapter(adapter_searchClass);
        pageInfo = new Entity_PageInfo();
        // Describes a single page: count 1, size "10", current page "1", total "1"; these setters
        // take text, so the numbers are passed as strings.
        pageInfo.setPage_count(1);
        pageInfo.setPage_size("10");
        pageInfo.setPage_now("1");
        pageInfo.setTotal("1");

        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(mxrv_Search, getContext(), adapter_searchClass);
        gcXRefreshViewUtil.initEmptyView(this);
    }

    @Override
    public void onBind() {
        super.onBind();
        adapter_searchClass.setRClick(this);
        // Searches as soon as the fragment is bound; no refresh listener is registered in this
        // class, so new searches start only here and on sendData events.
        getSearchReq();
    }

    @Override
    public Object onEvent(int id, Object event) {
        switch (id){
            case AppCommInfo.EventCode.sendData:
                // Only a String payload replaces the query, and the new search starts at once.
                if(event != null && event instanceof String)
                {
                    searchStr = (String) event;
                    getSearchReq();
                }
                break;
        }
        return super.onEvent(id, event);
    }

    private void getSearchReq(){
        // Every search is sent with the literal values 1 on both sides of the query, so it always
        // fetches page 1.
        Request_GetSearchList requestGetSearchList = new Request_GetSearchList(1, searchStr, 1);
        // Both response handlers dismiss this dialog again.
        showAndDismissLoadDialog(true);
        gcXRefreshViewUtil.setLoadingStr();
        SendRequest(requestGetSearchList);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm mResponse = new Response_Comm(response);
        switch (response.getRequestTypeId())
        {
            case RequestInfo.mRequestType.searchLessons:
                // A null parse result becomes an empty list, so addList always receives a list.
                List<Entity_Class> entity_classes = mResponse.getDataToList(Entity_Class[].class);
                if(entity_classes == null) entity_classes = new ArrayList<>();
                gcXRefreshViewUtil.addList(entity_classes, pageInfo);
                gcXRefreshViewUtil.setErrorStr();
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        // Stops the refresh indicator before reporting the error message.
        gcXRefreshViewUtil.completeRefresh();
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
        gcXRefreshViewUtil.setErrorStr();
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View item, int position) {
        // The tapped row's class id is turned into a string for the detail screen.
        Activity_ClassDetailV3.open(getContext(), adapter_searchClass.getItem(position).getId()+"");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_searchclass;
    }

    @Override
    public void onClick(View v) {
        // This fragment is the listener given to initEmptyView; a click routed here only stops the
        // refresh indicator and does not search again.
        gcXRefreshViewUtil.completeRefresh();
    }

    @Override
    public String getFragmentTag() {
        return "课程";
    }
}
