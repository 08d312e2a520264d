package com.evlevex.client.model.live.nolive;

/**
 * Reply to collecting a short video: tag is the new collect state (1 collected), shou_nums the count.
 */
public class Entity_CollectResult {
    /**
     * State after the call; show it and shou_nums rather than flipping the local state.
     */
    private int tag;
    private int shou_nums;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getShou_nums() {
        return shou_nums;
    }

    public void setShou_nums(int shou_nums) {
        this.shou_nums = shou_nums;
    }
}
