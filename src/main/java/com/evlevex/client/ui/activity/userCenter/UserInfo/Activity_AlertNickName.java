/*
 * Edits either the user's nickname or personal intro on one screen, chosen by the "isAlertDesc"
 * extra that the open overloads pass in. DataInit sets the title, hint, line mode and length limit
 * for that mode and prefills the field from UserComm.userInfo. A text watcher keeps the toolbar's
 * right button colour and selected state in step with the field. Tapping that button while it is
 * selected checks the text and sends Request_editMemberInfo. On success the text is written back
 * to UserComm.userInfo, saved, announced with an EventUpdate, and the screen closes.
 */
package com.evlevex.client.ui.activity.userCenter.UserInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.evlevex.client.R;
import com.evlevex.client.request.userInfo.userInfo.Request_editMemberInfo;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 修改昵称
 */

public class Activity_AlertNickName extends Activity_BaseLSYJ implements OnToolBarListener {

    public static void open(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, Activity_AlertNickName.class);
        if (context instanceof Activity)
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        context.startActivity(intent);
    }

    /**
     * Intro-editing entry point; the one-argument open adds no extra, so DataInit's default of
     * false puts that screen in nickname mode. The animation is set on the calling activity before
     * startActivity.
     */
    public static void open(Context context, boolean isAlertDesc) {
        if (context == null) return;
        Intent intent = new Intent(context, Activity_AlertNickName.class);
        if (context instanceof Activity)
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        intent.putExtra("isAlertDesc", isAlertDesc);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alertnickname;
    }


    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.et_Nickname)
    public ClearEditText et_Nickname;

    protected boolean isAlertDesc;

    @Override
    protected void DataInit() {
        super.DataInit();
        Intent intent = getIntent();
        // A missing extra reads as false, meaning nickname mode.
        isAlertDesc = intent.getBooleanExtra("isAlertDesc", false);
        topBar.setTitle(isAlertDesc ? "介绍" : "昵称");
        et_Nickname.setHint(isAlertDesc ? "请输入个人介绍（限30个字）" : "请输入昵称（限12个字）");
        // Only the nickname is kept to a single line; the intro may wrap.
        et_Nickname.setSingleLine(!isAlertDesc);
        // setFilters replaces any filters already on the view, and LengthFilter counts chars, so
        // the limit is 30 for the intro and 12 for the nickname. Because it is set before the
        // prefill, setText is filtered too: a stored 40-char intro shows only its first 30 chars.
        et_Nickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(isAlertDesc ? 30 : 12)});
        if (isAlertDesc) {
            String s = UserComm.userInfo.getIntro();
            // An empty or null intro is replaced by a placeholder sentence that is real field
            // text, so submitting without editing sends that sentence.
            if (TextUtils.isEmpty(s))
                s = "这个人很懒,什么都没留下。";
            et_Nickname.setText(s);
        } else
            et_Nickname.setText(UserComm.userInfo.getNickname());

        // Color comes from the stored value, not the field: an empty intro gives grey here even
        // though the placeholder fills the field and the button is selected. A null stored value
        // counts as empty here.
        String s = isAlertDesc ? UserComm.userInfo.getIntro() : UserComm.userInfo.getNickname();
        setRightColor(s == null ? 0 : s.length());
        // Selected state follows the field text rather than the stored value, so the placeholder
        // intro leaves the button selected.
        topBar.getTvRight().setSelected(et_Nickname.getText().toString().length() > 0);

    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        // Runs after every edit and keeps colour and selected state tied to the current length;
        // the selected flag is what onRightEvent checks.
        et_Nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                setRightColor(s.length());
                topBar.getTvRight().setSelected(s.length() > 0);
            }
        });
    }

    /**
     * Length above zero gives the dark colour #333333; zero gives grey #999999.
     */
    private void setRightColor(int length) {
        topBar.getTvRight().setTextColor(Color.parseColor(length > 0 ? "#333333" : "#999999"));
    }

    @ClickEvent({R.id.tv_Commit})
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    /**
     * The empty check repeats the guard in onRightEvent; the prompt names the field for the
     * current mode, e.g. 昵称 in nickname mode.
     */
    private void checkData() {
        String s = et_Nickname.getText().toString();
        if (TextUtils.isEmpty(s)) {
            Toa("请输入" + (isAlertDesc ? "介绍" : "昵称"));
            return;
        }
        sendRegisterReq(s);
    }

    //修改昵称,,修改介绍
    private void sendRegisterReq(String s) {
        // Only one of nickname or intro is filled; the other stays at the request's default.
        Request_editMemberInfo request = new Request_editMemberInfo();
        if (!isAlertDesc)
            request.nickname = s;
        else
            request.intro = s;
        // The loading dialog opened here is closed in both onResponseOk and onResponseError.
        showAndDismissLoadDialog(true, "正在提交......");
        SendRequest(request);
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Response_Comm bean_response = new Response_Comm(baseHttpResponse);
        // Other request types get only the superclass handling.
        switch (baseHttpResponse.getRequestTypeId()) {
            case RequestInfo.mRequestType.editMemberInfo:
                Toa(bean_response.getErrMsg());
                if (bean_response.succeed()) {
                    // Reads the field again at response time instead of keeping the string that
                    // was sent.
                    String s = et_Nickname.getText().toString();
                    if (isAlertDesc)
                        UserComm.userInfo.setIntro(s);
                    else
                        UserComm.userInfo.setNickname(s);
                    UserComm.SaveUserInfo();
                    // Posted on the default EventBus so subscribers elsewhere can refresh before
                    // this screen closes.
                    EventBus.getDefault().post(new EventUpdate(10));
                    finish();
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Toa(baseHttpResponse.getErrorMsg());
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType type) {
        // Acts only while the field has text, since the watcher and DataInit clear the selected
        // state when it is empty.
        if (topBar.getTvRight().isSelected()) {
            checkData();
        }
    }
}
