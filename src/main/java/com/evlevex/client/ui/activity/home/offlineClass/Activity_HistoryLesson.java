/*
 * Shows past lessons in a two-column, paged grid and opens a lesson's web page when one is tapped.
 * DataInit builds the grid, the adapter and the paging helper that wraps the refresh view, and
 * onBind wires the listeners and starts the first load. The helper calls onRefreshLoad with the
 * page to fetch, and that method sends the request. The response callbacks hand each page back to
 * the helper and then end its refresh state. Tapping the empty view starts a refresh again.
 */
package com.evlevex.client.ui.activity.home.offlineClass;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.home.offlineClass.Adapter_HistoryCourse;
import com.evlevex.client.model.offlinelesson.Entity_HistoryLessonList;
import com.evlevex.client.model.offlinelesson.homepage.Entity_NewHistoryLesson;
import com.evlevex.client.request.other.Request_HistoryLesson;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.activity.other.Activity_H5;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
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

public class Activity_HistoryLesson extends Activity_BaseLSYJ  implements OnToolBarListener, OnRItemClick, OnRefreshViewLintener,View.OnClickListener {
    @ViewInject(R.id.toolBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.myRefreshView)
    public MyXRefreshView myRefreshView;

    @ViewInject(R.id.rvHistoryLesson)
    public RecyclerView rvHistoryLesson;

    private Adapter_HistoryCourse adapterHistoryCourse;
    /**
     * Paging helper created in DataInit and used from onBind onward, so DataInit must run before
     * onBind; it holds the refresh state shared by every callback below.
     */
    protected  GcPagedXRefreshViewUtil gcXRefreshViewUtil;

    public   static  void open(Context context)
    {
        context.startActivity(new Intent(context,Activity_HistoryLesson.class));
    }

    @Override
    protected void DataInit() {
        super.DataInit();

        bindRecyclerViewForFloatBtn(rvHistoryLesson);
        rvHistoryLesson.setLayoutManager(new GridLayoutManager(this,2));
        adapterHistoryCourse=new Adapter_HistoryCourse(this,new ArrayList<>());
        rvHistoryLesson.setAdapter(adapterHistoryCourse);
        // The helper receives this activity as context and the adapter it fills, so pages added
        // through it land in the grid's list.
        gcXRefreshViewUtil=new GcPagedXRefreshViewUtil<Entity_NewHistoryLesson>(myRefreshView, this, adapterHistoryCourse);

        bindRecyclerViewForFloatBtn(rvHistoryLesson);
    }

    @Override
    protected void onBind() {
        super.onBind();

        topBar.setOnToolBarListener(this);
        adapterHistoryCourse.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        gcXRefreshViewUtil.setEmptyViewClick(this);
        // Begins the first load; requests reach the server only through onRefreshLoad.
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm comm=new Response_Comm(response);
        if (comm.succeed()) {
            Entity_HistoryLessonList data=comm.getDataToObj(Entity_HistoryLessonList.class);
            // A successful response without data adds nothing, but the refresh is still completed
            // below.
            if (data!=null)
            {
                gcXRefreshViewUtil.addList(data.getDataset(),data.getPageInfo());
            }
        } else {
            Toa(comm.getErrMsg());
        }

        // Runs after both success and failure codes, so the refresh indicator stops in every case;
        // the empty-state text is set after the list has been updated.
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setEmptyStr();
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
        gcXRefreshViewUtil.completeRefresh();
        // On a network error the helper shows its error text instead of the empty text.
        gcXRefreshViewUtil.setErrorStr();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_historylesson;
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
        // The position indexes the adapter's current list; the lesson's title and page URL are
        // passed to the web screen, with null as the last argument.
        Entity_NewHistoryLesson entity=  adapterHistoryCourse.getItem(position);
        Activity_H5.open(this,entity.getTitle(),entity.getH5_url(),null);
    }

    @Override
    public void onRefreshLoad(XRefreshView mXRefreshView, GcXRefreshMode mode, int curP, int pageCount) {
        // The request carries only the page number curP supplied by the helper.
        SendRequest(new Request_HistoryLesson(curP));
    }

    @Override
    public void onClick(View v) {
        // Registered as the empty-view click, so a tap on an empty or failed list restarts
        // loading.
        gcXRefreshViewUtil.startRefresh();
    }
}
