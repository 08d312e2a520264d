package com.evlevex.client.model.live;

/**
 * Chat room of a live broadcast, as created on the server; id is the IM chat-room id.
 */
public class Entity_ChatRoom {
    /**
     * Passed to the IM side as the chat-room id, kept as text.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
