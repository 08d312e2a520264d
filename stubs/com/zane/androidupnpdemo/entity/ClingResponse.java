// Stand-in for the DLNA casting helpers of the "AndroidUPnPDemo" code (not served; TV devices are not rebuilt): how an action on a device went.
package com.zane.androidupnpdemo.entity;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;

public class ClingResponse {
    private final ActionInvocation invocation;
    private final UpnpResponse response;
    private final String message;

    public ClingResponse(ActionInvocation invocation) {
        this(invocation, null, null);
    }

    public ClingResponse(ActionInvocation invocation, UpnpResponse response, String message) {
        this.invocation = invocation;
        this.response = response;
        this.message = message;
    }

    public ActionInvocation getInvocation() {
        return invocation;
    }

    public UpnpResponse getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }
}
