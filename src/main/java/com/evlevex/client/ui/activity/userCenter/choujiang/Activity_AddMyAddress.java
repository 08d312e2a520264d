/*
 * Lets the user enter a recipient name, phone number and address and submit them to the server.
 * The save click checks each field in turn and stops at the first empty one with a prompt.
 * Otherwise it builds a Request_addAddress and sends it behind a loading dialog. The response
 * callbacks hide the dialog and show the server's message, and they close the screen only when the
 * server reports success, so a failed save keeps the typed values on screen.
 */
package com.evlevex.client.ui.activity.userCenter.choujiang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evlevex.client.R;
import com.evlevex.client.request.userInfo.choujiang.Request_addAddress;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

public class Activity_AddMyAddress extends Activity_BaseLSYJ implements OnToolBarListener {

    @ViewInject(2131298170)
    public ToolCommBar topBar;

    @ViewInject(R.id.et_Name)
    public EditText et_Name;

    @ViewInject(R.id.et_Phone)
    public EditText et_Phone;

    @ViewInject(R.id.et_Address)
    public EditText et_Address;

    /**
     * Unlike openByNewTask, this does not check for a null context and applies no transition
     * animation.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, Activity_AddMyAddress.class);
        context.startActivity(intent);
    }

    public static void openByNewTask(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_AddMyAddress.class);
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            // FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an Activity,
            // which Android requires for such callers.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void DataInit() {
        super.DataInit();

    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
    }

    @ClickEvent(value = {R.id.tv_Save})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_Save:
                String et_Name_str = et_Name.getText().toString();
                String et_Phone_str = et_Phone.getText().toString();
                String et_Address_str = et_Address.getText().toString();
                // TextUtils.isEmpty tests only for null or zero length, so a field holding just a
                // space, e.g. " ", passes and is sent as typed. The checks run in name, phone,
                // address order, so when both name and phone are empty, only the name prompt
                // appears.
                if (TextUtils.isEmpty(et_Name_str)) {
                    Toa("请输入收货人姓名");
                    return;
                }

                if (TextUtils.isEmpty(et_Phone_str)) {
                    Toa("请输入收货人联系方式");
                    return;
                }

                if (TextUtils.isEmpty(et_Address_str)) {
                    Toa("请输入收货人所在地区及详细地址");
                    return;
                }
                addAddress(et_Name_str, et_Phone_str, et_Address_str);
                break;
        }
    }


    @Override
    public void onLeftEvent(View imgLeft) {
        finish();
    }

    @Override
    public void onRightEvent(View imgRight, ToolBarType barType) {

    }

    private void addAddress(String name, String phone, String address) {
        Request_addAddress request = new Request_addAddress();
        request.user_name = name;
        request.user_mobile = phone;
        request.user_address = address;
        // The dialog is hidden again in both onResponseOk and onResponseError, so every outcome of
        // this request clears it.
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        MLog.d("eeeee", "请求结果-" + response.getDataByString());
        showAndDismissLoadDialog(false);
        Response_Comm mResponseComm = new Response_Comm(response);
        // Only the addAddress request type is acted on, but the loading dialog has already been
        // hidden for any response.
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.addAddress:
                // The server message is shown for success and failure alike; only success closes
                // the screen.
                Toa(mResponseComm.getErrMsg());
                if (mResponseComm.succeed()) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        // A failed request keeps the screen open with the entered values and shows the error text.
        Toa(response.getErrorMsg());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addmyaddress;
    }
}
