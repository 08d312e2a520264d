// Stand-in for the RongCloud IM SDK (not served): a conversation (its type and target) with its latest message.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE, GROUP, CHATROOM, SYSTEM
    }

    private final ConversationType conversationType;
    private final String targetId;
    private Message latestMessage;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /**
     * The real SDK returns the latest MessageContent here; this stub returns the whole Message.
     */
    public Message getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(Message latestMessage) {
        this.latestMessage = latestMessage;
    }

    @Override
    public String toString() {
        return "Conversation{" + conversationType + ", targetId='" + targetId + "', latest=" + latestMessage + '}';
    }
}
