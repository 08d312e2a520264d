/*
 * Shows one lesson category as a header above a paged, pull-to-refresh list of its lessons.
 * GcPagedXRefreshViewUtil drives paging: it calls onRefreshLoad with a page index, and
 * getLessionReq sends the request. onResponseOk then appends the page through addList and redraws
 * the header from the category info before completeRefresh ends the load. The bottom button sends
 * a logged-in user to the member centre; anyone else goes through login for result, and the member
 * centre opens only when login returns RESULT_OK. Tapping a lesson opens its detail screen, and a
 * login success event or event 10011 restarts the refresh.
 */
package com.evlevex.client.ui.activity.home.homeClass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.home.main.Adapter_Tclass;
import com.evlevex.client.model.teacher.Entity_ClassList;
import com.evlevex.client.model.teacher.Entity_Class_Catagory;
import com.evlevex.client.request.teacher.Request_getLessonsList;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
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
import com.bradatec.AFiyFrame.view.MyRecyclerView;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.raitioView.RatioImageView;
import com.bradatec.AFiyFrame.view.scrollView.MyXScrollView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class Activity_ClassList extends Activity_BaseLSYJ implements OnToolBarListener, OnRItemClick, OnRefreshViewLintener {

    /**
     * Holds the paging state for mxrv_Class; it is created in DataInit and used by every load and
     * response path, so it must exist before onBind calls startRefresh.
     */
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;


    @ViewInject(R.id.mxsv)
    public MyXScrollView mxsv;

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.mxrv_Class)
    public MyXRefreshView mxrv_Class;

    @ViewInject(R.id.rv_24class)
    public MyRecyclerView rv_twenty;


    protected Adapter_Tclass adapter_tclass;

    @ViewInject(R.id.tv_ClassDetail)
    public TextView tv_ClassDetail;

    @ViewInject(R.id.iv_Bg)
    public RatioImageView iv_Bg;

    @ViewInject(R.id.tv_AlreadyBuy)
    public TextView tv_AlreadyBuy;

    @ViewInject(R.id.tv_Price)
    public TextView tv_Price;

    @ViewInject(R.id.tv_PriceDesc)
    public TextView tv_PriceDesc;

    @ViewInject(R.id.tv_BookClass)
    public TextView tv_BookClass;

    @ViewInject(R.id.ll_Bottom)
    public LinearLayout ll_Bottom;

    /**
     * Latest category info from a successful page response; it is null until then, or when the
     * response carries none.
     */
    protected Entity_Class_Catagory catagory_info;

    /**
     * Does nothing for a null context, and the transition animation is only set when the caller is
     * an Activity. No extras are passed, so every load uses the fixed first argument in
     * getLessionReq.
     */
    public static void open(Context context) {
        if (null != context) {

            Intent it = new Intent(context, Activity_ClassList.class);

            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }

            context.startActivity(it);
        } else return;
    }

    @Override
    protected void DataInit() {
        super.DataInit();

        LinearLayoutManager manage = new LinearLayoutManager(this);
        rv_twenty.setLayoutManager(manage);

        // The adapter starts empty and is shared with the refresh helper, which fills it through
        // addList.
        adapter_tclass = new Adapter_Tclass(getContext(), new ArrayList<>());
        rv_twenty.setAdapter(adapter_tclass);

        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(mxrv_Class, this, adapter_tclass);
    }


    @Override
    protected void onBind() {
        super.onBind();

        adapter_tclass.setRClick(this);
        topBar.setOnToolBarListener(this);

        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        // Triggers the first load through onRefreshLoad; no request is sent before this call.
        gcXRefreshViewUtil.startRefresh();

        bindScrollView(mxsv);
    }

    private void getLessionReq(int page) {

        // The first argument is always 4; only the page index varies, and the refresh helper
        // supplies it.
        Request_getLessonsList req = new Request_getLessonsList(4, page);
        showAndDismissLoadDialog(true);
        SendRequest(req);
    }

    @Override
    public void onResponseOk(BaseHttpResponse httpResponse) {
        super.onResponseOk(httpResponse);
        showAndDismissLoadDialog(false);
        Response_Comm mRespComm = new Response_Comm(httpResponse);

        switch (httpResponse.getRequestTypeId()) {
            case RequestInfo.mRequestType.getLessonsList:

                if (mRespComm.succeed()) {

                    Entity_ClassList classList = mRespComm.getDataToObj(Entity_ClassList.class);

                    if (classList != null) {
                        // Pages are appended in the order their responses arrive, and the header
                        // below is redrawn from whichever page arrived last.
                        gcXRefreshViewUtil.addList(classList.getDataset(), classList.getPageInfo());

                        catagory_info = classList.getCatagory_info();
                        if(null!=catagory_info){
                            AppUtil.setImgByUrl(iv_Bg,catagory_info.getCover_img());
                            tv_ClassDetail.setText(catagory_info.getDescription());

                            // The price text is the RMB string resource followed by the raw price,
                            // so a price of 199 shows that symbol text then 199. The description
                            // is a slash followed by the category name.
                            tv_Price.setText(getString(R.string.RMB)+catagory_info.getPrice());
                            tv_PriceDesc.setText("/"+catagory_info.getCatagory_name());

                            // Only is_buy equal to 1 counts as bought; any other value shows the
                            // book button. A bought category instead shows tv_AlreadyBuy with the
                            // view-start text and hides the book button.
                            boolean isBuy = catagory_info.getIs_buy()==1;
                            tv_AlreadyBuy.setVisibility(isBuy?View.VISIBLE:View.GONE);
                            tv_BookClass.setVisibility(isBuy?View.GONE:View.VISIBLE);

                            if(isBuy){
                                tv_AlreadyBuy.setText(catagory_info.getView_start_exp());
                            }
                        }
                    }


                } else {
                    Toa(mRespComm.getErrMsg());
                }

                // Runs whether or not the server reported success, so the refresh view stops
                // loading after every parsed response; onResponseError does the same when the
                // request itself fails.
                gcXRefreshViewUtil.completeRefresh();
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


    @ClickEvent(R.id.tv_BookClass)
    public void click(View view) {

        switch (view.getId()) {
            case R.id.tv_BookClass:
                // Logged-in users go straight to the member centre; others are sent to login with
                // request code 10998, which onActivityResult handles.
                if (UserComm.IsOnLine()) {
                    Activity_MemberCentre.Companion.open(this);
                    return;
                }

                Activity_Login.openForResult(this, 10998);
                break;


        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {


            // Only RESULT_OK from the login screen continues to the member centre; any other
            // result leaves the user on this list.
            case 10998:
                switch (resultCode) {
                    case RESULT_OK:

                        Activity_MemberCentre.Companion.open(this);

                        break;
                }
                break;
        }
    }

    @Override
    protected boolean statusBarTvColorIsDefault() {
        return false;
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseRecycleAdapter, View view, int i) {

        // The lesson id is passed to the detail screen as a string, and i is the adapter position
        // of the tapped row.
        Activity_ClassDetailV3.open(this, adapter_tclass.getItem(i).getId() + "");
    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode gcXRefreshMode, int curPageIndex, int pageSize) {
        // pageSize is ignored because the request only carries the page index.
        getLessionReq(curPageIndex);
    }

    @Subscribe
    public void eventBus(EventUpdate eventUpdate) {
        if (eventUpdate == null) {
            return;
        }

        switch (eventUpdate.getStatus()) {
            // Either status reloads the list and header. A purchase in Activity_BuyOfflineClass
            // posts 10011, so the bought state shown here is refreshed after it.
            case EventUpdate.LoginSussceful:
            case 10011:
                gcXRefreshViewUtil.startRefresh();
                break;
        }
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class;
    }
}
