// Stand-in for the Qiniu real-time video SDK (not served): the signalling client's WebSocket, carried by OkHttp's
// WebSocket (served). It reports open, messages, close and failure to its listener on the client's handler thread.
// Before the server accepts the auth message only that message may go out; later messages wait until then.
package com.qiniu.droid.rtc.websocket;

import android.os.Handler;

import com.qiniu.droid.rtc.signal.SignalEventListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketChannel {
    public enum ChannelState {
        IDLE, CONNECTING, CONNECTED, AUTHORIZED, CLOSED
    }

    private static final int NORMAL_CLOSURE = 1000;
    private static OkHttpClient client;

    private final Handler handler;
    private final SignalEventListener listener;
    private final List<String> waitingForAuth = new ArrayList<>();
    private volatile ChannelState state = ChannelState.IDLE;
    private WebSocket socket;

    public WebSocketChannel(Handler handler, SignalEventListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public ChannelState getState() {
        return state;
    }

    public void connect(String url) {
        if (state == ChannelState.CONNECTING || state == ChannelState.CONNECTED || state == ChannelState.AUTHORIZED) {
            return;
        }
        state = ChannelState.CONNECTING;
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            state = ChannelState.CLOSED;
            listener.onError("bad signalling url: " + url);
            return;
        }
        socket = client().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        state = ChannelState.CONNECTED;
                        listener.onOpen();
                    }
                });
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                listener.onMessage(text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, final int code, final String reason) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        state = ChannelState.CLOSED;
                        waitingForAuth.clear();
                        listener.onClosed(code, reason);
                    }
                });
            }

            @Override
            public void onFailure(WebSocket webSocket, final Throwable t, Response response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        state = ChannelState.CLOSED;
                        waitingForAuth.clear();
                        listener.onError(String.valueOf(t.getMessage()));
                    }
                });
            }
        });
    }

    /** The server accepted the auth message: what waited goes out now. */
    public void setAuthorized() {
        if (state != ChannelState.CONNECTED) {
            return;
        }
        state = ChannelState.AUTHORIZED;
        for (String message : waitingForAuth) {
            socket.send(message);
        }
        waitingForAuth.clear();
    }

    public void sendAuth(String message) {
        if (state == ChannelState.CONNECTED || state == ChannelState.AUTHORIZED) {
            socket.send(message);
        }
    }

    public void send(String message) {
        if (state == ChannelState.AUTHORIZED) {
            socket.send(message);
        } else if (state == ChannelState.CONNECTING || state == ChannelState.CONNECTED) {
            waitingForAuth.add(message);
        }
    }

    /** Sends the farewell message, then closes; waitForServer leaves the closing to the server. */
    public void disconnect(String farewell, boolean waitForServer) {
        if (socket == null || state == ChannelState.CLOSED) {
            return;
        }
        socket.send(farewell);
        if (!waitForServer) {
            socket.close(NORMAL_CLOSURE, "disconnect");
        }
    }

    public void close() {
        if (socket != null && state != ChannelState.CLOSED) {
            socket.close(NORMAL_CLOSURE, null);
        }
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
