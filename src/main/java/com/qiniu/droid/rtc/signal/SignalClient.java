/*
 * Runs a signaling client over one WebSocket channel and does all of its work on a private
 * HandlerThread, so connect, send, receive and close steps run one after another. connect decodes
 * the access token to get the signaling URL and then opens the channel. Outgoing signals are
 * written as "type=json"; requests also register a timeout with the dispatcher. Incoming text is
 * split back into a SignalType and JSON: PING is answered with PONG, a successful AUTH_RES marks
 * the channel authorized, and everything else goes to the dispatcher. The volatile closed flag
 * decides whether a channel close causes a reconnect or an onClosed callback.
 */
package com.qiniu.droid.rtc.signal;

import android.os.Handler;
import android.os.HandlerThread;

import com.qiniu.droid.rtc.model.ConnectResult;
import com.qiniu.droid.rtc.report.ErrorReporter;
import com.qiniu.droid.rtc.websocket.SignalClientApi;
import com.qiniu.droid.rtc.websocket.WebSocketChannel;
import com.qiniu.droid.rtc.util.Base64Utils;
import com.qiniu.droid.rtc.util.JsonUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.Logging;

public class SignalClient implements SignalClientApi, SignalEventListener {
  private static final String TAG = "RTCSignalClient";

  /**
   * The flags are chained so this one value controls all three; while it is false, message bodies
   * and ping/pong traffic are not logged.
   */
  private static final Boolean LOG_SENT_CONTENT = false;
  private static final Boolean LOG_RECEIVED_CONTENT = LOG_SENT_CONTENT;
  private static final Boolean LOG_HEARTBEAT = LOG_RECEIVED_CONTENT;

  private final SignalCallback callback;
  private final MessageDispatcher dispatcher;
  private final Handler handler;

  private WebSocketChannel webSocket;
  private String accessToken;
  private String signalingUrl;

  /**
   * Volatile because public methods read it on caller threads, while closeConnection and
   * handleServerClose set it on the handler thread.
   */
  private volatile boolean closed;
  /**
   * Read on the handler thread in onClosed to decide whether a close after disconnect is reported
   * to the callback.
   */
  private volatile boolean notifyOnClose;

  // for Mock Test
  private boolean mockTest = false;
  /**
   * The same set instance goes to the dispatcher and to sendRaw; sendRaw drops any type in it, so
   * a request of that type only gets its timeout registered.
   */
  private Set<SignalType> timeoutMockTypes = new HashSet<>();

  SignalClient(boolean mockTest, SignalCallback callback) {
    this.mockTest = mockTest;
    this.callback = callback;
    // Each client starts its own thread, and destroy quits its looper.
    HandlerThread handlerThread = new HandlerThread("RTCSignalClient");
    handlerThread.start();
    this.handler = new Handler(handlerThread.getLooper());
    this.dispatcher = new MessageDispatcher(callback, timeoutMockTypes);
    this.closed = false;
    this.notifyOnClose = true;
  }

  public SignalClient(SignalCallback callback) {
    this(false, callback);
  }

  /**
   * 连接到VDN
   *
   * @param token accessToken
   */
  @Override
  public void connect(String token) {
    Logging.d(TAG, "connect()");
    accessToken = token;
    // Resetting both flags lets the same instance connect again after a disconnect.
    closed = false;
    notifyOnClose = true;

    // Token parsing and connection setup run on the handler thread, so connect returns at once and
    // a bad token is reported only through onConnectFailed.
    handler.post(() -> {
      ConnectResult result = parseAccessToken();
      if (result.getCode() != 0) {
        notifyConnectFailed(result);
        return;
      }

      Logging.d(TAG, "connect to vdn : " + signalingUrl);
      if (!mockTest) {
        establishConnection();
      } else {
        Logging.d(TAG, "skip connection for mock test!");
      }
    });
  }

  @Override
  public boolean isAuthorized() {
    // The channel reaches AUTHORIZED only after processMessage sees an AUTH_RES with code 0 and
    // calls setAuthorized.
    return !closed && webSocket != null && webSocket.getState() == WebSocketChannel.ChannelState.AUTHORIZED;
  }

