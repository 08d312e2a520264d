/*
 * Abstract base that adds, on top of Activity_SheetView, a way to stop playback on the DLNA device
 * currently selected through ClingUtils. stopDLNA looks up that device's AVTransport service and
 * the shared control point. If both exist, it sends a UPnP Stop action and reports the outcome to
 * the caller's callback wrapped in a ClingResponse.
 */
package com.evlevex.client.ui.activity.home.homeClass;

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

public abstract class Activity_DLNAControl extends Activity_SheetView {



    @Override
    protected void DataInit() {
        super.DataInit();

    }

    public void stopDLNA(final ControlCallback callback) {
        Service avTransportService = ClingUtils.findServiceFromSelectedDevice(ClingManager.AV_TRANSPORT_SERVICE);
        // When there is no such service or no control point, the method returns without invoking
        // the callback, so the caller gets no signal in those cases.
        if (Utils.isNull(avTransportService)) {
            return;
        }
        ControlPoint controlPoint = ClingUtils.getControlPoint();
        if (Utils.isNull(controlPoint)) {
            return;
        }

        // The callback may be null, and then the outcome is dropped. On success the library's own
        // handler runs first; on failure the result is only forwarded.
        Stop stop = new Stop(avTransportService) {

            @Override
            public void success(ActionInvocation invocation) {
                super.success(invocation);
                if (Utils.isNotNull(callback)) {
                    callback.success(new ClingResponse(invocation));
                }
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                if (Utils.isNotNull(callback)) {
                    callback.fail(new ClingResponse(invocation, operation, defaultMsg));
                }
            }
        };
        controlPoint.execute(stop);
    }

 }
