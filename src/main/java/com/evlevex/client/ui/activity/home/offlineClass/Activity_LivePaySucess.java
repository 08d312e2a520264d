/*
 * Payment-success screen that counts down three seconds and then posts an Event_LSYJ with code 314
 * on the default EventBus and closes. DataInit queues the first delayed message. Each message with
 * what 100 lowers the counter and either updates the label and queues itself again or, at zero,
 * posts the event and finishes. The toolbar back button finishes without posting.
 */
package com.evlevex.client.ui.activity.home.offlineClass;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evlevex.client.R;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import org.greenrobot.eventbus.EventBus;

public class Activity_LivePaySucess extends Activity_BaseLSYJ implements OnToolBarListener {
    @ViewInject(R.id.toolBar)
    public ToolCommBar topBar;


    @ViewInject(R.id.tv_AutoToLiveRoom)
    public TextView tv_AutoToLiveRoom;

    /**
     * Seconds left; from 3, messages at one, two and three seconds show 2, then 1, then post at 0.
     */
    int num = 3;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (msg.what == 100) {
                num--;
                // Reaching zero ends the chain, because no further message is queued.
                if (num <= 0) {
                    EventBus.getDefault().post(new Event_LSYJ(314));
                    finish();
                } else {
                    tv_AutoToLiveRoom.setText(num + "秒后返回直播间");
                    handler.sendEmptyMessageDelayed(100, 1000);
                }

            }
        }
    };

    public static void open(Context context) {
        context.startActivity(new Intent(context, Activity_LivePaySucess.class));
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // Starts the countdown one second after setup.
        handler.sendEmptyMessageDelayed(100, 1000);
    }


    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_pay_sucess;
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType type) {

    }


}
