// Stand-in for the DLNA casting helpers of the "AndroidUPnPDemo" code (not served; TV devices are not rebuilt): result of a control action (play, stop, ...).
package com.zane.androidupnpdemo.control.callback;

import com.zane.androidupnpdemo.entity.ClingResponse;

public interface ControlCallback {
    void success(ClingResponse response);

    void fail(ClingResponse response);
}
