// Stand-in for the RongCloud IM SDK (not served): a small chat service inside the app. It connects a user by token
// (the token names the user here), keeps the chat rooms this client joined with their members and key/value
// entries, checks and stamps each message sent (its type must be TextMessage or one registered with
// registerMessageType) and answers every call on the main thread, as the SDK does.
// A message goes to the other members of its room, or to its target user's client, rebuilt there from its encoded
// bytes by the type registered for its tag. A room message never comes back to its sender's receive listeners (the
// chat screens show a sent message from onSuccess; an echo would show it twice and make the anchor obey its own
// start/stop notices). The app opens one connection per device, so here only a private message to the connected
// user itself reaches the receive listeners; room messages from other people would need other clients.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.message.TextMessage;

public class RongIMClient {

    public enum ErrorCode {
        NOT_CONNECTED(-4, "not connected to the IM service"),
        NOT_IN_CHATROOM(23406, "not a member of this chat room"),
        KEY_NOT_EXIST(23427, "no such chat room entry"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT, RC_CONNECT_TIMEOUT
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED("connected"),
            UNCONNECTED("disconnected"),
            SIGN_OUT("signed out"),
            KICKED_OFFLINE_BY_OTHER_CLIENT("signed in on another device"),
            CONN_USER_BLOCKED("user blocked");

            private final String message;

            ConnectionStatus(String message) {
                this.message = message;
            }

            public String getMessage() {
                return message;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface KVStatusListener {
        /** The room's entries are known after joining it. */
        void onChatRoomKVSync(String chatRoomId);

        void onChatRoomKVUpdate(String chatRoomId, Map<String, String> entries);

        void onChatRoomKVRemove(String chatRoomId, Map<String, String> entries);
    }

    /** A chat room: its members in joining order and its entries. */
    private static final class Room {
        final Set<String> members = new LinkedHashSet<>();
        final Map<String, String> entries = new LinkedHashMap<>();
        final Map<String, String> autoDeleteOwners = new HashMap<>();
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private static final List<OnReceiveMessageWrapperListener> receiveListeners = new CopyOnWriteArrayList<>();
    private static ConnectionStatusListener statusListener;

    private final Map<String, Room> rooms = new HashMap<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private String currentUserId;
    private KVStatusListener kvListener;
    private int lastMessageId;

    static {
        messageTypes.put(TextMessage.class.getAnnotation(MessageTag.class).value(), TextMessage.class);
    }

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** The service is inside the app: it needs no app key and no connection to set up before connect. */
    public static void init(Context context, String key) {
    }

    /** Each type must carry @MessageTag: the tag is how the other side knows which type to rebuild. */
    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
        synchronized (messageTypes) {
            for (Class<? extends MessageContent> type : types) {
                MessageTag tag = type.getAnnotation(MessageTag.class);
                if (tag == null) {
                    throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
                }
                messageTypes.put(tag.value(), type);
            }
        }
    }

    public static void connect(final String token, final ConnectCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Any non-empty token connects here; the SDK instead has its server check the
                // token and rejects one it did not issue.
                if (TextUtils.isEmpty(token)) {
                    callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                    return;
                }
                if (INSTANCE.currentUserId != null && !INSTANCE.currentUserId.equals(token)) {
                    INSTANCE.endSession(true);
                }
                INSTANCE.currentUserId = token;
                callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                callback.onSuccess(token);
                notifyStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            }
        });
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static boolean addOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        return listener != null && !receiveListeners.contains(listener) && receiveListeners.add(listener);
    }

