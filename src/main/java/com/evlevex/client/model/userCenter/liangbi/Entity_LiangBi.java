package com.evlevex.client.model.userCenter.liangbi;

/**
 * Recharge option of the coin wallet.
 */
public class Entity_LiangBi {
    /**
     * The id is the whole option here; no price or label is stored.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
