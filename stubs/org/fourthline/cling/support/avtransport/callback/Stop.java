// Stand-in for the Cling UPnP library (not served; the TV device and its network are not rebuilt): the AVTransport "Stop" action (the
// TV stops playing).
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class Stop extends ActionCallback {
    public Stop(Service service) {
        super(new ActionInvocation(service, "Stop"));
    }

    /** The device stopped; nothing more to do here. */
    @Override
    public void success(ActionInvocation invocation) {
    }
}