    public static boolean removeOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        return receiveListeners.remove(listener);
    }

    /** The connected user's id, or null while not connected. */
    public String getCurrentUserId() {
        return currentUserId;
    }

    public void disconnect() {
        if (currentUserId != null) {
            endSession(false);
            notifyStatus(ConnectionStatusListener.ConnectionStatus.UNCONNECTED);
        }
    }

    public void logout() {
        if (currentUserId != null) {
            endSession(true);
            notifyStatus(ConnectionStatusListener.ConnectionStatus.SIGN_OUT);
        }
    }

    public void setKVStatusListener(KVStatusListener listener) {
        kvListener = listener;
    }

    /** historyCount: messages of the room's past to receive on joining; no past from other members is held here. */
    public void joinChatRoom(String chatRoomId, int historyCount, OperationCallback callback) {
        join(chatRoomId, callback);
    }

    /** Chat rooms are created by the app's server, which this stand-in cannot ask, so every room id it names exists. */
    public void joinExistChatRoom(String chatRoomId, int historyCount, OperationCallback callback) {
        join(chatRoomId, callback);
    }

    private void join(final String chatRoomId, final OperationCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                ErrorCode error = currentUserId == null ? ErrorCode.NOT_CONNECTED
                        : TextUtils.isEmpty(chatRoomId) ? ErrorCode.PARAMETER_ERROR : null;
                if (error != null) {
                    callback.onError(error);
                    return;
                }
                Room room = rooms.get(chatRoomId);
                if (room == null) {
                    room = new Room();
                    rooms.put(chatRoomId, room);
                }
                room.members.add(currentUserId);
                callback.onSuccess();
                if (kvListener != null) {
                    kvListener.onChatRoomKVSync(chatRoomId);
                    if (!room.entries.isEmpty()) {
                        kvListener.onChatRoomKVUpdate(chatRoomId, new HashMap<>(room.entries));
                    }
                }
            }
        });
    }

    public void quitChatRoom(final String chatRoomId, final OperationCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Room room = joinedRoom(chatRoomId);
                if (room == null) {
                    callback.onError(currentUserId == null ? ErrorCode.NOT_CONNECTED : ErrorCode.NOT_IN_CHATROOM);
                    return;
                }
                leave(chatRoomId, room, currentUserId);
                callback.onSuccess();
            }
        });
    }

    public void getChatRoomInfo(final String chatRoomId, final int memberCount, final ChatRoomInfo.ChatRoomMemberOrder order,
                                final ResultCallback<ChatRoomInfo> callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Room room = joinedRoom(chatRoomId);
                if (room == null) {
                    callback.onError(currentUserId == null ? ErrorCode.NOT_CONNECTED : ErrorCode.NOT_IN_CHATROOM);
                    return;
                }
                List<String> members = new ArrayList<>(room.members);
                if (order == ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_DESC) {
                    Collections.reverse(members);
                }
                members = members.subList(0, Math.max(0, Math.min(memberCount, members.size())));
                callback.onSuccess(new ChatRoomInfo(chatRoomId, room.members.size(), new ArrayList<>(members)));
            }
        });
    }

    /**
     * Sets a room entry. autoDelete: the entry goes when its setter leaves the room. sendNotification would tell the
     * other members by a notice message; it has no one to reach on this client.
     */
    public void setChatRoomEntry(final String chatRoomId, final String key, final String value, boolean sendNotification,
                                 final boolean autoDelete, String notificationExtra, final OperationCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Room room = joinedRoom(chatRoomId);
                ErrorCode error = currentUserId == null ? ErrorCode.NOT_CONNECTED
                        : room == null ? ErrorCode.NOT_IN_CHATROOM
                        : TextUtils.isEmpty(key) || value == null ? ErrorCode.PARAMETER_ERROR : null;
                if (error != null) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                    return;
                }
                room.entries.put(key, value);
                if (autoDelete) {
                    room.autoDeleteOwners.put(key, currentUserId);
                } else {
                    room.autoDeleteOwners.remove(key);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
                if (kvListener != null) {
                    kvListener.onChatRoomKVUpdate(chatRoomId, Collections.singletonMap(key, value));
                }
            }
        });
    }

    public void getChatRoomEntry(final String chatRoomId, final String key, final ResultCallback<Map<String, String>> callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Room room = joinedRoom(chatRoomId);
                if (room == null) {
                    callback.onError(currentUserId == null ? ErrorCode.NOT_CONNECTED : ErrorCode.NOT_IN_CHATROOM);
                } else if (!room.entries.containsKey(key)) {
                    callback.onError(ErrorCode.KEY_NOT_EXIST);
                } else {
                    Map<String, String> result = new HashMap<>();
                    result.put(key, room.entries.get(key));
                    callback.onSuccess(result);
                }
            }
        });
    }

    /** The private conversations this user has sent to, latest first (chat rooms are not kept as conversations). */
    public void getConversationList(final ResultCallback<List<Conversation>> callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (currentUserId == null) {
                    callback.onError(ErrorCode.NOT_CONNECTED);
                    return;
                }
                List<Conversation> list = new ArrayList<>(conversations.values());
                Collections.reverse(list);
                callback.onSuccess(list);
            }
        });
    }

    /**
     * pushContent and pushData are ignored here; in the SDK they make the push notice an offline
     * receiver sees.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                MessageContent content = message == null ? null : message.getContent();
                String tag = tagOf(content);
                if (tag == null || message.getConversationType() == null || TextUtils.isEmpty(message.getTargetId())) {
                    if (callback != null) {
                        callback.onError(message, ErrorCode.PARAMETER_ERROR);
                    }
                    return;
                }
                message.stamp(tag, currentUserId, ++lastMessageId, UUID.randomUUID().toString(), System.currentTimeMillis());
                message.setSentStatus(Message.SentStatus.SENDING);
                if (callback != null) {
                    callback.onAttached(message);
                }
                ErrorCode error = null;
                if (currentUserId == null) {
                    error = ErrorCode.NOT_CONNECTED;
                } else if (message.getConversationType() == Conversation.ConversationType.CHATROOM
                        && joinedRoom(message.getTargetId()) == null) {
                    error = ErrorCode.NOT_IN_CHATROOM;
                } else if (content.encode() == null) {
                    error = ErrorCode.PARAMETER_ERROR;
                }
                if (error != null) {
                    message.setSentStatus(Message.SentStatus.FAILED);
                    if (callback != null) {
                        callback.onError(message, error);
                    }
                    return;
                }
                message.setSentStatus(Message.SentStatus.SENT);
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    Conversation conversation = conversations.remove(message.getTargetId());
                    if (conversation == null) {
                        conversation = new Conversation(message.getConversationType(), message.getTargetId());
                    }
                    conversation.setLatestMessage(message);
                    conversations.put(message.getTargetId(), conversation);
                }
                if (callback != null) {
                    callback.onSuccess(message);
                }
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE
                        && message.getTargetId().equals(currentUserId)) {
                    deliver(message, tag, content.encode());
                }
            }
        });
    }

    /** Hands a message to the receive listeners as the receiving side gets it: rebuilt from its bytes. */
    private static void deliver(Message sent, String tag, byte[] data) {
        Class<? extends MessageContent> type;
        synchronized (messageTypes) {
            type = messageTypes.get(tag);
        }
        MessageContent content;
        try {
            content = type.getConstructor(byte[].class).newInstance((Object) data);
        } catch (ReflectiveOperationException e) {
            return;
        }
        Message received = Message.obtain(sent.getSenderUserId(), sent.getConversationType(), content);
        received.stamp(tag, sent.getSenderUserId(), sent.getMessageId(), sent.getUId(), sent.getSentTime());
        ReceivedProfile profile = new ReceivedProfile(0, false, false);
        for (OnReceiveMessageWrapperListener listener : receiveListeners) {
            listener.onReceivedMessage(received, profile);
        }
    }

    /** The wire tag of the content's type, or null when the type is not one the service knows. */
    private static String tagOf(MessageContent content) {
        if (content == null) {
            return null;
        }
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        synchronized (messageTypes) {
            return tag != null && messageTypes.get(tag.value()) == content.getClass() ? tag.value() : null;
        }
    }

    private Room joinedRoom(String chatRoomId) {
        Room room = chatRoomId == null ? null : rooms.get(chatRoomId);
        return room != null && currentUserId != null && room.members.contains(currentUserId) ? room : null;
    }

    private void leave(String chatRoomId, Room room, String userId) {
        room.members.remove(userId);
        for (Map.Entry<String, String> owner : new ArrayList<>(room.autoDeleteOwners.entrySet())) {
            if (owner.getValue().equals(userId)) {
                room.entries.remove(owner.getKey());
                room.autoDeleteOwners.remove(owner.getKey());
            }
        }
        if (room.members.isEmpty()) {
            rooms.remove(chatRoomId);
        }
    }

    /** A connection's room memberships end with it; signing out also drops the user's conversation list. */
    private void endSession(boolean signOut) {
        for (Map.Entry<String, Room> room : new ArrayList<>(rooms.entrySet())) {
            if (room.getValue().members.contains(currentUserId)) {
                leave(room.getKey(), room.getValue(), currentUserId);
            }
        }
        if (signOut) {
            conversations.clear();
        }
        currentUserId = null;
    }

    private static void notifyStatus(ConnectionStatusListener.ConnectionStatus status) {
        ConnectionStatusListener listener = statusListener;
        if (listener != null) {
            listener.onChanged(status);
        }
    }
}
