/*
 * Screen where a user enters a phone number to bind, picks a calling code, and requests a
 * verification code for that number. The Entity_Bindinfo handed to open travels through an intent
 * extra into DataInit. Once the code request succeeds, it is passed on to Activity_InputCode
 * together with the current prefix and the typed number. The Next button becomes enabled only
 * while the field holds exactly 11 characters. The activity also closes itself when an EventUpdate
 * with status 7 arrives.
 */
package com.evlevex.client.ui.activity.loginRegisterV2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.other.Entity_Bindinfo;
import com.evlevex.client.model.other.Entity_Prefix;
import com.evlevex.client.request.login.Request_SendMsgCode;
import com.evlevex.client.ui.popwindow.PopWindowForPhoneList;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import org.greenrobot.eventbus.Subscribe;

/**
 * @类描述：绑定手机号
 */
public class Activity_BindTel_V2 extends com.evlevex.client.ui.activity.other.Activity_BaseNation implements OnToolBarListener {
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.et_Name)
    public ClearEditText et_Name;

    @ViewInject(R.id.tv_SelectNation)
    public TextView tv_SelectNation;
    @ViewInject(R.id.tv_Next)
    public TextView tv_Next;

    protected Entity_Bindinfo entity_bindinfo;

    /**
     * A null context returns silently. The transition animation is set only when the caller is an
     * Activity, because setActivityAnimation needs one.
     */
    public static void open(Context context, Entity_Bindinfo bindinfo) {
        if (context == null)
            return;
        Intent intent = new Intent(context, Activity_BindTel_V2.class);
        if (context instanceof Activity) {
            ActivityUtil.setActivityAnimation(((Activity) context), AnimationUtil.MyAnimationType.Breathe);
        }
        // The key must match the one read back in DataInit. The object has to be Serializable,
        // because DataInit retrieves it with getSerializableExtra.
        intent.putExtra("entity_bindinfo", bindinfo);
        context.startActivity(intent);
    }

    @Override
    protected void DataInit() {
        super.DataInit();

        entity_bindinfo = (Entity_Bindinfo) getIntent().getSerializableExtra("entity_bindinfo");
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        initEditInputListener();
    }

    @ClickEvent({R.id.tv_Next, R.id.tv_SelectNation})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Next:
                String tel = et_Name.getText().toString();
                // Only emptiness is checked here. The 11-character rule lives in setLoginEnable,
                // which decides whether this button is enabled at all.
                if (!TextUtils.isEmpty(tel)) {
                    sendgetCode(tel);
                } else {
                    Toa("请输入手机号");
                }
                break;

            case R.id.tv_SelectNation:
                // With no list yet, the inherited getNationReq is called with true to load it.
                // Once prefixList is set, the picker opens straight away on later taps.
                if (prefixList == null) {
                    getNationReq(true);
                } else {
                    showSelectCode();
                }
                break;
        }
    }

    private void sendgetCode(String tel) {
        // "4": bind phone verification code
        Request_SendMsgCode request_sendMsgCode = new Request_SendMsgCode(tel, "4", prefix);
        // prefix is the code last chosen in onNationSelect, or the inherited starting value if the
        // user never picked one.
        showAndDismissLoadDialog(true, "正在获取验证码");
        SendRequest(request_sendMsgCode);
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseResponse) {
        super.onResponseOk(baseResponse);
        Response_Comm response_comm = new Response_Comm(baseResponse);
        // The loader is closed for every successful response, before its type is checked.
        showAndDismissLoadDialog(false);
        switch (baseResponse.getRequestTypeId()) {
            // send verification code
            case RequestInfo.mRequestType.GetVerify:
                if (response_comm.succeed()) {
                    // The number is read from the field again at response time rather than kept
                    // from the request. The bind data from the intent is forwarded unchanged.
                    Activity_InputCode.open(this, prefix, et_Name.getText().toString(), true, entity_bindinfo);
                } else {
                    Toa(response_comm.getErrMsg());
                }
                break;

        }
    }


    @Override
    public void onResponseError(BaseHttpResponse baseResponse) {
        super.onResponseError(baseResponse);
        // On a failed request, the framework's error text is shown and the loader opened by
        // sendgetCode is closed.
        Toa(baseResponse.getErrorMsg());
        showAndDismissLoadDialog(false);
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }


    @Override
    public void onNationSelect(PopWindowForPhoneList popWindowForPhoneList, Entity_Prefix prefix) {
        // The selected entry's code sets both the visible label and the prefix that later code
        // requests send.
        tv_SelectNation.setText(prefix.getCode());
        this.prefix = prefix.getCode();
    }

    private void initEditInputListener() {
        et_Name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLoginEnable();
            }
        });
    }

    private void setLoginEnable() {
        String username = et_Name.getText().toString();
        // The length must be exactly 11. For example, 10 digits, 12 digits, or an 11-digit number
        // typed with a space leave Next disabled.
        tv_Next.setEnabled(username.length() == 11);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bindtel_v2;
    }

    @Subscribe
    public void eventBus(EventUpdate event) {
        if (event != null) {
            switch (event.getStatus()) {
                // login finished
                case 7:
                    // Status 7 closes this screen, so it is not left behind once login finishes
                    // elsewhere.
                    finish();
                    break;
            }
        }
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }
}
