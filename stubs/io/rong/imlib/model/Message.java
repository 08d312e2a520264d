// Stand-in for the RongCloud IM SDK (not served): a message to or from a conversation. The service fills in the
// sender, ids, time and status when it takes the message.
package io.rong.imlib.model;

public class Message {
    public enum SentStatus {
        SENDING, FAILED, SENT
    }

    private String targetId;
    private Conversation.ConversationType conversationType;
    private MessageContent content;
    private String objectName;
    private String senderUserId;
    private int messageId;
    private String uId;
    private long sentTime;
    private SentStatus sentStatus;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getUId() {
        return uId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    /** Called by the service (RongIMClient) when it takes the message. */
    public void stamp(String objectName, String senderUserId, int messageId, String uId, long sentTime) {
        // The real SDK's Message sets these through separate setters such as setSentTime and
        // setUId; this stub has only this one call for all five.
        this.objectName = objectName;
        this.senderUserId = senderUserId;
        this.messageId = messageId;
        this.uId = uId;
        this.sentTime = sentTime;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    @Override
    public String toString() {
        return "Message{" + conversationType + ", targetId='" + targetId + "', objectName='" + objectName
                + "', sender='" + senderUserId + "', messageId=" + messageId + ", uId='" + uId + "', sentTime="
                + sentTime + ", status=" + sentStatus + ", content=" + content + '}';
    }
}
