// Stand-in for the DLNA casting helpers of the "AndroidUPnPDemo" code (not served; TV devices are not rebuilt): changes of the found-device list.
package com.zane.androidupnpdemo.ui;

import com.zane.androidupnpdemo.entity.IDevice;

public interface OnDeviceHandleListener {
    void onDeviceAdd(IDevice device);

    void onDeviceRemove(IDevice device);

    void onDeviceClear();

    /** The whole list is known now (ClingNoViewUtil.getDeviceList()). */
    void onDeviceList();
}
