// Stand-in for the DLNA casting helpers of the "AndroidUPnPDemo" code (not served; TV devices are not rebuilt): access to the casting service's
// control point and the chosen TV's services.
package com.zane.androidupnpdemo.util;

import com.zane.androidupnpdemo.entity.ClingDevice;
import com.zane.androidupnpdemo.service.manager.ClingManager;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Service;

public class ClingUtils {
    /** Null while the casting service is not started. */
    public static ControlPoint getControlPoint() {
        return ClingManager.getInstance().getControlPoint();
    }

    /** The chosen TV's service of this type, or null when no TV is chosen or it has none. */
    public static Service findServiceFromSelectedDevice(String serviceType) {
        ClingDevice device = ClingManager.getInstance().getSelectedDevice();
        return device == null ? null : device.getDevice().findService(serviceType);
    }
}
