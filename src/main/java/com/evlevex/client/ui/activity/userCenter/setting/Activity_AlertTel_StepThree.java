/*
 * Final step of changing the phone number: the target number and its prefix arrive as extras, and
 * the user requests an SMS code for that number and submits it. A successful code request starts a
 * 60-second resend countdown on the get-code label. A successful edit shows a confirmation dialog,
 * saves the number under cacheKey in SpfUtils, and posts status 10001. Dismissing the dialog posts
 * status 10012, which closes Activity_AlertTel_StepOne, and then finishes this screen. Both
 * requests share onResponseOk and are told apart by request type.
 */
package com.evlevex.client.ui.activity.userCenter.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.request.login.Request_SendMsgCode;
import com.evlevex.client.request.userInfo.userInfo.Request_editMemberInfo;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.dialog.Dialog_ChangeTelSucess;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.VerifiUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import org.greenrobot.eventbus.EventBus;

public class Activity_AlertTel_StepThree extends Activity_BaseLSYJ implements OnToolBarListener {

	/**
	 * Passes the new number and its prefix as the phone and prefix extras, which DataInit reads
	 * back. A null context does nothing.
	 */
	public static void open(Context context, String phone, String prefix) {
		if (context != null) {
			Intent intent = new Intent(context, Activity_AlertTel_StepThree.class);
			if (context instanceof Activity)
				ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
			intent.putExtra("phone", phone);
			intent.putExtra("prefix", prefix);
			context.startActivity(intent);
		}
	}

	@Override
	protected int getLayoutId() {
 		return R.layout.activity_alerttel_stepthree;
	} 

	@ViewInject(R.id.topBar)
	public ToolCommBar topBar;
	@ViewInject(R.id.et_Code)
	public ClearEditText et_Code;
	@ViewInject(R.id.tv_GetCode)
	public TextView tv_GetCode;
	protected String phone;
	protected String prefix;
	protected VerifiUtil verifiUtil;
	/**
	 * Preference key under which the confirmed new number is stored after a successful change.
	 */
	public String cacheKey = "CLoginTel";

	@Override
	protected void DataInit() {
		super.DataInit();
		phone = getIntent().getStringExtra("phone");
		prefix = getIntent().getStringExtra("prefix");
		topBar.setOnToolBarListener(this);
	}
	
	@ClickEvent({R.id.tv_Commit,R.id.tv_GetCode})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_Commit:
			checkData();
			break;
		case R.id.tv_GetCode:
			sendgetCode(phone);
			break;
		}
	}

	/**
	 * An empty code is rejected with a toast before any request is sent. Otherwise the text is
	 * sent unchanged, together with the number from the extras.
	 */
	private void checkData() {
		String verify = et_Code.getText().toString();
		if (TextUtils.isEmpty(verify)) {
			Toa("请输入验证码");
			return;
		}
		sendAlertTelReq(phone, verify);
	}

	private void sendgetCode(String phone) {
		// Requests a code for the number from the extras, passing the literal "4" and the prefix.
		Request_SendMsgCode request = new Request_SendMsgCode(phone, "4", prefix);
		showAndDismissLoadDialog(true, "正在获取验证码");
		SendRequest(request);

	}
	
	private void sendAlertTelReq(String tel, String verify) {
		// The prefix goes to the constructor, while mobile and verify are set as fields
		// afterwards.
		Request_editMemberInfo request=new Request_editMemberInfo(prefix);
		request.mobile=tel;
		request.verify=verify;
		showAndDismissLoadDialog(true, "正在提交......");
		SendRequest(request);
	}
	
	@Override
	public void onResponseOk(BaseHttpResponse response) {
		super.onResponseOk(response);
		showAndDismissLoadDialog(false);
		Response_Comm comm = new Response_Comm(response);
		switch (response.getRequestTypeId()) {
		case RequestInfo.mRequestType.GetVerify:
			// The server message is toasted for both outcomes, but the countdown starts only on
			// success.
			Toa(comm.getErrMsg());
			if(comm.succeed()) {
				verifi();
			}
			break;
		case RequestInfo.mRequestType.editMemberInfo:
			// No toast on success; the dialog reports the new number instead.
			if (comm.succeed()) {
				showChangeTelSucess();
				saveCacheTel(phone);
				EventBus.getDefault().post(new EventUpdate(10001));
			} else {
				Toa(comm.getErrMsg());
			}
			break;
		default:
			break;
		}
	}

	
	private void saveCacheTel(String tel) { 
		SpfUtils.getInstance(getContext()).Save(cacheKey, tel);
	}

	@Override
	public void onResponseError(BaseHttpResponse response) {
		super.onResponseError(response);
		showAndDismissLoadDialog(false);
		Toa(response.getErrorMsg());
	}
	
	private void verifi() {
		// The countdown helper is created once and reused, so each later successful code request
		// restarts the same 60-second timer on tv_GetCode.
		if (verifiUtil == null) {
			verifiUtil = new VerifiUtil(tv_GetCode, 60, getContext());
			verifiUtil.setDefaultTextColor(Color.parseColor("#ff1677ff"));
			verifiUtil.setShowMsg("&&s后可重发");
		}
		verifiUtil.start();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the running countdown when the screen is destroyed so it no longer updates
		// tv_GetCode.
		if (verifiUtil != null) {
			verifiUtil.stop();
			verifiUtil = null;
		}
	}
	
	@Override
	public void onLeftEvent(View view) {
		this.finish();
	}

	private void showChangeTelSucess() {
		Dialog_ChangeTelSucess sucess = new Dialog_ChangeTelSucess(this);
		sucess.setTv_ChangeTel("您的手机号："+phone).setTopVisibility(false)
				.setCancleBtnVisibity(false).setExternalCancel(false).setExitBtnVisibility(false).setRightBtnStr("我知道了")
				.setRightBtnStrColor(Color.parseColor("#3D7EFF"));
		sucess.setCallBack(new BaseDialog.ExDialogCallBack() {

			@Override
			public void OnExitClick(BaseDialog currentDialog, View view) {
			}

			@Override
			public void OnBottomBtnClick(BaseDialog currentDialog, int whichBtn, View view) {
				// Any bottom button closes the dialog. It then posts status 10012, which lets
				// Activity_AlertTel_StepOne finish before this screen does, ending the flow.
				currentDialog.dismiss();
				EventBus.getDefault().post(new EventUpdate(10012));
				Activity_AlertTel_StepThree.this.finish();
			}
		});
		sucess.show();
	}

	@Override
	public void onRightEvent(View view, ToolBarType barType) {
	}
}
