// Stand-in for the Qiniu real-time video SDK (not served): takes signalling messages of the types it is added for.
package com.qiniu.droid.rtc.signal;

import org.json.JSONObject;

public interface MessageListener {
    void onMessage(SignalType type, JSONObject message);
}
