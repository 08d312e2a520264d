// Stand-in for the RongCloud IM SDK (not served): a chat room's member count and the first members asked for.
package io.rong.imlib.model;

import java.util.List;

public class ChatRoomInfo {
    public enum ChatRoomMemberOrder {
        RC_CHAT_ROOM_MEMBER_ASC, RC_CHAT_ROOM_MEMBER_DESC
    }

    private final String chatRoomId;
    private final int totalMemberCount;
    private final List<String> memberIds;

    public ChatRoomInfo(String chatRoomId, int totalMemberCount, List<String> memberIds) {
        this.chatRoomId = chatRoomId;
        this.totalMemberCount = totalMemberCount;
        this.memberIds = memberIds;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public int getTotalMemberCount() {
        return totalMemberCount;
    }

    public List<String> getMemberIds() {
        return memberIds;
    }
}
