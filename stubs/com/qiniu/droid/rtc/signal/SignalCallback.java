// Stand-in for the Qiniu real-time video SDK (not served): what the signalling client reports to its owner.
package com.qiniu.droid.rtc.signal;

import com.qiniu.droid.rtc.model.ConnectResult;

public interface SignalCallback {
    void onConnected();

    void onConnectFailed(ConnectResult result);

    void onReconnecting(int closeCode, String closeReason);

    void onClosed(int code, String reason);
}
