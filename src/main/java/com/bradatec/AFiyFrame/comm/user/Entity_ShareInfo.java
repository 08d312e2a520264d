/*
 * Holds the share content of a user record; Entity_UserInfo carries two of these, share_info and
 * share_info_about_us. Fields are read through getters. Only the URL, the type and the local file
 * can be changed afterwards.
 */
package com.bradatec.AFiyFrame.comm.user;

import java.io.File;
import java.io.Serializable;

/**
 * 分享信息，字段名即 JSON 键
 */
public class Entity_ShareInfo implements Serializable {
    protected String share_title;
    protected String share_url;
    protected String share_image;
    protected String share_description;
    protected String share_video_url;
    protected String share_audio_url;
    /**
     * Defaults to 0 when never set. Like is_open and is_share, it is a plain int with no range
     * check here.
     */
    protected int share_type;
    protected String image;
    /** 本地生成的分享图片，只在内存中传递（不参与 JSON 与序列化） */
    protected transient File file;
    protected int is_open;
    protected int is_share;

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_image() {
        return share_image;
    }

    public String getShare_description() {
        return share_description;
    }

    public String getShare_video_url() {
        return share_video_url;
    }

    public String getShare_audio_url() {
        return share_audio_url;
    }

    public int getShare_type() {
        return share_type;
    }

    public void setShare_type(int share_type) {
        this.share_type = share_type;
    }

    public String getImage() {
        return image;
    }

    public File getFile() {
        return file;
    }

    /**
     * Because file is transient, a copy restored by Java deserialization has file null, so the
     * file must be set again before use.
     */
    public void setFile(File file) {
        this.file = file;
    }

    public int getIs_open() {
        return is_open;
    }

    public int getIs_share() {
        return is_share;
    }
}
