/*
 * Shows a pull-to-refresh, paged list of classes for one class type, fetching either the Yan
 * lesson list or the master lesson list depending on the isYan flag given at creation. newInstance
 * stores the type and flag in the arguments; DataInit reads them back and wires the RecyclerView,
 * adapter and GcPagedXRefreshViewUtil, and onBind then starts the first refresh. Each refresh or
 * load-more callback from the utility lands in onRefreshLoad, which sends the matching request for
 * the page it was given. onResponseOk appends the returned lessons through the same utility and
 * ends the refresh. Tapping a row opens the class detail screen for that class's id.
 */
package com.evlevex.client.ui.fragment.home.home_class_item;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.home.master_yan.Adapter_HomeYanClass;
import com.evlevex.client.model.home.master_yanxuan.Entity_ClassType;
import com.evlevex.client.model.home.master_yanxuan.Entity_MasterYanClass;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.request.classlist.Request_getMasterLessonsList;
import com.evlevex.client.request.classlist.Request_getYanLessonsList;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseLoadFragment;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;

import java.util.ArrayList;

public class Fragment_Home_YanClass_Item extends BaseLoadFragment implements OnRefreshViewLintener, OnRItemClick, View.OnClickListener {

    /**
     * Chooses which request onRefreshLoad sends and is also handed to the adapter; it comes from
     * the "isYan" argument and defaults to false when that key is absent.
     */
    protected boolean isYan;

    @ViewInject(R.id.mxrv_ClassItem)
    public MyXRefreshView mxrv_ClassItem;

    @ViewInject(R.id.rv_ClassListItem)
    public RecyclerView rv_ClassListItem;
    protected Adapter_HomeYanClass adapterHomeYanClass;
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;
    /**
     * Class type read from the arguments; its type id is sent with both list requests.
     */
    protected Entity_ClassType entity_classType;

    /**
     * Optional callback told when the user pulls to refresh from the top; while it is null nobody
     * is notified.
     */
    protected OnItemFragemntListener onItemFragemntListener;

    /**
     * The fragment reads both values back under these same argument keys in getFragmentTag and
     * DataInit, so the keys must stay in step.
     */
    public static Fragment_Home_YanClass_Item newInstance(Entity_ClassType entity_classType, boolean isYan) {
        Fragment_Home_YanClass_Item f = new Fragment_Home_YanClass_Item();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("classType", entity_classType);
        mBundle.putBoolean("isYan", isYan);
        f.setArguments(mBundle);
        return f;
    }

    @Override
    public String getFragmentTag() {
        // Reads the arguments itself instead of relying on DataInit, so the tag can be built
        // whenever it is asked for; a missing class type argument makes getName below throw a
        // NullPointerException.
        isYan = getArguments().getBoolean("isYan", false);
        entity_classType = (Entity_ClassType) getArguments().getSerializable("classType");
        // The suffix is the literal text "_isYan" whatever the flag is, so a type named "A" gives
        // "A_isYan" for both list kinds.
        return entity_classType.getName() + "_isYan";
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        isYan = getArguments().getBoolean("isYan", false);
        entity_classType = (Entity_ClassType) getArguments().getSerializable("classType");
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rv_ClassListItem.setLayoutManager(manager);
        adapterHomeYanClass = new Adapter_HomeYanClass(getContext(), new ArrayList<>(),isYan);
        rv_ClassListItem.setAdapter(adapterHomeYanClass);
        // The paging utility gets the same adapter the RecyclerView shows, so rows it adds through
        // addList appear in this list.
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(mxrv_ClassItem, getContext(), adapterHomeYanClass);
        gcXRefreshViewUtil.initEmptyView(this);
    }

    @Override
    public void onBind() {
        super.onBind();
        adapterHomeYanClass.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        // The refresh listener is set on the line before, so the first load started here reaches
        // onRefreshLoad.
        gcXRefreshViewUtil.startRefresh();
    }

    private void getMasterList(int page) {
        // Without a class type the request falls back to type id 100; page is the page number the
        // refresh utility passed in.
        Request_getMasterLessonsList list = new Request_getMasterLessonsList(page, entity_classType == null ? 100 : entity_classType.getType_id());
        gcXRefreshViewUtil.setLoadingStr();
        SendRequest(list);
    }

    private void getYanList(int page) {
        Request_getYanLessonsList list = new Request_getYanLessonsList(page, entity_classType == null ? 100 : entity_classType.getType_id());
        gcXRefreshViewUtil.setLoadingStr();
        SendRequest(list);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        // The loading dialog is dismissed whatever the outcome.
        showAndDismissLoadDialog(false);
        Response_Comm mResponse = new Response_Comm(response);

        switch (response.getRequestTypeId()) {
            // Both list requests share one handler because both are parsed into the same
            // Entity_MasterYanClass shape.
            case RequestInfo.mRequestType.getYanLessonsList:
            case RequestInfo.mRequestType.getMasterLessonsList:
                if (mResponse.succeed()) {
                    Entity_MasterYanClass masterYanClassList = mResponse.getDataToObj(Entity_MasterYanClass.class);
                    // Any of the three levels may be null; then nothing is added, but the refresh
                    // is still ended below.
                    if (masterYanClassList != null && masterYanClassList.getLessons_list() != null && masterYanClassList.getLessons_list().getData() != null) {
                        gcXRefreshViewUtil.addList(masterYanClassList.getLessons_list().getData(), masterYanClassList.getLessons_list());
                    }
                }else
                {
                    Toa(mResponse.getErrMsg());
                }
                // Runs on success and on failure alike, so the pull indicator always stops and the
                // placeholder switches to its empty-state text.
                gcXRefreshViewUtil.completeRefresh();
                gcXRefreshViewUtil.setEmptyStr();
                break;
        }
    }


    @Override
    public void onResponseError(BaseHttpResponse response) {
        // On a failed request the error message is shown, the refresh indicator is stopped and the
        // placeholder switches to its error text.
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setErrorStr();
    }

    @Override
    public void onRefreshLoad(XRefreshView refreshView, GcXRefreshMode mode, int page, int totalPage) {
        // Only a pull from the top notifies the listener; a load-more from the bottom goes
        // straight to the fetch for the given page.
        if(mode == GcXRefreshMode.TopRefresh)
        {
            if(onItemFragemntListener != null)
            {
                onItemFragemntListener.onItemFresh();
            }
        }
        if(isYan)
        {
            getYanList(page);
            return;
        }
        getMasterList(page);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View item, int position) {
        // position indexes the adapter's current list; the id is turned into a string for the
        // detail screen.
        Entity_Class class_ = adapterHomeYanClass.getItem(position);
        Activity_ClassDetailV3.open(getContext(),class_.getId() + "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_class_item;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Callback a holder registers through setOnItemFragemntListener to hear about top refreshes.
     */
    public interface OnItemFragemntListener{
        void onItemFresh();
    }

    public void setOnItemFragemntListener(OnItemFragemntListener onItemFragemntListener) {
        this.onItemFragemntListener = onItemFragemntListener;
    }
}
