/*
 * Coupon-exchange screen with an input field, a clear button and an error text, opened only for an
 * online user. Both network callbacks hide the loading dialog first. A failed response to request
 * type 20120, or any transport error, is shown as a toast. showPop creates its
 * PopWindowForExchangeCoupon on first use and reuses it afterwards.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.popwindow.PopWindowForExchangeCoupon;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

public class Activity_ExchangeCoupon extends Activity_BaseLSYJ implements OnToolBarListener {

    /**
     * An offline user is sent to Activity_Login instead. The context is used in both branches
     * without a null check, so callers must pass a non-null one.
     */
    public static void open(Context context) {
        if (UserComm.IsOnLine())
            context.startActivity(new Intent(context, Activity_ExchangeCoupon.class));
        else
            Activity_Login.open(context);
    }

    @ViewInject(R.id.et_InputContent)
    public EditText et_InputContent;

    @ViewInject(R.id.fl_ClearInput)
    public FrameLayout fl_ClearInput;

    @ViewInject(R.id.tv_ErrorMsg)
    public TextView tv_ErrorMsg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_coupon;
    }

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    protected PopWindowForExchangeCoupon popWindowForExchangeCoupon;


    @Override
    protected void DataInit() {
        super.DataInit();
    }

    @Override
    protected void onBind() {
        super.onBind();
        // With the listener attached here, the toolbar's back button reaches onLeftEvent and
        // closes the screen.
        topBar.setOnToolBarListener(this);
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType type) {

    }

    @ClickEvent({R.id.tv_Copy, R.id.fl_ClearInput})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_Copy:
                break;
            case R.id.fl_ClearInput:
                break;
        }
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        showAndDismissLoadDialog(false);
        // Every successful transport response is wrapped, but only type 20120 is checked, and only
        // its failure produces output.
        Response_Comm comm = new Response_Comm(baseHttpResponse);
        if (baseHttpResponse.getRequestTypeId() == 20120 && !comm.succeed()) {
            Toa(comm.getErrMsg());
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        showAndDismissLoadDialog(false);
        // This toast is shown whatever the request type.
        Toa(baseHttpResponse.getErrorMsg());
    }

    protected void showPop() {
        // Lazy creation keeps a single popup instance per activity.
        if (popWindowForExchangeCoupon == null)
            popWindowForExchangeCoupon = new PopWindowForExchangeCoupon(this);


        popWindowForExchangeCoupon.show();
    }
}
