// Stand-in for the Qiniu real-time video SDK (not served): told when a request got no reply in time.
package com.qiniu.droid.rtc.signal;

import org.json.JSONObject;

public interface TimeoutCallback {
    void onTimeout(SignalType type, JSONObject request);
}
