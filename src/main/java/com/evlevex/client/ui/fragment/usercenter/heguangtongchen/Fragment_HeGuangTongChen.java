/*
 * Shows a two-column grid of classes for one skill type, loaded page by page from the server.
 * DataInit reads the type from the arguments and builds the list and adapter. onBind wires the
 * load-more, item and empty-view clicks, then sends the first request. Each lightLessons response
 * fills the list, advances page and tells the load-more module whether more pages remain. The page
 * counter and list are shared by requests, responses and clicks: page 1 replaces the list, later
 * pages append to it.
 */
package com.evlevex.client.ui.fragment.usercenter.heguangtongchen;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.heguang.Adapter_HeGuangClassList;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.model.teacher.skill.Entity_SkillType;
import com.evlevex.client.model.userCenter.he_guang_tong_chen.Entity_HeGuangClassList;
import com.evlevex.client.request.userInfo.he_guang_tong_chen.Request_lightLessons;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.view.sheetview.MySheetScrollView;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import java.util.ArrayList;
import java.util.List;

public class Fragment_HeGuangTongChen extends BaseFragment implements View.OnClickListener, OnItemClickListener {

    @ViewInject(R.id.rvActivityList)
    public RecyclerView rvActivityList;
    @ViewInject(R.id.scHGTC)
    public MySheetScrollView scHGTC;

    protected Adapter_HeGuangClassList adapterHeGuangList;
    protected View emptyView;

    protected List<Entity_Class> list;

    /**
     * Next page number to request; starts at 1, rises only after a page arrives with data, and
     * returns to 1 when the empty view is tapped.
     */
    private int page = 1;

    private Entity_SkillType typeData;


    /**
     * Stores the type under "typeData"; DataInit and getFragmentTag read it back from the
     * arguments, so the fragment must be built here or they find no arguments.
     */
    public static Fragment_HeGuangTongChen newInstance(Entity_SkillType typeData) {
        Fragment_HeGuangTongChen fragment = new Fragment_HeGuangTongChen();
        Bundle bundle = new Bundle();
        bundle.putSerializable("typeData", typeData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        typeData = (Entity_SkillType) getArguments().getSerializable("typeData");
        emptyView = AppUtil.getNoValueView(getFragmentActivity(), getString(R.string.str_NoValue));
        emptyView.setVisibility(View.VISIBLE);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        rvActivityList.setLayoutManager(manager);

        list = new ArrayList<>();
        // onItemClick indexes this same list by adapter position, so the list must stay in step
        // with what the adapter shows.
        adapterHeGuangList = new Adapter_HeGuangClassList(getFragmentActivity(), list);
        // The adapter shows this view while the list is empty, and tapping it reloads page 1
        // through onClick.
        adapterHeGuangList.setEmptyView(emptyView);
        rvActivityList.setAdapter(adapterHeGuangList);

    }

    @Override
    public void onBind() {
        super.onBind();
        emptyView.setOnClickListener(this);
        adapterHeGuangList.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                MLog.e("kkkkk", "onLoadMoreRequested=");
                // page has already moved past the last loaded page, so this asks for the next one.
                lightLessonsReq();
            }
        });
        adapterHeGuangList.setOnItemClickListener(this);
        // The first request is sent after the listeners are set, so its response can drive the
        // load-more module.
        lightLessonsReq();
    }

    private void lightLessonsReq() {
        Request_lightLessons lightLessons = new Request_lightLessons(page);
        // type_id limits the lessons to this fragment's skill type, so typeData must be set before
        // any request.
        lightLessons.type_id = typeData.getType_id();
        showAndDismissLoadDialog(true);
        SendRequest(lightLessons);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        MLog.e("kkkkk", "onResponseOk=" + response.getDataByString() + "@tag=" + getFragmentTag() + "@typeData=" + typeData.getType_id());
        showAndDismissLoadDialog(false);
        Response_Comm comm = new Response_Comm(response);
        // Only lightLessons responses are handled; any other request type passes through super
        // alone.
        if (response.getRequestTypeId() == RequestInfo.mRequestType.lightLessons) {
            if (comm.succeed()) {
                Entity_HeGuangClassList heGuangClassList = comm.getDataToObj(Entity_HeGuangClassList.class);
                if (heGuangClassList != null && heGuangClassList.getDataset() != null) {
                    // page below 2 means this is page 1, from the first load or a retry from the
                    // empty view, so old items are replaced; after a reset the list is cleared and
                    // page becomes 2.
                    if (page < 2) {
                        list.clear();
                    }
                    list.addAll(heGuangClassList.getDataset());
                    adapterHeGuangList.notifyDataSetChanged();
                    page++;
                    // Fewer than 10 items marks the last page: 7 items ends load-more, while
                    // exactly 10 keeps it open, so one further request that returns fewer items
                    // closes it.
                    if (heGuangClassList.getDataset().size() < 10) {
                        adapterHeGuangList.getLoadMoreModule().loadMoreEnd(true);
                    } else {
                        adapterHeGuangList.getLoadMoreModule().loadMoreComplete();
                    }
                } else {
                    // A missing payload or dataset counts as a failure and page is not advanced,
                    // so a retry asks for the same page.
                    adapterHeGuangList.getLoadMoreModule().loadMoreFail();
                }
            } else {
                Toa(comm.getErrMsg());
                adapterHeGuangList.getLoadMoreModule().loadMoreFail();
            }
        }

    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
        // On a network error page is left unchanged, so the load-more retry requests the same page
        // again.
        adapterHeGuangList.getLoadMoreModule().loadMoreFail();
    }


    @Override
    public String getFragmentTag() {
        // Reads the arguments again on each call, so the tag, the type name, is available even
        // before DataInit runs.
        return (typeData = (Entity_SkillType) getArguments().getSerializable("typeData")).getType_name();
    }

    // Fills the list with generated test entries, one page per message
    private Handler handler = new Handler() {
        // Each message appends one generated page of 10 names, numbered from (page-1)*10. At page
        // 5 only 9 are made (numbers 40 to 48), which ends load-more. This path makes no request.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<Entity_Class> list1 = new ArrayList<>();
            int size = 10;
            if (page == 5) {
                size = 9;
            }
            for (int i = 0; i < size; i++) {
                Entity_Class entity_class = new Entity_Class();
                entity_class.setLesson_name("测试" + ((page - 1) * 10 + i));
                list1.add(entity_class);
            }
            list.addAll(list1);
            adapterHeGuangList.notifyDataSetChanged();
            page++;
            if (list1.size() < 10) {
                adapterHeGuangList.getLoadMoreModule().loadMoreEnd(true);
                MLog.e("kkkkk", "loadMoreEnd=" + getFragmentTag());
            } else {
                adapterHeGuangList.getLoadMoreModule().loadMoreComplete();
                MLog.e("kkkkk", "loadMoreComplete=" + getFragmentTag());
            }
            MLog.e("kkkkk", "加载了十条数据=" + page + "@tag=" + getFragmentTag());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_heguangtongchen;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_novalues:
                // Resetting page makes the response clear the list instead of appending to it.
                page = 1;
                lightLessonsReq();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The class id is passed to the detail screen as a string, with the position taken
        // straight from the list.
        Entity_Class entity_class = list.get(position);
        Activity_ClassDetailV3.open(getContext(), entity_class.getId() + "", true);
    }
}
