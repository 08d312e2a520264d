/*
 * Shows one offline class by id and lets the user sign up for it. open starts the activity with
 * the id as an intent extra, DataInit reads that id and builds two tab pages, and onBind sends the
 * detail request. Replies arrive in onResponseOk and are sorted by request type. The detail reply
 * fills the header, passes the two description texts to the pages by tag and sets the sign-up
 * button state. The sign-up reply opens the purchase screen. The sign-up form swaps places with
 * the button through click, is checked by checkApplyInfo and is sent by getApplyReq, and one event
 * bus status reloads the detail.
 */
package com.evlevex.client.ui.activity.home.homeClass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.evlevex.client.R;
import com.evlevex.client.model.other.Entity_JoinResult;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.request.teacher.Request_ApplyOffLessons;
import com.evlevex.client.request.teacher.Request_getOffLessonsDetail;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ_F;
import com.evlevex.client.ui.fragment.home.Fragment_LessionDesc;
import com.evlevex.client.ui.fragment.home.offlineClass.Fragment_OfflineClassLeft;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.tablayout.CommonTabLayout;
import com.bradatec.AFiyFrame.view.tablayout.TabEntity;
import com.bradatec.AFiyFrame.view.tablayout.listener.CustomTabEntity;
import com.bradatec.AFiyFrame.view.tablayout.listener.OnTabSelectListener;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class Activity_OfflineClass extends Activity_BaseLSYJ_F implements OnToolBarListener, OnTabSelectListener {

    @ViewInject(R.id.stl_Tab)
    public CommonTabLayout stl_Tab;

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;


    /**
     * Sign-up form holding the name and phone fields; it is shown in place of ll_Apply while the
     * user enters details.
     */
    @ViewInject(R.id.ll_ApplyLayout)
    public LinearLayout ll_ApplyLayout;

    @ViewInject(R.id.fl_Main)
    public FrameLayout fl_Main;
    /**
     * Sign-up button; initClassData sets its label, icon and enabled state from the join status.
     */
    @ViewInject(R.id.ll_Apply)
    public LinearLayout ll_Apply;

    @ViewInject(R.id.et_ApplyName)
    public EditText et_ApplyName;
    @ViewInject(R.id.et_ApplyTel)
    public EditText et_ApplyTel;


    @ViewInject(R.id.iv_Bg)
    public ImageView iv_Bg;
    @ViewInject(R.id.tv_MasterName)
    public TextView tv_MasterName;
    @ViewInject(R.id.tv_MasterSkill)
    public TextView tv_MasterSkill;
    @ViewInject(R.id.tv_Date)
    public TextView tv_Date;
    @ViewInject(R.id.tv_DateDay)
    public TextView tv_DateDay;
    @ViewInject(R.id.tv_Apply)
    public TextView tv_Apply;
    @ViewInject(R.id.iv_Apply)
    public ImageView iv_Apply;

    @ViewInject(R.id.fl_FloatBtn)
    public FrameLayout fl_FloatBtn;
    /**
     * Tab pages in tab order; index 0 receives the master description and index 1 the lesson
     * intro.
     */
    protected ArrayList<BaseFragment> fragmentList;
    protected ArrayList<CustomTabEntity> tabList;
    /**
     * Latest class detail from the server; it stays null until a detail reply succeeds, and it is
     * passed on to the purchase screen after sign-up.
     */
    protected Entity_Class entityClass;
    /**
     * Read from the intent in DataInit, or -1 when the extra is absent; both requests send it as a
     * string.
     */
    private int classId;


    /**
     * The transition animation is set only when the context is an Activity; a null context starts
     * nothing.
     */
    public static void open(Context context,int classId ) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_OfflineClass.class);
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            intent.putExtra("classId",classId);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offlineclass;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        initFloatView(fl_FloatBtn);
        // getDetailReq and getApplyReq both read classId, so it has to be set before either
        // request is sent.
        classId=getIntent().getIntExtra("classId",-1);
        FragmentInit();
        AppUtil.addLayoutListener(fl_Main, ll_ApplyLayout);
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        stl_Tab.setOnTabSelectListener(this);

        // Loads the class detail; the getOffLessonsDetail branch of onResponseOk handles the
        // reply.
        getDetailReq();

    }


    private void getDetailReq() {
        Request_getOffLessonsDetail request_getOffLessonsDetail = new Request_getOffLessonsDetail(classId+"");
        // The loading dialog is dismissed in onResponseOk or onResponseError, whichever handles
        // the reply.
        showAndDismissLoadDialog(true);
        SendRequest(request_getOffLessonsDetail);
    }

    private void getApplyReq(String name, String tel) {
        // classId + "" turns the id into a string, so a missing extra is sent as "-1".
        Request_ApplyOffLessons request_applyOffLessons = new Request_ApplyOffLessons(classId + "", name, tel);
        showAndDismissLoadDialog(true);
        SendRequest(request_applyOffLessons);
    }

    @Override
    public void onResponseOk(BaseHttpResponse httpResponse) {
        super.onResponseOk(httpResponse);
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(httpResponse);
        // Both branches share one Response_Comm; a reply of any other request type only dismisses
        // the dialog.
        switch (httpResponse.getRequestTypeId()) {

            case RequestInfo.mRequestType.getOffLessonsDetail: {


                if (response_comm.succeed()) {
                    // Replaces any earlier detail, so a reload after the event bus update
                    // refreshes everything initClassData shows.
                    entityClass = response_comm.getDataToObj(Entity_Class.class);
                    initClassData();
                } else {
                    Toa(response_comm.getErrMsg());
                }
            }
            break;

            case RequestInfo.mRequestType.underlineLessonJoin: {
                MLog.d("aaaaa", "报名的结果=" + httpResponse.getDataByString());
                if (response_comm.succeed()) {

                    // The join result is parsed from the raw data string rather than through
                    // response_comm. If parsing gives null, the purchase screen is not opened, but
                    // the form is still closed below.
                    Entity_JoinResult entity_joinResult = GsonUtil.getInstance().jsonToObj(httpResponse.getDataByString(), Entity_JoinResult.class);
                    if (entity_joinResult != null) {
                        // Passes the class detail loaded at this moment, which is null if no
                        // detail reply has succeeded yet.
                        Activity_BuyOfflineClass.open(this, entityClass, entity_joinResult.getJoin_id());
                    }
                    ll_ApplyLayout.setVisibility(View.GONE);
                    ll_Apply.setVisibility(View.VISIBLE);

                } else {
                    Toa(response_comm.getErrMsg());
                }
            }
            break;
        }
    }


    private void initClassData() {
        if (entityClass!=null){

            AppUtil.setImgByUrl(iv_Bg,entityClass.getMaster_cover_img());
            tv_MasterName.setText(entityClass.getMaster_name());
            tv_MasterSkill.setText(entityClass.getIntro());
            tv_Date.setText(entityClass.getMonth());
            tv_DateDay.setText(entityClass.getDate());


            // The size check ties this to the two pages built in FragmentInit; with any other
            // count, no descriptions are sent.
            if (fragmentList!=null&&fragmentList.size()==2){
                SendDataByTag(fragmentList.get(0).getFragmentTag(),AppCommInfo.EventCode.SendData_MasterDesc,entityClass.getMaster_desc());
                SendDataByTag(fragmentList.get(1).getFragmentTag(),AppCommInfo.EventCode.SendData_LessionDesc,entityClass.getLesson_intro());
            }

            // Only a join status of 1 counts as signed up. For status 1 the button shows the
            // server's status text, hides the icon and is disabled, so it cannot reopen the form.
            // Any other value shows the fixed sign-up label, shows the icon and enables the
            // button.
            boolean isApply = entityClass.getJoin_status()==1?true:false;

            tv_Apply.setText(isApply?entityClass.getJoin_status_exp():"立即报名");
            iv_Apply.setVisibility(isApply?View.GONE:View.VISIBLE);
            ll_Apply.setEnabled(!isApply);

        }

    }


    public void FragmentInit() {

        // Rebuilds both lists on each call. Tab titles are taken from each page's fragment tag, so
        // tab position j maps to fragmentList.get(j) in onTabSelect.
        fragmentList = new ArrayList<>();

        fragmentList.add(Fragment_OfflineClassLeft.newInstance());
        fragmentList.add(Fragment_LessionDesc.newInstance());

        tabList = new ArrayList<>();

        String title = "大师介绍";
        FragmentTransaction fragmentTransaction = getFM().beginTransaction();
        for (int j = 0; j < fragmentList.size(); j++) {
            BaseFragment fragmentTmp = fragmentList.get(j);
            String titleTmp = fragmentTmp.getFragmentTag();
            TabEntity tabEntity = new TabEntity(titleTmp);
            tabList.add(tabEntity);

            // All pages are added inside one transaction, which is committed once after the loop.
            AddFragment(fragmentTransaction, R.id.fl_Container, fragmentTmp,false);
        }
        stl_Tab.setTabData(tabList);
        fragmentTransaction.commit();
        // Picks the page shown first by using a fixed title as the fragment tag, the same way
        // onTabSelect picks pages by tag.
        ShowFragmentUnAnimation(title);
    }


    @Override
    public void onResponseError(BaseHttpResponse httpResponse) {
        super.onResponseError(httpResponse);
        showAndDismissLoadDialog(false);
        Toa(httpResponse.getErrorMsg());
    }


    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType type) {

    }

    @Override
    public void onTabSelect(int position) {
        // The bounds check stops a position beyond the built pages from throwing.
        if (fragmentList != null && position < fragmentList.size()) {
            ShowFragmentUnAnimation(fragmentList.get(position).getFragmentTag());
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public Object onChildFragmentEvent(BaseFragment childFragment, int eventType, Object eventData) {
        return null;
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }


    /**
     * One handler serves the button, commit and close views, and dispatches by view id.
     */
    @ClickEvent({R.id.ll_Apply, R.id.tv_CommitApply, R.id.tv_CloseApply})
    public void click(View view) {

        switch (view.getId()) {
            case R.id.ll_Apply: {
                // Clears both fields each time the form opens, so earlier input is not shown
                // again.
                et_ApplyTel.setText("");
                et_ApplyName.setText("");
                ll_ApplyLayout.setVisibility(View.VISIBLE);
                ll_Apply.setVisibility(View.GONE);
            }
            break;

            case R.id.tv_CloseApply: {
                ll_ApplyLayout.setVisibility(View.GONE);
                ll_Apply.setVisibility(View.VISIBLE);
            }
            break;

            case R.id.tv_CommitApply: {
                checkApplyInfo();
            }
            break;


        }

    }

    /**
     * Checks the name before the phone and stops at the first empty field with a prompt.
     * TextUtils.isEmpty treats only null or zero length as empty, so a name of a single space
     * passes.
     */
    private void checkApplyInfo() {
        String name = et_ApplyName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toa("请输入姓名");
            return;
        }
        String tel = et_ApplyTel.getText().toString();
        if (TextUtils.isEmpty(tel)) {
            Toa("请输入电话");
            return;
        }

        getApplyReq(name, tel);

    }

    @Subscribe
    public void eventBus(EventUpdate eventUpdate){
        // Only status 10011 reloads the detail, which runs initClassData again and refreshes the
        // button state.
        if (eventUpdate!=null&&eventUpdate.getStatus()== 10011){
            getDetailReq();
        }
    }


}
