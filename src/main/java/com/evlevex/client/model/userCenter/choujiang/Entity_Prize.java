package com.evlevex.client.model.userCenter.choujiang;

/**
 * Prize the user won in a lottery, and when.
 */
public class Entity_Prize {
    private String name;
    /**
     * Kept as the text it arrives in; this class never parses it.
     */
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
