/*
 * Holds one invite poster as four text fields behind plain accessors. It is Serializable, so it
 * can be passed or stored whole, and with only String fields it serializes as is.
 */
package com.evlevex.client.model.userCenter.inviter;

import java.io.Serializable;

/**
 * Invite poster: the picture, the words and their master, and the invite QR image.
 */
public class Entity_InviteInfo implements Serializable {
    private String picture_url;
    private String description;
    private String master_name;
    /**
     * The QR image comes ready here, unlike Entity_InvitePic, where the app makes it from a link.
     */
    private String invite_img;

    public String getPicture_url() {
        return picture_url;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMaster_name() {
        return master_name;
    }

    public void setMaster_name(String master_name) {
        this.master_name = master_name;
    }

    public String getInvite_img() {
        return invite_img;
    }

    public void setInvite_img(String invite_img) {
        this.invite_img = invite_img;
    }
}
