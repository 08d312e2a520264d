// Stand-in for the Qiniu real-time video SDK (not served): what the signalling socket reports to its client.
package com.qiniu.droid.rtc.signal;

public interface SignalEventListener {
    void onOpen();

    void onMessage(String message);

    void onClosed(int code, String reason);

    void onError(String errorMessage);
}
