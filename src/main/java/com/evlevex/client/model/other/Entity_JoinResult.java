package com.evlevex.client.model.other;

/**
 * Reply to joining an offline class: the id of the sign-up.
 */
public class Entity_JoinResult {
    /**
     * This is null when the reply omits it. It is kept as text, not a number.
     */
    private String join_id;

    public String getJoin_id() {
        return join_id;
    }

    public void setJoin_id(String join_id) {
        this.join_id = join_id;
    }
}
