/*
 * Tells the server that a message was shared and announces success on the EventBus. A caller gets
 * the lazily created singleton and passes an Entity_SysMsg to shareSucess. shareSucess builds a
 * Request_lightSchoolMissionShare from the message's jump type and id and sends it with this
 * object as the listener. onResponseOk posts Event_LSYJ(307) once the common response reports
 * success. onDestory clears the shared instance, so the next getInstance builds a new one.
 */
package com.evlevex.client.request.userInfo.he_guang_tong_chen;

import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.userCenter.Entity_SysMsg;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import org.greenrobot.eventbus.EventBus;

public class RequestLigthSchoolShareSucess implements INetEvent {

    protected static RequestLigthSchoolShareSucess Instance;
    /**
     * Later calls skip the lock through the outer null check, and createObj checks again under the
     * lock.
     */
    public static RequestLigthSchoolShareSucess getInstance(){
        if(null==Instance){
            createObj();
        }
        return Instance;
    }
    protected RequestLigthSchoolShareSucess(){}
    protected static synchronized void createObj(){
        if(null==Instance)
            Instance=new RequestLigthSchoolShareSucess();
    }

    private void shareSucess(int jump_type,int mission_id){
        // For a signed-out user this returns at once, so nothing is sent and no event is posted.
        if(!UserComm.IsOnLine())return;
        Request_lightSchoolMissionShare request=new Request_lightSchoolMissionShare(jump_type,mission_id);
        NetUtilFactory.getInstance().getNetUtil().SendRequest(request,RequestLigthSchoolShareSucess.this);
    }

    public void shareSucess(Entity_SysMsg result){
        if(null==result)return;
        shareSucess(result.getJump_type(), result.getId());
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        MLog.d("aaaaa","分享成功="+response.getDataByString());
        Response_Comm obj=new Response_Comm(response);
        if(obj.succeed()){
            EventBus.getDefault().post(new Event_LSYJ(307));
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        response.getRequestTypeId();
    }

    @Override
    public void onCancel(BaseHttpResponse response) {}

    @Override
    public void onResponseComple(IRequest request) {

    }

    public void onDestory(){
        Instance=null;
    }

}
