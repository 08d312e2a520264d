// Stand-in for the DLNA casting helpers of the "AndroidUPnPDemo" code (not served; TV devices are not rebuilt): the casting service: its control
// point, the TVs found and the one chosen. This build has no UPnP network stack, so a search finds no TV.
package com.zane.androidupnpdemo.service.manager;

import com.zane.androidupnpdemo.entity.ClingDevice;

import org.fourthline.cling.controlpoint.ControlPoint;

import java.util.ArrayList;
import java.util.List;

public class ClingManager {
    public static final String AV_TRANSPORT_SERVICE = "urn:schemas-upnp-org:service:AVTransport:1";

    private static final ClingManager INSTANCE = new ClingManager();

    private ControlPoint controlPoint;
    private final List<ClingDevice> devices = new ArrayList<>();
    private ClingDevice selectedDevice;

    public static ClingManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        if (controlPoint == null) {
            controlPoint = new ControlPoint();
        }
    }

    public void stop() {
        controlPoint = null;
        devices.clear();
        selectedDevice = null;
    }

    /** Null while the service is not started. */
    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    /** Forgets the TVs found before and looks again; returns what answered (none without a UPnP network). */
    public List<ClingDevice> searchDevices() {
        devices.clear();
        selectedDevice = null;
        return getDevices();
    }

    public List<ClingDevice> getDevices() {
        return new ArrayList<>(devices);
    }

    /** Only a TV of the found list can be chosen. */
    public void setSelectedDevice(ClingDevice device) {
        selectedDevice = devices.contains(device) ? device : null;
    }

    public ClingDevice getSelectedDevice() {
        return selectedDevice;
    }
}
