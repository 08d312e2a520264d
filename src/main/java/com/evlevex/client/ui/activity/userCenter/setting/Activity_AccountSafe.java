/*
 * Shows the account-security screen: the signed-in user's phone number with its middle digits
 * masked, the WeChat binding state, and entry points to change the number, bind or unbind WeChat,
 * and delete the account. Binding goes through the inherited Umeng authorization. Its result
 * arrives in getUmengUserInfo and is sent with the same request type as unbinding. The boolean
 * stored in the request tag tells onResponseOk which binding state to record. Labels are filled
 * from UserComm.userInfo by the status-10 event handler, which DataInit also calls directly.
 * Unbinding and deletion each need a confirmation dialog before any request goes out.
 */
package com.evlevex.client.ui.activity.userCenter.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.other.Entity_Bindinfo;
import com.evlevex.client.request.login.Request_memLogout;
import com.evlevex.client.request.other.Request_unbindWx;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ_F_Umeng;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.dialog.Dialog_ChangeTelSucess;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.LongView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Activity_AccountSafe extends Activity_BaseLSYJ_F_Umeng implements OnToolBarListener {

	@ViewInject(R.id.lv_Tel)
	public LongView lv_Tel;
	@ViewInject(R.id.tv_WXStatus)
	public TextView tv_WXStatus;
	@ViewInject(R.id.tv_WXName)
	public TextView tv_WXName;

	/**
	 * Starts this screen from any context. A null context does nothing, and the Breathe transition
	 * is applied only when the caller is an Activity.
	 */
	public static void open(Context context) {
		if (context != null) {
			Intent intent = new Intent(context, Activity_AccountSafe.class);
			if (context instanceof Activity)
				ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
			context.startActivity(intent);
		}
	}

	@ViewInject(R.id.fl_FloatBtn)
	public FrameLayout fl_FloatBtn;

	@Override
	protected int getLayoutId() {
 		return R.layout.activity_account_safe;
	} 

	@ViewInject(R.id.topBar)
	public ToolCommBar topBar;

	@Override
	protected void DataInit() {
		super.DataInit();
		initFloatView(fl_FloatBtn);
 		// Calls the handler directly with status 10 so the phone and WeChat labels are filled on
 		// first display, without waiting for a posted event.
 		eventBus(new EventUpdate(10));
	}

	@Override
	protected void onBind() {
		super.onBind();
		topBar.setOnToolBarListener(this);
	}

	@ClickEvent({ R.id.ll_BindWx, R.id.lv_Tel, R.id.tv_ClearAccount })
	public void click(View view) {
		switch (view.getId()) {
		case R.id.ll_BindWx:
			// The binding row toggles. is_bind_wx 0 counts as bound (the handler below shows it as
			// 已绑定), so it asks to unbind. Any other value starts the WeChat authorization, whose
			// result comes back through getUmengUserInfo.
			if (UserComm.userInfo.getIs_bind_wx() == 0) {
				showChangeTelSucess();
			} else {
				bindAccount(SHARE_MEDIA.WEIXIN);
			}
			break;
		case R.id.lv_Tel:
			Activity_AlertTel_StepOne.open(this);
			break;
		case R.id.tv_ClearAccount:
			showClearAccount();
			break;
		}
	}

	private void showChangeTelSucess() {
		Dialog_ChangeTelSucess sucess = new Dialog_ChangeTelSucess(this);
		sucess.setTv_ChangeTel("确定要解除绑定微信账号吗？").setChangeTitle("解除绑定").setTopVisibility(false).setLeftBtnStrColor(Color.parseColor("#333333"))
				.setExternalCancel(false).setExitBtnVisibility(false).setRightBtnStr("解除绑定").setRightBtnStrColor(Color.parseColor("#3D7EFF"));
		sucess.setCallBack(new BaseDialog.ExDialogCallBack() {

			@Override
			public void OnExitClick(BaseDialog currentDialog, View view) {
			}

			@Override
			public void OnBottomBtnClick(BaseDialog currentDialog, int whichBtn, View view) {
				// Only button 2 sends the unbind request, with no WeChat data and isBindTel false.
				// Every button dismisses the dialog.
				if (whichBtn == 2) {
					wechatBindTel(null, false);
				}
				currentDialog.dismiss();
			}
		});

		sucess.show();
	}
 
	private void showClearAccount() { 
		Dialog_ChangeTelSucess sucess = new Dialog_ChangeTelSucess(this);
		sucess.setTv_ChangeTel("账号注销你在APP的所有数据将被清空").setChangeTitle("账号注销").setTopVisibility(false)
				.setLeftBtnStrColor(Color.parseColor("#333333")).setExternalCancel(false).setExitBtnVisibility(false)
				.setRightBtnStr("注销账号").setRightBtnStrColor(Color.parseColor("#3D7EFF"));
		sucess.setCallBack(new BaseDialog.ExDialogCallBack() {
			@Override
			public void OnExitClick(BaseDialog currentDialog, View view) {
				
			}

			@Override
			public void OnBottomBtnClick(BaseDialog currentDialog, int whichBtn, View view) {
				// Only button 2 starts the deletion request; any other bottom button just closes
				// the dialog.
				if (whichBtn == 2) {
					clearAccountReq();
				}
				currentDialog.dismiss();
			}
		});
		sucess.show();
	}
 
	/**
	 * Sends the member logout request used for account deletion behind a loading dialog. The
	 * outcome is handled in the memLogout branch of onResponseOk.
	 */
	private void clearAccountReq() {
		Request_memLogout request=new Request_memLogout();
		showAndDismissLoadDialog(true, "正在提交......");
		SendRequest(request);
	}

	@Override
	public void onLeftEvent(View view) {
		this.finish();
	}

	@Override
	public void onRightEvent(View view, ToolBarType barType) {
	}

	@Override
	public boolean getEventBusState() {
		return true;
	}

	@Subscribe
	public void eventBus(EventUpdate updata) {
		// Status 10 is this screen's refresh signal; every other status is ignored.
		if (updata != null && updata.getStatus() == 10) { 
			String tel = UserComm.userInfo.getMobile();
			// Values that are empty or seven characters or fewer leave the label as it was. For
			// example, 13812345678 becomes 138****5678, and the seven-character 1234567 becomes
			// 123****.
			if(!TextUtils.isEmpty(tel)&&tel.length()>6) {
				// mask the 4th to 7th digits of the phone number
				StringBuilder sb=new StringBuilder();
				for (int i = 0; i < tel.length(); i++) {
					char telChar = tel.charAt(i);
					if(i>=3&&i<=6){
						sb.append('*');
					}else{
						sb.append(telChar);
					}  
				} 
				lv_Tel.setRightMess(sb.toString());
			}
			// 0 means bound here, and the nickname is shown only in that case.
			tv_WXStatus.setText(UserComm.userInfo.getIs_bind_wx()==0?"已绑定":"未绑定");
			if(UserComm.userInfo.getIs_bind_wx()==0){
				tv_WXName.setText("绑定微信（"+UserComm.userInfo.getWx_nickname()+"）");
			}else{
				tv_WXName.setText("绑定微信");
			}
		}
	}


	@Override
	public void onResponseOk(BaseHttpResponse response) {
		super.onResponseOk(response);
		// The loading dialog is closed before branching, so it closes for every request type.
		showAndDismissLoadDialog(false);
		MLog.d("aaaaa","绑定=="+response.getDataByString());
		Response_Comm comm = new Response_Comm(response);
		switch (response.getRequestTypeId()) {
			case RequestInfo.mRequestType.unbindWx:
				if (comm.succeed()) {
					// The tag holds the isBindTel flag set in wechatBindTel. True after a bind
					// stores 0 (bound); false after an unbind stores 1. Status 10001 then tells
					// other subscribers that user data changed.
					boolean isBind=(boolean)response.requestTag;
					UserComm.userInfo.setIs_bind_wx(isBind?0:1); 
					tv_WXStatus.setText(UserComm.userInfo.getIs_bind_wx()==0?"已绑定":"未绑定");
					EventBus.getDefault().post(new EventUpdate(10001));
				}
				// The server message is toasted whether or not the call succeeded.
				Toa(comm.getErrMsg());
				break;
			case RequestInfo.mRequestType.memLogout:
				if (comm.succeed()) {
					// On successful deletion, posts status 27 and calls
					// ActivityManageUtil.finishOtherActivity with Activity_Home.
					EventBus.getDefault().post(new EventUpdate(27));
					ActivityManageUtil.getInstance().finishOtherActivity(Activity_Home.class);
				}
				Toa(comm.getErrMsg());
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onResponseError(BaseHttpResponse response) {
		super.onResponseError(response);
		showAndDismissLoadDialog(false);
		Toa(response.getErrorMsg());
	}

	@Override
	protected void getUmengUserInfo(SHARE_MEDIA platform, String openid, String icon, String nickname, String unionid) {
		// Only WeChat results are used. The profile fields are copied into an Entity_Bindinfo and
		// sent as a bind when the user is currently unbound (is_bind_wx 1).
		if (platform == SHARE_MEDIA.WEIXIN) {
			Entity_Bindinfo mo = new Entity_Bindinfo();
			mo.setWx_openid(openid);
			mo.setNickname(nickname);
			mo.setUnionid(unionid);
			mo.setThird_head_url(icon);
			wechatBindTel(mo, UserComm.userInfo.getIs_bind_wx()==1?true:false);
		}
	}

	/**
	 * Builds the shared bind/unbind request. The third argument is 1 when isBindTel is false and 0
	 * when it is true. The flag also rides in the request tag so onResponseOk can set is_bind_wx.
	 * A null entity sends every WeChat field as null, which is the unbind path.
	 */
	private void wechatBindTel(Entity_Bindinfo mo,boolean isBindTel) { 
		if (mo == null) {  
			Request_unbindWx request = new Request_unbindWx(null, null, !isBindTel?1:0, null);
			request.tag = isBindTel;
			showAndDismissLoadDialog(true, "正在提交......");
			SendRequest(request);
		} else {
			Request_unbindWx request = new Request_unbindWx(mo.getNickname(), mo.getUnionid(), !isBindTel?1:0,
					mo.getWx_openid());
			request.tag = isBindTel;
			showAndDismissLoadDialog(true, "正在提交......");
			SendRequest(request);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to UMShareAPI, which the Umeng SDK needs in order to finish the
		// authorization whose profile reaches getUmengUserInfo.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
