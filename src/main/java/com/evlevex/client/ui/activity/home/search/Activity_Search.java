/*
 * Shows paged course search results for the keyword and source passed in the intent, and allows
 * searching again in place. A GcPagedXRefreshViewUtil drives paging: startRefresh leads to
 * onRefreshLoad with a page number, which sends Request_GetSearchList, and the response is
 * appended through addList. New searches only replace searchStr and restart the refresh, so every
 * page request reads the shared searchStr and fromHot fields. Each successful result posts
 * Event_LSYJ(100) so the landing search screen reloads its records. Tapping a result opens an
 * offline or online lesson detail screen depending on its line type.
 */
package com.evlevex.client.ui.activity.home.search;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.search.Adapter_SearchClass;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.model.teacher.Entity_ClassList;
import com.evlevex.client.request.home.search.Request_GetSearchList;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonDetailNew;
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
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class Activity_Search extends Activity_BaseLSYJ implements OnToolBarListener,
        TextView.OnEditorActionListener,View.OnClickListener,OnRItemClick,OnRefreshViewLintener{

    @ViewInject(R.id.et_search)
    public EditText et_search;
    @ViewInject(R.id.tv_CloseSearch)
    public TextView tv_CloseSearch;
    @ViewInject(R.id.ll_Steep)
    public LinearLayout ll_Steep;
    @ViewInject(R.id.mxrv_Search)
    public MyXRefreshView mxrv_Search;
    @ViewInject(R.id.rv_class)
    public RecyclerView recyclerView;

    protected Adapter_SearchClass adapter_searchClass;
    /**
     * Owns paging state and the loading, empty and error texts; created in DataInit and required
     * by every request path.
     */
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;
    /**
     * Read by every page request, so it changes only when a new search starts.
     */
    protected String searchStr;
    /**
     * Set once from the intent and never reset, so searches typed later on this screen keep the
     * same request type.
     */
    protected boolean fromHot;

    /**
     * Passes the keyword and hot flag as extras, then finishes the caller, so pressing back from
     * results does not return to that screen.
     */
    public static void open(Activity activity, String searchStr,boolean FromHot){
        if(null!=activity){
            Intent intent=new Intent(activity,Activity_Search.class);
            if(activity instanceof Activity){
                ActivityUtil.setActivityAnimation(activity, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("searchStr",searchStr);
            intent.putExtra("fromHot",FromHot);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        AppUtil.AutoSteepProssByHeight(ll_Steep);
        // Missing extras give a null keyword and fromHot false; a null keyword leaves the search
        // button unselected.
        searchStr = getIntent().getStringExtra("searchStr");
        fromHot = getIntent().getBooleanExtra("fromHot",false);

        et_search.setText(searchStr);
        tv_CloseSearch.setSelected(!TextUtils.isEmpty(searchStr));
        AppUtil.hideSofeInputMethod(this,et_search);

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with an empty list; rows arrive only through the paging util's
        // addList.
        adapter_searchClass = new Adapter_SearchClass(getContext(),new ArrayList<Entity_Class>());
        recyclerView.setAdapter(adapter_searchClass);
        //分页刷新util初始化
        gcXRefreshViewUtil=new GcPagedXRefreshViewUtil<Entity_Class>(mxrv_Search,getContext(),adapter_searchClass);
        gcXRefreshViewUtil.initEmptyView((Activity_Search.this));

        bindRecyclerViewForFloatBtn(recyclerView);

    }

    /**
     * Uses adapter_searchClass and gcXRefreshViewUtil, which DataInit creates, so DataInit must
     * run first. The refresh listener is attached before startRefresh so the first load can reach
     * onRefreshLoad.
     */
    @Override
    protected void onBind() {
        super.onBind();
        et_search.setOnEditorActionListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                tv_CloseSearch.setSelected(!TextUtils.isEmpty(text));
            }
        });
        adapter_searchClass.setRClick(this);

        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        gcXRefreshViewUtil.startRefresh();

    }

    /**
     * Request type is 1 when the search began from a hot keyword and 0 otherwise.
     */
    private void getSearchReq(int pageNow){
        int type = 0;
        if(fromHot){
            type=1;
        }
        Request_GetSearchList req=new Request_GetSearchList(pageNow,searchStr,type);
        showAndDismissLoadDialog(true);
        gcXRefreshViewUtil.setLoadingStr();
        SendRequest(req);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm mResp=new Response_Comm(response);
        switch (response.getRequestTypeId()){
            // A null payload adds nothing, but the refresh is still completed and the empty text
            // set, so the list leaves its loading state.
            case RequestInfo.mRequestType.searchLessons:
                Entity_ClassList entity_classList = mResp.getDataToObj(Entity_ClassList.class);
                if(null!=entity_classList){
                    gcXRefreshViewUtil.addList(entity_classList.getDataset(),entity_classList.getPageInfo());
                }
                gcXRefreshViewUtil.completeRefresh();
                gcXRefreshViewUtil.setEmptyStr();
                // Posted on every result page, including later pages, which makes the landing
                // screen request its records again each time.
                EventBus.getDefault().post(new Event_LSYJ(100));
                break;

        }
    }

    /**
     * Ends the refresh with the error text so a tap on the empty view can retry; no event is
     * posted on failure.
     */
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
    public void onRightEvent(View view, ToolBarType type) {

    }

    // Click on the empty view retries the search
    @Override
    public void onClick(View view) {
        gcXRefreshViewUtil.startRefresh();
    }

    @ClickEvent({R.id.tv_CloseSearch, R.id.iv_CloseSearch})
    public void click(View view) {
        switch (view.getId()){
            case R.id.iv_CloseSearch:
                finish();
                break;

            // Takes the current text as the new keyword and restarts paging from the refresh
            // util's first load.
            case R.id.tv_CloseSearch:
                searchStr = et_search.getText().toString();
                AppUtil.hideSofeInputMethod(this,et_search);
                gcXRefreshViewUtil.startRefresh();
                break;

        }
    }


    /**
     * Enter key up is consumed without searching so one press runs one search; an IME action
     * without a key event searches directly.
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH  ||(event !=null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (event == null || event.getAction() ==  KeyEvent.ACTION_DOWN){
                searchStr = view.getText().toString();
                AppUtil.hideSofeInputMethod(this,et_search);
                gcXRefreshViewUtil.startRefresh();
                return true;
            }else{
                return true;
            }
        }
        return false;
    }



    /**
     * Line type 1 opens the offline lesson detail by lesson id; every other value opens the class
     * detail with the lesson id as a string plus the entity id.
     */
    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapterBase, View view, int position) {
        Entity_Class entity = adapter_searchClass.getItem(position);
        if(entity.getLine_type() != 1){
            Activity_ClassDetailV3.open(this,""+entity.getLessons_id(),entity.getId());
        } else {
            Activity_OfflineLessonDetailNew.Companion.open(this, entity.getLessons_id());
        }
    }

    /**
     * Only the page number is forwarded; page size is left to the request.
     */
    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode mode, int curPage, int pageSize) {
        getSearchReq(curPage);
    }


}
