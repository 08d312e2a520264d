/*
 * Holds two counters for a finished broadcast, the follower increase and the viewer count, as
 * longs that read 0 until they are set.
 */
package com.evlevex.client.model.live;

public class Entity_EndLiveInfo {
    protected long attention_nums_add;//关注人数增量

    public long getAttention_nums_add() {
        return attention_nums_add;
    }

    public void setAttention_nums_add(long attention_nums_add) {
        this.attention_nums_add = attention_nums_add;
    }

    public long getUser_nums() {
        return user_nums;
    }

    public void setUser_nums(long user_nums) {
        this.user_nums = user_nums;
    }

    protected long user_nums;//观看人数

}