  private boolean isConnected() {
    return !closed && webSocket != null && webSocket.getState() == WebSocketChannel.ChannelState.CONNECTED;
  }

  /**
   * 断开与VDN的连接
   */
  @Override
  public void disconnect() {
    disconnect(true);
  }

  /**
   * 断开与VDN的连接
   *
   * @param notifyCallback true 回调onClose false 不回调onClose
   */
  @Override
  public void disconnect(boolean notifyCallback) {
    // A second disconnect is a no-op and does not change notifyOnClose.
    if (closed) {
      return;
    }
    notifyOnClose = notifyCallback;

    Logging.d(TAG, "disconnect()");
    CountDownLatch latch = new CountDownLatch(1);
    // Drops everything still queued on this handler, including pending sends and a scheduled
    // reconnect, so the close task runs next.
    handler.removeCallbacksAndMessages(null);
    handler.post(() -> {
      closeConnection();
      latch.countDown();
    });

    // 等待handler post 的任务完成
    try {
      // Blocks the caller until closeConnection has run, so this must not be called on the handler
      // thread, including from callbacks posted there, because the posted task could not run while
      // this thread waits.
      latch.await();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  /**
   * 销毁信令客户端
   */
  public void destroy() {
    Logging.d(TAG, "destroy()");
    disconnect();
    // Runs after disconnect has returned, so the close task has already finished; anything posted
    // later never runs.
    handler.getLooper().quit();
    dispatcher.release();
  }

  /**
   * 发送信令
   *
   * @param type    SignalType
   * @param json    信令
   * @param timeout TimeoutCallback
   */
  @Override
  public void sendMessage(SignalType type, JSONObject json, TimeoutCallback timeout) {
    sendMessageWithTimeout(type, json, timeout, 5000L);
  }

  /**
   * 发送信令
   *
   * @param type      SignalType
   * @param json      信令
   * @param timeout   TimeoutCallback
   * @param timeoutMs 超时的时间
   */
  @Override
  public void sendMessageWithTimeout(SignalType type, JSONObject json, TimeoutCallback timeout, long timeoutMs) {
    // A quick check on the caller's thread; doSendMessage checks again because a close can happen
    // before the posted task runs.
    if (closed) {
      Logging.d(TAG, "websocket closed, skip send message " + type.getValue());
      return;
    }

    handler.post(() -> doSendMessage(type, json, timeout, timeoutMs));
  }

  /**
   * 发送信令
   *
   * @param type SignalType
   * @param json 信令
   */
  @Override
  public void sendNotify(SignalType type, JSONObject json) {
    if (closed) {
      Logging.d(TAG, "websocket closed, skip send message " + type.getValue());
      return;
    }

    handler.post(() -> doSendNotify(type, json));
  }

  /**
   * 添加信令监听者
   *
   * @param addTypes 信令类型
   * @param listener 监听者
   */
  @Override
  public void addMessageListener(Set<SignalType> addTypes, MessageListener listener) {
    // Listener changes are posted so the dispatcher is only changed on the handler thread.
    handler.post(() -> dispatcher.addListener(addTypes, listener));
  }

  /**
   * 添加信令监听者
   *
   * @param listener 监听者
   */
  @Override
  public void addListener(MessageListener listener) {
    handler.post(() -> dispatcher.addListener(listener));
  }

  // Internal
  private void notifyConnectFailed(ConnectResult result) {
    if (callback != null) {
      callback.onConnectFailed(result);
    }
  }

  private void establishConnection() {
    Logging.d(TAG, "establishConnection()");
    // The channel is created once and reused for reconnects; it shares this client's handler and
    // reports back through this object.
    if (webSocket == null) {
      webSocket = new WebSocketChannel(handler, this);
    }
    webSocket.connect(signalingUrl);
  }

  // 自动重连
  private void scheduleReconnect(int closeCode, String closeReason) {
    Logging.d(TAG, "scheduleAutoReConnecting()");
    // After 1000 ms this checks again, because a disconnect or a recovered connection may have
    // happened in the meantime; onReconnecting still fires when there is no channel.
    handler.postDelayed(() -> {
      if (closed) {
        return;
      }
      if (isConnected()) {
        return;
      }
      if (webSocket != null) {
        webSocket.connect(signalingUrl);
      } else {
        Logging.w(TAG, "auto reconnect error. expect happened in MockTest, if not, please check!!!");
      }

      // 通知重连状态
      if (callback != null) {
        callback.onReconnecting(closeCode, closeReason);
      }
    }, 1000L);
  }

  private void closeConnection() {
    Logging.d(TAG, "closeConnectionInternal()");
    if (closed) {
      return;
    }
    // Set before the disconnect is sent, so the later onClosed takes the notify path instead of
    // reconnecting.
    closed = true;

    if (webSocket == null) {
      return;
    }

    // The goodbye message is a DISCONNECT with code 0 and error "0", so the server can tell a
    // client leave from an error.
    JSONObject jMsg = new JSONObject();
    JsonUtils.put(jMsg, "code", 0);
    JsonUtils.put(jMsg, "error", "0");
    String msg = formatMessage(SignalType.DISCONNECT.getValue(), jMsg);
    webSocket.disconnect(msg, false);
  }

  /**
   * Used when the server sends a DISCONNECT with a non-zero code; setting closed stops the
   * resulting onClosed from scheduling a reconnect.
   */
  private void handleServerClose() {
    Logging.d(TAG, "onRemoveCloseInternal()");
    if (closed) {
      return;
    }
    closed = true;

    if (webSocket == null) {
      return;
    }

    webSocket.close();
  }

  // 发送通知
  private void doSendNotify(SignalType type, JSONObject msg) {
    if (closed) {
      Logging.e(TAG, "sendNotify, Error: Closed!");
      return;
    }

    // In mock mode the send continues without a channel, and sendRaw then only logs.
    if (!mockTest && webSocket == null) {
      Logging.e(TAG, "sendNotify, Error: WebSocket is null!");
      return;
    }
    String message = formatMessage(type.getValue(), msg);
    sendRaw(type, message);
  }

  // 发送消息
  private void doSendMessage(SignalType type, JSONObject msg,
                             TimeoutCallback callback, long timeoutMs) {
    if (closed) {
      Logging.e(TAG, "sendMessage, Error: Closed!");
      return;
    }

    if (!mockTest && webSocket == null) {
      Logging.e(TAG, "sendMessage, Error: WebSocket is null!");
      return;
    }

    // 添加消息超时处理
    dispatcher.addTimeout(type, msg, callback, timeoutMs);
    String message = formatMessage(type.getValue(), msg);
    sendRaw(type, message);
  }

  // 发送底层数据
  private void sendRaw(SignalType type, String message) {
    if (timeoutMockTypes.contains(type)) {
      Logging.w(TAG, "skip for timeOutMock test. only happen in unit test. " + type.getValue());
      return;
    }

    // 不打印心跳包
    if (LOG_HEARTBEAT || type != SignalType.PONG) {
      Logging.d(TAG, "C->WSS: " + type.getValue() + (LOG_SENT_CONTENT ? ", msg: " + message : ""));
    }

    // 直接通过WebSocket发送
    if (webSocket != null) {
      // AUTH goes through the channel's sendAuth, and every other type goes through send.
      if (type == SignalType.AUTH) {
        webSocket.sendAuth(message);
      } else {
        webSocket.send(message);
      }
    } else {
      Logging.e(TAG, "send msg without webSocketChannel ready. only happen in unit test.");
    }
  }

  // 解析accessToken
  private ConnectResult parseAccessToken() {
    if (accessToken == null) {
      Logging.e(TAG, "parseAccessToken error: accessToken is null!");
      return new ConnectResult(20110, "parseAccessToken error: accessToken is null!");
    }

    // The token must have exactly three dot-separated parts, and the middle one must decode to
    // JSON. For "a.b.c", parts[1] is "b"; "a.b." splits into two parts, because trailing empty
    // strings are dropped, so it is rejected.
    String[] parts = accessToken.split("\\.");
    if (parts.length != 3) {
      Logging.e(TAG, "parseAccessToken error: accessToken does not match the rules that have been agreed!");
      return new ConnectResult(20110, "parseAccessToken error: accessToken does not match the rules that have been agreed!");
    }

    String decodeResult = Base64Utils.decode(parts[1]);
    if (decodeResult == null) {
      Logging.e(TAG, "parseAccessToken error: accessToken contain illegal characters!");
      return new ConnectResult(20110, "parseAccessToken error: accessToken contain illegal characters!");
    }

    try {
      JSONObject jsonObject = new JSONObject(decodeResult);
      // A missing key is not treated as an error at this point.
      signalingUrl = jsonObject.optString("signalingurl2");
    } catch (JSONException e) {
      String err = "parseAccessToken error: " + e.getMessage();
      Logging.e(TAG, err);
      return new ConnectResult(20110, err);
    }

    // Code 0 is the only value connect treats as success.
    return new ConnectResult(0, null);
  }

  private String formatMessage(String type, JSONObject obj) {
    // Wire format is the type string, "=", then the JSON, for example "pong={}".
    return type + "=" + obj.toString();
  }

  private void sendPong() {
    sendNotify(SignalType.PONG, new JSONObject());
  }

  private void processMessage(String str) {
    // Splits at the first "=", so the JSON may contain "=". A result of p <= 0 rejects both a
    // missing "=" (-1) and an empty type, as in "=x" (0).
    int p = str.indexOf("=");
    if (p <= 0) {
      Logging.e(TAG, "vdn msg is error!");
      return;
    }

    String type = str.substring(0, p);
    String value = str.substring(p + 1);
    SignalType signalType = SignalType.fromValue(type);
    if (signalType == null) {
      Logging.i(TAG, "unknown msg type: " + type);
      return;
    }

    // 不打印心跳包
    if (LOG_HEARTBEAT || signalType != SignalType.PING) {
      Logging.d(TAG, "WSS->C: msg type = " + type + (LOG_RECEIVED_CONTENT ? ", value = " + value : ""));
    }

    // PING is answered and not dispatched; sendNotify posts the PONG, so it is sent after this
    // task ends.
    if (signalType == SignalType.PING) {
      sendPong();
      return;
    }

    // 解析Json
    try {
      JSONObject json = new JSONObject(value);
      // optInt gives 0 when "code" is absent, so such an AUTH_RES counts as success and such a
      // DISCONNECT does not close.
      int errorCode = json.optInt("code");

      if (signalType == SignalType.AUTH_RES) {
        if (errorCode == 0) {
          if (webSocket != null) {
            webSocket.setAuthorized();
          }
        }
      } else if (signalType == SignalType.DISCONNECT) {
        // 信令主动断开
        if (errorCode != 0) {
          handleServerClose();
        }
      }

      // 信令分发
      dispatcher.dispatch(signalType, json);
    } catch (JSONException e) {
      Logging.e(TAG, "processMessage error: " + e.getMessage());
    }
  }

  @Override
  public void onMessage(String message) {
    // Posting keeps message handling on the handler thread, in arrival order with sends and
    // closes.
    handler.post(() -> processMessage(message));
  }

  @Override
  public void onOpen() {
    Logging.d(TAG, "WebSocket open");
    handler.post(() -> {
      if (callback != null) {
        callback.onConnected();
      }
    });
  }

  @Override
  public void onClosed(int code, String reason) {
    Logging.w(TAG, "WebSocket closed, code: " + code + " ,reason: " + reason);
    handler.post(() -> {
      dispatcher.onClosed();
      // If neither side closed on purpose, the drop is reconnected. After a local or server close,
      // onClosed fires only if notifyOnClose is true; otherwise the close is silent.
      if (!closed) {
        scheduleReconnect(code, reason);
      } else if (notifyOnClose) {
        if (callback != null) {
          callback.onClosed(code, reason);
        }
      }
    });
  }

  @Override
  public void onError(String errorMessage) {
    Logging.e(TAG, "WebSocket error\uff1a " + errorMessage);
    handler.post(() -> {
      // A channel error is reported as a connect failure with code 20100 and also passed to the
      // ErrorReporter singleton.
      notifyConnectFailed(new ConnectResult(20100, "WebSocket error: " + errorMessage));
      ErrorReporter.getInstance().onWebSocketError(errorMessage);
    });
  }
}
