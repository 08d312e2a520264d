// Stand-in for the Qiniu real-time video SDK (not served): collects the SDK's errors. The vendor's
// report server is not reachable, so the stand-in keeps the latest ones on the device log.
package com.qiniu.droid.rtc.report;

import org.webrtc.Logging;

public class ErrorReporter {
    private static final String TAG = "ErrorReporter";
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void onWebSocketError(String errorMessage) {
        Logging.e(TAG, "websocket error: " + errorMessage);
    }
}
