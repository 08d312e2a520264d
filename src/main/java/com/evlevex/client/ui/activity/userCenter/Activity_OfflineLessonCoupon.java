/*
 * Shows the detail of one coupon for the signed-in user. Callers go through open, which starts the
 * screen with an integer id when the user is online and sends them to login otherwise. DataInit
 * fills the name and phone rows from the cached user info, then requests the detail for that id
 * behind a loading dialog. onResponseOk hides the dialog and, for the detail request type, writes
 * each returned field into its row and loads the QR code image. Server and network errors both end
 * as a toast.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.Entity_CouponDetail;
import com.evlevex.client.request.other.Request_GetOfflineCouponDetail;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.popwind.imageZoom.PopWindowImage;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

/**
 * Description :  优惠券
 */

public class Activity_OfflineLessonCoupon extends Activity_BaseLSYJ implements OnToolBarListener {

    @ViewInject(R.id.toolbar)
    public ToolCommBar topBar;
    @ViewInject(R.id.iv_Qrcode)
    public ImageView iv_Qrcode;
    @ViewInject(R.id.tv_Name)
    public TextView tv_Name;
    @ViewInject(R.id.tv_CouponTitle)
    public TextView tv_CouponTitle;
    @ViewInject(R.id.tv_Tel)
    public TextView tv_Tel;
    @ViewInject(R.id.tv_Time)
    public TextView tv_Time;
    @ViewInject(R.id.tv_Address)
    public TextView tv_Address;
    @ViewInject(R.id.tv_CouponNo)
    public TextView tv_CouponNo;
    @ViewInject(R.id.tv_CouponName)
    public TextView tv_CouponName;
    @ViewInject(R.id.tv_OrderState)
    public TextView tv_OrderState;
    @ViewInject(R.id.tv_ValidTime)
    public TextView tv_ValidTime;
    @ViewInject(R.id.tv_GoodsPrice)
    public TextView tv_GoodsPrice;
    @ViewInject(R.id.tv_PayNum)
    public TextView tv_PayNum;
    protected PopWindowImage popWindowImage;

    /**
     * The id travels as the "id" extra that DataInit reads back. When UserComm reports the user
     * offline, the login screen opens instead, so this screen is only started while signed in.
     */
    public static void open(Context context, int id) {
        if (UserComm.IsOnLine()) {
            Intent intent = new Intent(context, Activity_OfflineLessonCoupon.class);
            intent.putExtra("id", id);
            context.startActivity(intent);
        } else {
            Activity_Login.open(context);
        }
    }

    private int id;

    @Override
    protected void DataInit() {
        super.DataInit();

        // Falls back to -1 when the screen is started without the extra, and the detail request is
        // still sent with that value.
        id = getIntent().getIntExtra("id", -1);
        // Uses the real name when it is non-empty and the nickname otherwise. For example, an
        // empty real name with nickname "Amy" shows the label followed by "Amy".
        tv_Name.setText("姓名：" + (TextUtils.isEmpty(UserComm.userInfo.getRealname()) ? UserComm.userInfo.getNickname() : UserComm.userInfo.getRealname()));
        tv_Tel.setText("电话：" + UserComm.userInfo.getMobile());

        Request_GetOfflineCouponDetail request = new Request_GetOfflineCouponDetail(id);
        // The dialog shown here is hidden in whichever callback arrives, onResponseOk or
        // onResponseError.
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseResponse) {
        super.onResponseOk(baseResponse);
        // Hides the dialog before the request type is checked, so it also closes for a type this
        // screen does not handle.
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(baseResponse);
        switch (baseResponse.getRequestTypeId()) {

            case RequestInfo.mRequestType.getMyOfflineLessonsDetails:
                if (response_comm.succeed()) {
                    // A null result leaves the detail rows as they were and shows no message; only
                    // name and phone are already filled.
                    Entity_CouponDetail detail = response_comm.getDataToObj(Entity_CouponDetail.class);
                    if (detail != null) {
                        tv_CouponTitle.setText(detail.getLesson_name());
                        tv_Time.setText(detail.getTime_exp());
                        tv_Address.setText(detail.getAddress());
                        tv_CouponNo.setText("票号：" + detail.getOrder_sn());
                        tv_OrderState.setText("状态：" + detail.getPay_status_exp());
                        tv_CouponName.setText("票种：" + detail.getGoods_name());
                        tv_ValidTime.setText("有效期：" + detail.getValid_time_exp());
                        // Price and paid amount get the currency string resource as a prefix. The
                        // values are joined as returned, with no number formatting.
                        tv_GoodsPrice.setText("票价：" + getString(R.string.RMB) + detail.getGoods_price());
                        tv_PayNum.setText("实付金额：" + getString(R.string.RMB) + detail.getPay_order_amount());
                        AppUtil.setImgByUrl(iv_Qrcode, detail.getQrcode_img());
                    }
                } else {
                    Toa(response_comm.getErrMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse baseResponse) {
        super.onResponseError(baseResponse);
        showAndDismissLoadDialog(false);
        Toa(baseResponse.getErrorMsg());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offlinecourses_coupon;
    }

    @Override
    public void onLeftEvent(View v) {
        // The toolbar's left button closes the screen; its right button does nothing here.
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType ToolBarType) {

    }
}
