// Stand-in for the Cling UPnP library (not served; the TV device and its network are not rebuilt): one call of a named action on a service.
package org.fourthline.cling.model.action;

import org.fourthline.cling.model.meta.Service;

public class ActionInvocation {
    private final Service service;
    private final String actionName;

    public ActionInvocation(Service service, String actionName) {
        this.service = service;
        this.actionName = actionName;
    }

    public Service getService() {
        return service;
    }

    public String getActionName() {
        return actionName;
    }

    @Override
    public String toString() {
        return "ActionInvocation{" + actionName + " on " + (service == null ? null : service.getServiceType()) + '}';
    }
}
