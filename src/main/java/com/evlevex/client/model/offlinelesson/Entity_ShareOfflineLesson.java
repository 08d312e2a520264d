package com.evlevex.client.model.offlinelesson;

import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;

/**
 * Share data of an offline lesson: the poster image url, and the share card.
 */
public class Entity_ShareOfflineLesson {
    /**
     * Both fields stay null when the reply leaves them out, so check them before loading the
     * poster or sharing.
     */
    private String img_url;
    private Entity_ShareInfo share_info;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public Entity_ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(Entity_ShareInfo share_info) {
        this.share_info = share_info;
    }
}
