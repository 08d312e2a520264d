/*
 * Shows one elective lesson's detail page with a reserve button. open lets only logged-in users in
 * and passes the lesson id as the "lessionId" extra, which DataInit reads back. The reserve button
 * creates a PopWindowForByElective on the first tap and reuses it afterwards. The response
 * handlers hide the loading dialog, then either parse an Entity_MyPurchasedOfflineLesson or toast
 * the error.
 */
package com.evlevex.client.ui.activity.home.offlineClass;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.evlevex.client.R;
import com.evlevex.client.model.offlinelesson.Entity_MyPurchasedOfflineLesson;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.popwindow.PopWindowForByElective;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.scrollView.MyScrollViewX;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;

/**
 * 选修课—课程详情
 */
public class Activity_ElectiveLessonDetail extends Activity_BaseLSYJ
        implements OnToolBarListener {

    @ViewInject(R.id.mxsv)
    public MyScrollViewX myxScrollView;

    @ViewInject(R.id.tuoBar)
    public LinearLayout ll_Steep;

    private String lessionId;

    /**
     * If the user is not online, the login screen opens instead and lesson_id is not passed on.
     */
    public static void open(Context ctx, String lesson_id) {
        if (UserComm.IsOnLine()) {
            Intent intent = new Intent(ctx, Activity_ElectiveLessonDetail.class);
            // The key must stay the same as the one read in DataInit.
            intent.putExtra("lessionId", lesson_id);
            ctx.startActivity(intent);
        } else {
            Activity_Login.open(ctx);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_electivelessondetail;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        AppUtil.AutoSteepProssByHeight(ll_Steep);
        // getStringExtra returns null when the screen was started without this extra, for example
        // not through open.
        lessionId = getIntent().getStringExtra("lessionId");
        // Hands the scroll view to the base activity's bindScrollView.
        bindScrollView(myxScrollView);
    }

    @Override
    protected void onBind() {
        super.onBind();
    }

    protected PopWindowForByElective popWindowForByElective;

    @ClickEvent({R.id.fl_Back, R.id.flReserve})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.flReserve:
                // The popup is built once, on the first reserve tap, and the same instance is
                // shown on later taps.
                if (popWindowForByElective == null) {
                    popWindowForByElective = new PopWindowForByElective(this);
                }
                popWindowForByElective.show();
                break;
            case R.id.fl_Back:
                finish();
                break;
        }
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm comm = new Response_Comm(response);
        if (comm.succeed()) {
            Entity_MyPurchasedOfflineLesson entity = comm.getDataToObj(Entity_MyPurchasedOfflineLesson.class);

        } else {
            // On a server-side failure only the error message is shown.
            Toa(comm.getErrMsg());
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        // A transport failure hides the dialog and toasts the response's error message.
        Toa(response.getErrorMsg());
    }

    @Override
    public void onRightEvent(View v, ToolBarType type) {
    }

    @Override
    public void onLeftEvent(View v) {
        // The toolbar's left button also closes the screen, like fl_Back.
        finish();
    }

}
