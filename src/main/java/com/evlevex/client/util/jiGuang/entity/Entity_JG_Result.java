package com.evlevex.client.util.jiGuang.entity;

/**
 * Extras of a push notification: type says what a tap opens, param (or master_id) which one.
 */
public class Entity_JG_Result {
    /**
     * Fields never set keep 0 or null, so a missing type reads as 0.
     */
    private int type;
    private String param;
    private String master_id;
    private int is_share;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getMaster_id() {
        return master_id;
    }

    public void setMaster_id(String master_id) {
        this.master_id = master_id;
    }

    public int getIs_share() {
        return is_share;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }
}
