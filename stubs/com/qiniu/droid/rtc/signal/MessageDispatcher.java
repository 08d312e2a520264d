// Stand-in for the Qiniu real-time video SDK (not served): hands each signalling message to the
// listeners added for its type (and to those added for all types), and watches the requests that wait for a reply:
// a request of type "x" is answered by the type "x-res"; one not answered within its time gets onTimeout. Used on the
// signalling client's own thread, whose looper runs the timeouts.
package com.qiniu.droid.rtc.signal;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageDispatcher {
    private static final String REPLY_SUFFIX = "-res";

    /** A request waiting for its reply. */
    private static final class Pending implements Runnable {
        final SignalType type;
        final JSONObject request;
        final TimeoutCallback callback;
        final MessageDispatcher owner;

        Pending(MessageDispatcher owner, SignalType type, JSONObject request, TimeoutCallback callback) {
            this.owner = owner;
            this.type = type;
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void run() {
            owner.pending.remove(this);
            if (callback != null) {
                callback.onTimeout(type, request);
            }
        }
    }

    private final Set<SignalType> timeoutMockTypes;
    private final Map<SignalType, List<MessageListener>> listeners = new HashMap<>();
    private final List<MessageListener> allTypeListeners = new ArrayList<>();
    private final List<Pending> pending = new ArrayList<>();
    private Handler timer;

    /**
     * The client reports connection changes to its callback itself; timeoutMockTypes: request types that a test keeps
     * from being sent, so they time out at once.
     */
    MessageDispatcher(SignalCallback callback, Set<SignalType> timeoutMockTypes) {
        this.timeoutMockTypes = timeoutMockTypes;
    }

    void addListener(Set<SignalType> types, MessageListener listener) {
        for (SignalType type : types) {
            List<MessageListener> list = listeners.get(type);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(type, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    void addListener(MessageListener listener) {
        if (!allTypeListeners.contains(listener)) {
            allTypeListeners.add(listener);
        }
    }

    void addTimeout(SignalType type, JSONObject request, TimeoutCallback timeoutCallback, long timeoutMs) {
        if (timer == null) {
            Looper looper = Looper.myLooper();
            timer = new Handler(looper != null ? looper : Looper.getMainLooper());
        }
        Pending p = new Pending(this, type, request, timeoutCallback);
        pending.add(p);
        timer.postDelayed(p, timeoutMockTypes.contains(type) ? 0 : timeoutMs);
    }

    void dispatch(SignalType type, JSONObject message) {
        String value = type.getValue();
        if (value.endsWith(REPLY_SUFFIX)) {
            SignalType request = SignalType.fromValue(value.substring(0, value.length() - REPLY_SUFFIX.length()));
            for (Iterator<Pending> it = pending.iterator(); it.hasNext(); ) {
                Pending p = it.next();
                if (p.type == request) {
                    it.remove();
                    timer.removeCallbacks(p);
                    break;
                }
            }
        }
        List<MessageListener> targets = new ArrayList<>(allTypeListeners);
        List<MessageListener> typed = listeners.get(type);
        if (typed != null) {
            targets.addAll(typed);
        }
        for (MessageListener listener : targets) {
            listener.onMessage(type, message);
        }
    }

    /** The socket closed: no reply can come any more, so every waiting request times out now. */
    void onClosed() {
        List<Pending> waiting = new ArrayList<>(pending);
        for (Pending p : waiting) {
            timer.removeCallbacks(p);
            p.run();
        }
    }

    void release() {
        if (timer != null) {
            for (Pending p : pending) {
                timer.removeCallbacks(p);
            }
        }
        pending.clear();
        listeners.clear();
        allTypeListeners.clear();
    }
}
