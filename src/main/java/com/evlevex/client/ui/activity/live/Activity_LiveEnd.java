/*
 * Shows the summary screen after a broadcast ends. open passes the duration, a viewer count string
 * and the broadcast id as extras. DataInit shows the duration straight away, and onBind sends
 * Request_endBroad for that id behind a loading dialog. A successful reply fills in the follower
 * gain and user count; any failure is shown as a toast.
 */
package com.evlevex.client.ui.activity.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.live.Entity_EndLiveInfo;
import com.evlevex.client.request.live.Request_endBroad;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

public class Activity_LiveEnd extends BaseActivity implements OnToolBarListener {

    /**
     * liveTime and allUserNum travel as preformatted strings, while broad_id is a long.
     */
    public static void open(Context context,String liveTime,String allUserNum,long broad_id){
        if(context!=null){

            Intent intent = new Intent(context, Activity_LiveEnd.class);

            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("liveTime",liveTime);
            intent.putExtra("allUserNum",allUserNum);
            intent.putExtra("broad_id",broad_id);

            context.startActivity(intent);
        }
    }

    @Override
    protected boolean statusBarTvColorIsDefault() {
        return true;
    }

    protected String liveTime;

    protected long broad_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_end;
    }


    @Override
    protected void DataInit() {
        super.DataInit();
        liveTime = getIntent().getStringExtra("liveTime");
        // A missing broad_id becomes -1, and that value goes into the end request unchanged.
        broad_id = getIntent().getLongExtra("broad_id",-1);
        // The duration label is the fixed prefix followed by the raw liveTime string; a missing
        // extra would display as "null".
        tv_LiveAllTime.setText("直播时长 "+liveTime);
    }

    @ViewInject(R.id.toolBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.tv_LiveAllTime)
    public TextView tv_LiveAllTime;
    @ViewInject(R.id.tv_AddAttention)
    public TextView tv_AddAttention;
    @ViewInject(R.id.tv_ViewNum)
    public TextView tv_ViewNum;

    @Override
    protected void onBind() {
        super.onBind();

        topBar.setOnToolBarListener(this);

        // The ending request goes out as soon as the views and toolbar listener are bound, so
        // opening this screen is what triggers the end call.
        EndBroadReq();
    }

    protected void EndBroadReq(){
        Request_endBroad request_endBroad = new Request_endBroad(broad_id);
        // The dialog shown here is hidden in both onResponseOk and onResponseError, so it closes
        // on success or failure.
        showAndDismissLoadDialog(true);
        SendRequest(request_endBroad);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        MLog.d("eeeee", "请求的聊天室信息3-" + response.getDataByString());
        // The dialog is hidden before the request type is checked, so a reply of any type closes
        // it.
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm(response);
        if(response.getRequestTypeId()== RequestInfo.mRequestType.endBroad){
            if(responseComm.succeed()){
                Entity_EndLiveInfo endLiveInfo  = responseComm.getDataToObj(Entity_EndLiveInfo.class);

                // If the reply carries no data, both counters keep their layout text.
                if(endLiveInfo!=null){
                    // Appending an empty string turns each count into text, so setText never gets
                    // a bare int, which Android would read as a resource id.
                    tv_AddAttention.setText(endLiveInfo.getAttention_nums_add()+"");
                    tv_ViewNum.setText(endLiveInfo.getUser_nums()+"");
                }

            }else {
                Toa(responseComm.getErrMsg());
            }

        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        // Network-level errors show the response's error message, while server-side failures are
        // handled in onResponseOk.
        Toa(response.getErrorMsg());
    }

    @Override
    public void onLeftEvent(View view) {
        // The left toolbar button only closes the screen; the right button does nothing.
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {



    }
}
