package com.evlevex.client.model.live;

import java.io.Serializable;

/**
 * Stream and RTC room data of a live broadcast: the play or push url, the RTC room name and token, and
 * the broadcast itself. Travels in Intents, so it is Serializable.
 */
public class Entity_LiveTokenInfo implements Serializable {
    /**
     * One url field serves both playing and pushing, depending on the side that asked.
     */
    private String url;
    private String roomName;
    /**
     * roomName and roomToken belong together; the token is for that RTC room.
     */
    private String roomToken;
    private int type;
    /**
     * Entity_Live must be Serializable too, or putting this object in an Intent fails at runtime.
     */
    private Entity_Live master_broad;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomToken() {
        return roomToken;
    }

    public void setRoomToken(String roomToken) {
        this.roomToken = roomToken;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Entity_Live getMaster_broad() {
        return master_broad;
    }

    public void setMaster_broad(Entity_Live master_broad) {
        this.master_broad = master_broad;
    }
}
