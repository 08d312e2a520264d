package com.evlevex.client.model.home;

import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;

/**
 * Home pop-up module (annual member card and the like): the picture shown, and where a tap leads
 * (target_type with target_url or target_id, as for a banner slide).
 */
public class Entity_ModelList {
    private String title;
    private String picture_url;
    /**
     * target_type decides whether a tap uses target_url or target_id; the other may be empty or 0.
     */
    private int target_type;
    private int target_id;
    private String target_url;
    private int is_share;
    /**
     * Share data of the module; it may be absent when is_share does not ask for sharing.
     */
    private Entity_ShareInfo share_info;

    /**
     * Share data of the module; read under this name by the home fragments.
     */
    public Entity_ShareInfo getEntity_shareInfo() {
        // Reads the same field as getShare_info, so both getters always return the same object.
        return share_info;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public int getTarget_type() {
        return target_type;
    }

    public void setTarget_type(int target_type) {
        this.target_type = target_type;
    }

    public int getTarget_id() {
        return target_id;
    }

    public void setTarget_id(int target_id) {
        this.target_id = target_id;
    }

    public String getTarget_url() {
        return target_url;
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }

    public int getIs_share() {
        return is_share;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }

    public Entity_ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(Entity_ShareInfo share_info) {
        this.share_info = share_info;
    }
}
