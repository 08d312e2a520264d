/*
 * Shows the user's current phone number with its middle digits masked, and on commit opens
 * Activity_AlertTel_StepTwo to continue changing the number. The screen stays open underneath
 * until a status-10012 event arrives. Activity_AlertTel_StepThree posts that event once the new
 * number is confirmed, so this step closes along with the rest of the flow.
 */
package com.evlevex.client.ui.activity.userCenter.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import org.greenrobot.eventbus.Subscribe;

public class Activity_AlertTel_StepOne extends Activity_BaseLSYJ implements OnToolBarListener {

	public static void open(Context context) {
		if (context != null) {
			Intent intent = new Intent(context, Activity_AlertTel_StepOne.class);
			if (context instanceof Activity)
				ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
			context.startActivity(intent);
		}
	}

	@Override
	protected int getLayoutId() {
 		return R.layout.activity_alerttel_stepone;
	} 

	@ViewInject(R.id.topBar)
	public ToolCommBar topBar;
	@ViewInject(R.id.tv_Mobile)
	public TextView tv_Mobile;

	@Override
	protected void DataInit() {
		super.DataInit();
		topBar.setOnToolBarListener(this);
		String tel = UserComm.userInfo.getMobile();
		// Masks indices 3 to 6 the same way as the account screen, so 13812345678 shows as
		// 138****5678. Values that are empty or seven characters or fewer leave tv_Mobile with its
		// layout text.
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
			tv_Mobile.setText(sb.toString());
		}
	}
	
	@ClickEvent({R.id.tv_Commit})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_Commit:
			Activity_AlertTel_StepTwo.open(this);
			break;
		}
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
		// Status 10012 closes this step once the number change is finished; any other status is
		// ignored.
		if (updata!=null&&updata.getStatus() == 10012) {
			finish();
		}
	}
}
