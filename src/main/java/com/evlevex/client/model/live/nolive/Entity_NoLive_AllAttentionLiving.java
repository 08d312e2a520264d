/*
 * Both fields are stored as the server gives them: total_count is not derived from the list's
 * size, and nothing here keeps the two in step.
 */
package com.evlevex.client.model.live.nolive;

import java.util.List;

/**
 * Followed masters who are live now, with their count.
 */
public class Entity_NoLive_AllAttentionLiving {
    private int total_count;
    private List<Entity_NoLive_AttentionLiving> list;

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public List<Entity_NoLive_AttentionLiving> getList() {
        return list;
    }

    public void setList(List<Entity_NoLive_AttentionLiving> list) {
        this.list = list;
    }
}
