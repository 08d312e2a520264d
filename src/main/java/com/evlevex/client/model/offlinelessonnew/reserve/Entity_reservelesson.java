package com.evlevex.client.model.offlinelessonnew.reserve;

import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;

/**
 * Reply to reserving an offline lesson: lessons and cash counted, and the share card of the invite.
 */
public class Entity_reservelesson {
    /**
     * num and cash arrive as text. Parse them before adding or comparing.
     */
    private String num;
    private String cash;
    /**
     * This is null when the reply carries no share card, and then the invite has nothing to share.
     */
    private Entity_ShareInfo share_info;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public Entity_ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(Entity_ShareInfo share_info) {
        this.share_info = share_info;
    }
}
