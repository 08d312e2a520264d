/*
 * Holds one poster choice behind plain accessors with no logic. Four fields come filled, while
 * qrcodeUrl starts null and is filled later by the app. Code that shows a poster must therefore
 * handle a missing QR image.
 */
package com.evlevex.client.model.userCenter.inviter;

import java.io.Serializable;

/**
 * Invite poster to choose from. qrcodeUrl is set by the app once the QR image for invite_h5_url
 * has been made.
 */
public class Entity_InvitePic implements Serializable {
    private String picture_url;
    private String description;
    private String master_name;
    /**
     * Page link the QR image is made from; nothing here builds the image.
     */
    private String invite_h5_url;
    /**
     * Null until set after the QR image exists; setting it does not touch invite_h5_url.
     */
    private String qrcodeUrl;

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

    public String getInvite_h5_url() {
        return invite_h5_url;
    }

    public void setInvite_h5_url(String invite_h5_url) {
        this.invite_h5_url = invite_h5_url;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }
}
