/*
 * Lists lessons the user can link to a video and returns the tapped one to the caller.
 * GcPagedXRefreshViewUtil drives loading: startRefresh leads to onRefreshLoad, which sends the
 * lesson request with the current search text. The response replaces the adapter's list and ends
 * the refresh. A keyboard search stores the typed text and starts a new refresh. Tapping a row
 * finishes with result code 100 and the Entity_Class under "data", which the caller, opened with
 * request code 666, reads back.
 */
package com.evlevex.client.ui.activity.live.no_live_broadcast;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.live.no_live_broadcast.Adapter_NoLive_Publish_Link_Lession;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.request.live.nolive.Request_videoLinkLession;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class Activity_SelectPublishLinkLession extends BaseActivity implements TextView.OnEditorActionListener, OnRItemClick, OnRefreshViewLintener {

    @ViewInject(R.id.rv_LessionList)
    public RecyclerView rv_LessionList;
    @ViewInject(R.id.fl_Steep)
    public FrameLayout fl_Steep;

    @ViewInject(R.id.et_search)
    public ClearEditText et_search;

    @ViewInject(R.id.mxrv_LinkLession)
    public MyXRefreshView mxrv_LinkLession;


    GcPagedXRefreshViewUtil gcXRefreshViewUtil;
    Adapter_NoLive_Publish_Link_Lession adapterNoLivePublishLinkLession;

    /**
     * Search text sent with each request; null until the first search, so the first load passes
     * null.
     */
    String search_data;

    public static void open(Activity context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_SelectPublishLinkLession.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivityForResult(intent, 666);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_publish_link_lession;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        AppUtil.AutoSteepProssByHeight(fl_Steep);

        rv_LessionList.setLayoutManager(new LinearLayoutManager(this));
        adapterNoLivePublishLinkLession = new Adapter_NoLive_Publish_Link_Lession(this, new ArrayList<>());
        rv_LessionList.setAdapter(adapterNoLivePublishLinkLession);

        // Wraps the refresh view and adapter; its load callbacks reach onRefreshLoad once onBind
        // sets this activity as listener.
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(mxrv_LinkLession, GcXRefreshMode.TopRefresh, this, adapterNoLivePublishLinkLession);
    }

    @Override
    public void onBind() {
        super.onBind();
        et_search.setOnEditorActionListener(this);
        adapterNoLivePublishLinkLession.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        // The listener is set before startRefresh so the first load reaches onRefreshLoad.
        gcXRefreshViewUtil.startRefresh();
    }




    public void getLinkLessionListReq() {
        Request_videoLinkLession requestLinkLession = new Request_videoLinkLession(search_data);
        SendRequest(requestLinkLession);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        Response_Comm responseComm = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.videoLinkLession:
                if (responseComm.succeed()) {
                    List<Entity_Class> listClass = responseComm.getDataToList(Entity_Class[].class);
                    adapterNoLivePublishLinkLession.setList(listClass);
                } else {
                    Toa(responseComm.getErrMsg());
                }
                // Runs whether or not the server reports success, so the refresh indicator stops;
                // onResponseError does the same on request errors.
                gcXRefreshViewUtil.completeRefresh();
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        gcXRefreshViewUtil.completeRefresh();
    }

    @ClickEvent({2131296885, 2131298809, 2131298616, 2131298617, 2131298618, 2131296556})
    public void click(View v) {
        // Only the back view has a case; other views in the annotation's list match no case and do
        // nothing.
        switch (v.getId()) {
            case R.id.iv_Back:
                finish();
                break;
        }

    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Runs for the keyboard's search action or an Enter key. With no KeyEvent, as with a soft
        // keyboard action, the search runs and false is returned. A hardware Enter sends a down
        // and an up event: the down event searches, and the up event is consumed without
        // searching, so one press searches once.
        if (i == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (keyEvent == null) {
                search_data = textView.getText().toString();
                AppUtil.hideSofeInputMethod(this, et_search);
                gcXRefreshViewUtil.startRefresh();
                return false;
            }
            if (keyEvent != null) {
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
            }
            search_data = textView.getText().toString();
            AppUtil.hideSofeInputMethod(this, et_search);
            gcXRefreshViewUtil.startRefresh();
            return true;
        }
        return false;
    }


    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        adapterNoLivePublishLinkLession.setSelectIndex(position);
        Intent data=new Intent();
        // The caller reads this extra with getSerializableExtra and casts it to Entity_Class; it
        // checks for result code 100, not RESULT_OK.
        data.putExtra("data",adapterNoLivePublishLinkLession.getItem(position));
        setResult(100,data);
        finish();
    }

    @Override
    public void onRefreshLoad(XRefreshView virew, GcXRefreshMode mode, int pageIndex, int pageSize) {
        getLinkLessionListReq();
    }

}
