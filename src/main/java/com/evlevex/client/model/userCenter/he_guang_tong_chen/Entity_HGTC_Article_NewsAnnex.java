package com.evlevex.client.model.userCenter.he_guang_tong_chen;

import java.io.Serializable;

/**
 * File attached to a company news article; select is the app's pick state in the download list.
 */
public class Entity_HGTC_Article_NewsAnnex implements Serializable {
    private String id;
    private String file_name;
    private String file_size;
    private String icon_url;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
