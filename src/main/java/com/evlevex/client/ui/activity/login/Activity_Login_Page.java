/*
 * Runs a login screen with two tab pages, each a BaseFragment, shown in a ViewPager that a
 * SlidingTabLayout drives, along with a consent checkbox and a toolbar. DataInit wires the
 * toolbar, ticks the checkbox and builds the pages, and onBind then fetches the agreement without
 * a dialog. The login button does not log in by itself: once consent is ticked, it forwards event
 * 1000 to whichever page is current. The agreement link shows the fetched URL in a popup, or
 * requests it again with a loading dialog while agreement is still null.
 */
package com.evlevex.client.ui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evlevex.client.R;
import com.evlevex.client.model.other.Entity_Agreement;
import com.evlevex.client.request.login.Request_cgetAgreement;
import com.evlevex.client.ui.fragment.login.Fragment_PhoneLogin;
import com.evlevex.client.ui.fragment.login.Fragment_Yanzhengma;
import com.evlevex.client.ui.popwindow.PopWindowForRegister;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.tablayout.SlidingTabLayout;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

public class Activity_Login_Page extends BaseFragmentActivity implements OnToolBarListener {

    @ViewInject(R.id.vp_Login)
    public ViewPager vp_Login;
    @ViewInject(R.id.stl_Login)
    public SlidingTabLayout stl_Login;
    @ViewInject(R.id.tv_AgreementSelect)
    public TextView tv_AgreementSelect;
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    /**
     * fragmentList and title run in parallel: title[i] labels fragmentList.get(i), so the tab
     * index from stl_Login can index fragmentList directly.
     */
    protected ArrayList<Fragment> fragmentList;
    protected String[] title;
    protected PopWindowForRegister popWindowForRegister;
    /**
     * Stays null until a cgetAgreement response succeeds, and while it is null the agreement link
     * sends a new request instead of opening the popup.
     */
    protected Entity_Agreement agreement;

    /**
     * A null context does nothing, and the transition animation is set only when the context is an
     * Activity.
     */
    public static void open(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_Login_Page.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivity(intent);
        }
    }


    @Override
    protected void DataInit() {
        super.DataInit();
        topBar.setOnToolBarListener(this);
        // The box starts ticked, so login proceeds without a tap; onClick treats isSelected as the
        // consent state.
        tv_AgreementSelect.setSelected(true);
        initFragment();
    }

    @Override
    protected void onBind() {
        super.onBind();
        // This fetch runs silently; the user sees a loading dialog only when tapping the agreement
        // link before it has succeeded.
        getAgreementReq(false);
    }

    private void initFragment() {
        fragmentList = new ArrayList<>();
        fragmentList.add(Fragment_Yanzhengma.newInstance());
        fragmentList.add(Fragment_PhoneLogin.newInstance());

        title = new String[fragmentList.size()];
        for (int i = 0; i < fragmentList.size(); i++) {
            // Each page's getFragmentTag becomes its tab label, and the cast requires every entry
            // to extend BaseFragment.
            BaseFragment fragment = (BaseFragment) fragmentList.get(i);
            title[i] = fragment.getFragmentTag();
        }

        stl_Login.setViewPager(vp_Login, title, this, fragmentList);
        // Setting the limit to the page count, 2 here, keeps every page attached, so paging does
        // not tear down the page that later receives event 1000.
        vp_Login.setOffscreenPageLimit(title.length);
    }

    private void getAgreementReq(boolean showDialog) {
        Request_cgetAgreement request = new Request_cgetAgreement();
        if (showDialog) {
            showAndDismissLoadDialog(true);
        }
        SendRequest(request);
    }

    @ClickEvent({R.id.tv_login, R.id.tv_AgreementSelect, R.id.tv_Agreement})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                // Consent is checked before forwarding; with the box unticked, a toast asks the
                // user to tick both agreements and no page is notified.
                if (!tv_AgreementSelect.isSelected()) {
                    Toa("请阅读并勾选 《线上用户协议》 及 《隐私协议》");
                    return;
                }
                if (fragmentList != null) {
                    // getCurrentTab returns the selected index, for example 1 for the second tab,
                    // which maps to fragmentList.get(1); that page's onEvent gets id 1000 and a
                    // null parameter.
                    BaseFragment f = (BaseFragment) fragmentList.get(stl_Login.getCurrentTab());
                    f.onEvent(1000, null);
                }
                break;
            case R.id.tv_AgreementSelect:
                tv_AgreementSelect.setSelected(!tv_AgreementSelect.isSelected());
                break;
            case R.id.tv_Agreement:
                if (agreement != null) {
                    // The popup is built on first use and reused, and each tap sets the URL again
                    // before showing it.
                    if (popWindowForRegister == null) {
                        popWindowForRegister = new PopWindowForRegister(this);
                    }
                    popWindowForRegister.setData(agreement.getAgreement_url());
                    popWindowForRegister.showAndMiss();
                } else {
                    getAgreementReq(true);
                }

                break;
        }
    }

    @Override
    public Object onChildFragmentEvent(BaseFragment f, int nEventId, Object oEventParam) {
        return null;
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        Response_Comm r = new Response_Comm(response);
        // The dialog is dismissed for every response, including the silent fetch from onBind that
        // never showed one.
        showAndDismissLoadDialog(false);

        // Only cgetAgreement replies are handled; a failure toasts the message and leaves
        // agreement null, so the next link tap retries.
        if (response.getRequestTypeId() == RequestInfo.mRequestType.cgetAgreement) {
            if (r.succeed()) {
                agreement = r.getDataToObj(Entity_Agreement.class);
            } else {
                Toa(r.getErrMsg());
            }
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        // A network error shows its message and closes the dialog while agreement keeps its
        // previous value.
        Toa(response.getErrorMsg());
        showAndDismissLoadDialog(false);
    }


    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType type) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_page;
    }

}
