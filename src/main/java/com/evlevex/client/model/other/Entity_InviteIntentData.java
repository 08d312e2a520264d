/*
 * Bundles a picture URL, an Entity_InviteInfo, master and work strings and a java.io.File as
 * protected fields with getters and setters. It implements Serializable, so whole instances can go
 * through Java serialization. File is itself Serializable, and entityInviteInfo must be
 * serializable too for that to succeed when it is set.
 */
package com.evlevex.client.model.other;

import com.evlevex.client.model.userCenter.inviter.Entity_InviteInfo;

import java.io.File;
import java.io.Serializable;

public class Entity_InviteIntentData implements Serializable{


    protected String picUrl;
    protected Entity_InviteInfo entityInviteInfo;

    protected String master;
    protected String work;
    protected File file;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getMaster() {
        return master;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Entity_InviteInfo getEntityInviteInfo() {
        return entityInviteInfo;
    }

    public void setEntityInviteInfo(Entity_InviteInfo entityInviteInfo) {
        this.entityInviteInfo = entityInviteInfo;
    }
}
