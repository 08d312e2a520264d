package com.evlevex.client.model.teacher;

import java.io.Serializable;

/**
 * Media file of a chapter (video_info, audio_info): its file name, and its size in bytes.
 */
public class Entity_FileInfo implements Serializable {
    private String realname;
    /**
     * This is a long because a size in bytes can pass the int limit of 2,147,483,647, about 2 GiB.
     */
    private long size;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
