/*
 * Sends chapter-history records without waiting for a result. addChapterHistory builds a
 * Request_addChapterHis and hands it to the shared net util with this object as listener. Every
 * callback here is empty, so neither success nor failure reaches the caller.
 */
package com.evlevex.client.request.teacher;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

public class Request_History implements INetEvent {

    public static Request_History CreateObj() {
        return new Request_History();
    }


    public void addChapterHistory(String lessons_id, String chapter_id) {
        // Skips the request when UserComm reports no user online, so nothing is recorded while
        // logged out.
        if (!UserComm.IsOnLine()) {
            return;
        }
        Request_addChapterHis model = new Request_addChapterHis(lessons_id, chapter_id);
        NetUtilFactory.getInstance().getNetUtil().SendRequest(model, this);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {

    }

    @Override
    public void onResponseError(BaseHttpResponse response) {

    }

    @Override
    public void onResponseComple(IRequest _BaseRequest) {

    }

    @Override
    public void onCancel(BaseHttpResponse response) {

    }
}
