/*
 * A feedback form where the user picks a category in a radio group, types text and taps the
 * toolbar's right button, which sends an add-feedback request. DataInit pre-checks a category,
 * fills the contact line from UserComm.userInfo and styles the right toolbar button. onBind then
 * attaches the toolbar listener. The shared response callbacks dismiss the loading dialog that
 * commitFBReq opened, show the message, and close the screen only when a feedback request
 * succeeds.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.request.userInfo.Request_addFeedBack;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

/**
 * 帮助与意见反馈  ~ 反馈界面
 */
public class Activity_Help_Feedback extends BaseActivity implements OnToolBarListener {
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.et_Content)
    public EditText      et_Content;
    @ViewInject(R.id.tv_WXNumber)
    public TextView      tv_WXNumber;

    @ViewInject(R.id.rg_SelectType)
    public RadioGroup rg_SelectType;

    /**
     * A null context is ignored. The transition animation is set only when the context is an
     * Activity, and it is set before startActivity so it applies to this launch.
     */
    public static void open(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_Help_Feedback.class);
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            context.startActivity(intent);
        }
    }


    @Override
    protected void DataInit() {
        super.DataInit();


        // Pre-checking rb_Login means getCheckedRadioButtonId normally returns a real button id
        // when the form is submitted.
        rg_SelectType.check(R.id.rb_Login);
        tv_WXNumber.setText("添加客服微信：" + UserComm.userInfo.getLsyj_kefu_wx());
        topBar.getTvRight()
                .setBackgroundResource(R.drawable.selector_button_b5b3a5_1);
        // The padding of 14dp left and right and 3dp top, 4dp bottom is converted to pixels for
        // the screen density, so the button looks the same on every density.
        topBar.getTvRight().setPadding(DisplayUtil.dip2px(this, 14f), DisplayUtil.dip2px(this, 3f)
                , DisplayUtil.dip2px(this, 14f), DisplayUtil.dip2px(this, 4f));
        ((LinearLayout.LayoutParams)(topBar.getTvRight().getLayoutParams())).rightMargin = DisplayUtil.dip2px(this,16f);
    }

    @Override
    protected void onBind() {
        super.onBind();

        rg_SelectType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

            }
        });
        topBar.setOnToolBarListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_feedback;
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType type) {
        String content = et_Content.getText().toString();
        // Empty text stops the submit with a prompt, and no request is sent.
        if (TextUtils.isEmpty(content)) {
            Toa("请填写反馈内容");
            return;
        }

        // With nothing checked, the radio group returns -1 (View.NO_ID), findViewById then gives
        // null, and the category falls back to 4.
        View selectView = findViewById(rg_SelectType.getCheckedRadioButtonId());

        // Each radio button's tag must be a numeric string, because Integer.valueOf parses it into
        // the request type; a tag of "2" sends type 2. A missing or non-numeric tag throws.
        commitFBReq(selectView == null ? 4 : Integer.valueOf(selectView.getTag().toString()), content);
    }

    @ClickEvent({R.id.tv_CopyWx
    })
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.tv_CopyWx:
                // The copied value is the same one shown in tv_WXNumber, so the clipboard matches
                // the on-screen text.
                AppUtil.copyStrToClipboard(UserComm.userInfo.getLsyj_kefu_wx());
                Toa("已复制到粘贴板！");
                break;
            default:
                break;
        }
    }


    private void commitFBReq(int type, String content) {
        Request_addFeedBack req = new Request_addFeedBack(content);
        req.type = type;
        // The dialog opened here is closed in onResponseOk or onResponseError, whichever runs.
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(req);
    }

    @Override
    public void onResponseOk(BaseHttpResponse result) {
        super.onResponseOk(result);
        showAndDismissLoadDialog(false);
        Response_Comm re = new Response_Comm(result);
        // Only feedback responses are handled. The server message is shown either way, but the
        // screen finishes only when re.succeed() is true.
        if (result.getRequestTypeId() == RequestInfo.mRequestType.feedback) {

            Toa(re.getErrMsg());
            if (re.succeed())
                finish();
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse result) {
        super.onResponseError(result);
        // On a network error the dialog closes and the screen stays open, so the typed text
        // remains available for another attempt.
        showAndDismissLoadDialog(false);
        Toa(result.getErrorMsg());
    }
}
