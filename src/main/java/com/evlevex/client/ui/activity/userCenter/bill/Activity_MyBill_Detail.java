/*
 * Shows the details of one bill entry. open puts the bill id and the category id into the Intent,
 * DataInit reads them back, and onBind sends a Request_myBillDetails built from both. On success
 * the reply is parsed into an Entity_Bill_Item whose fields fill six text views: amount,
 * description, name, pay code, pay time and order number. A failed call is shown as a toast.
 */
package com.evlevex.client.ui.activity.userCenter.bill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.walt.Entity_Bill_Item;
import com.evlevex.client.request.userInfo.walt.Request_myBillDetails;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ_F;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

public class Activity_MyBill_Detail extends Activity_BaseLSYJ_F implements OnToolBarListener {
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.fl_FloatBtn)
    public FrameLayout fl_FloatBtn;

    @ViewInject(R.id.tv_moeny)
    public TextView tv_moeny;
    @ViewInject(R.id.tv_TypeName)
    public TextView tv_TypeName;
    @ViewInject(R.id.tv_PayType)
    public TextView tv_PayType;
    @ViewInject(R.id.tv_PayFrom)
    public TextView tv_PayFrom;
    @ViewInject(R.id.tv_PayTime)
    public TextView tv_PayTime;
    @ViewInject(R.id.tv_OrderNum)
    public TextView tv_OrderNum;

    /**
     * Filled from the Intent extras in DataInit; each is -1 when the screen was started without
     * it, and is then sent as -1 in the request.
     */
    private int billId, catagory_id;

    public static void open(Context context, int billId, int catagory_id) {
        if (context == null)
            return;

        Intent intent = new Intent(context, Activity_MyBill_Detail.class);
        if (context instanceof Activity) {
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        }
        intent.putExtra("billId", billId);
        intent.putExtra("catagory_id", catagory_id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_bill_detail;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // Must run before onBind, since getBillDetailReq reads these fields.
        billId = getIntent().getIntExtra("billId", -1);
        catagory_id = getIntent().getIntExtra("catagory_id", -1);
        initFloatView(fl_FloatBtn);
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        getBillDetailReq();
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType toolBarType) {

    }

    @Override
    public Object onChildFragmentEvent(BaseFragment f, int viewId, Object obj) {
        return null;
    }

    private void getBillDetailReq() {
        // The category id is passed before the bill id, which is the reverse of the order that
        // open takes them in.
        Request_myBillDetails request_myBillDetails = new Request_myBillDetails(catagory_id, billId);
        showAndDismissLoadDialog(true);
        SendRequest(request_myBillDetails);
    }

    @Override
    public void onResponseOk(BaseHttpResponse rm) {
        super.onResponseOk(rm);
        // The loading dialog is closed for every reply, before the request type check.
        showAndDismissLoadDialog(false);
        MLog.d("aaaaa", "个人资料界面==" + rm.getDataByString());
        Response_Comm response_comm = new Response_Comm(rm);
        // Only replies with request type id 20160 update the views; any other reply is ignored
        // here.
        if (rm.getRequestTypeId() == 20160) {
            if (response_comm.succeed()) {
                Entity_Bill_Item entity_Bill_Item = response_comm.getDataToObj(Entity_Bill_Item.class);
                // The amount is always shown as an outgoing sum: a minus sign, then the currency
                // string, then the raw amount. For example, an amount of 12.5 displays as "- ",
                // the currency string, and then "12.5".
                tv_moeny.setText("- " + getString(R.string.RMB) + entity_Bill_Item.getOrder_amount());
                tv_TypeName.setText(entity_Bill_Item.getDesc());
                tv_PayType.setText(entity_Bill_Item.getName());
                tv_PayFrom.setText(entity_Bill_Item.getPay_code_exp());
                tv_PayTime.setText(entity_Bill_Item.getPay_time_exp());
                tv_OrderNum.setText(entity_Bill_Item.getOrder_sn());

            } else {
                Toa(response_comm.getErrMsg());
            }
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse rm) {
        super.onResponseError(rm);
        // Transport failures only close the dialog and show the message; the text views keep
        // whatever the layout gave them.
        showAndDismissLoadDialog(false);
        Toa(rm.getErrorMsg());
    }
}
