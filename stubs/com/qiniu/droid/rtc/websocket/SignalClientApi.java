// Stand-in for the Qiniu real-time video SDK (not served): what a signalling client offers.
package com.qiniu.droid.rtc.websocket;

import com.qiniu.droid.rtc.signal.MessageListener;
import com.qiniu.droid.rtc.signal.SignalType;
import com.qiniu.droid.rtc.signal.TimeoutCallback;

import org.json.JSONObject;

import java.util.Set;

public interface SignalClientApi {
    void connect(String accessToken);

    boolean isAuthorized();

    void disconnect();

    void disconnect(boolean notifyCallback);

    void sendMessage(SignalType type, JSONObject message, TimeoutCallback timeout);

    void sendMessageWithTimeout(SignalType type, JSONObject message, TimeoutCallback timeout, long timeoutMs);

    void sendNotify(SignalType type, JSONObject message);

    void addMessageListener(Set<SignalType> types, MessageListener listener);

    void addListener(MessageListener listener);
}
