/*
 * An abstract fragment base that can send a UPnP AVTransport Stop action to the selected renderer
 * through Cling. stopDLNA looks up the AV transport service of the selected device and the shared
 * control point. If either is missing it returns without calling the callback. Otherwise the Stop
 * action runs on the control point, and its outcome reaches the optional callback as a
 * ClingResponse.
 */
package com.evlevex.client.ui.fragment.home.classDetail;

import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.zane.androidupnpdemo.control.callback.ControlCallback;
import com.zane.androidupnpdemo.entity.ClingResponse;
import com.zane.androidupnpdemo.service.manager.ClingManager;
import com.zane.androidupnpdemo.util.ClingUtils;
import com.zane.androidupnpdemo.util.Utils;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.Stop;

/**
 * 视频播放控制器
 */
@Deprecated
public abstract class Fragment_DLNAControl extends BaseFragment {

    @Override
    protected void DataInit() {
        super.DataInit();

    }


    public void stopDLNA(final ControlCallback callback) {
        Service service = ClingUtils.findServiceFromSelectedDevice(ClingManager.AV_TRANSPORT_SERVICE);
        if (Utils.isNull(service)) {
            return;
        }
        ControlPoint controlPoint = ClingUtils.getControlPoint();
        if (Utils.isNull(controlPoint)) {
            return;
        }
        // Cling runs the action and later calls back success or failure. Success still runs the
        // Stop's own success handling first.
        controlPoint.execute(new Stop(service) {
            @Override
            public void success(ActionInvocation invocation) {
                super.success(invocation);
                if (Utils.isNotNull(callback)) {
                    callback.success(new ClingResponse(invocation));
                }
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                // Failure passes the invocation, the UPnP response and the default message to the
                // callback only.
                if (Utils.isNotNull(callback)) {
                    callback.fail(new ClingResponse(invocation, operation, defaultMsg));
                }
            }
        });
    }

}
