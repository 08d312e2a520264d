// Stand-in for the DLNA casting helpers of the "AndroidUPnPDemo" code (not served; TV devices are not rebuilt): a found TV (media renderer).
package com.zane.androidupnpdemo.entity;

import org.fourthline.cling.model.meta.Device;

public class ClingDevice implements IDevice {
    private final Device device;

    public ClingDevice(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }
}
