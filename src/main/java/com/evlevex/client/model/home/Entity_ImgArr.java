/*
 * Serializable holder for picture_url and wh_percent. Both are kept as strings with no parsing or
 * range check, so nothing here checks their format.
 */
package com.evlevex.client.model.home;

import java.io.Serializable;

public class Entity_ImgArr implements Serializable {
    private String picture_url;
    private String wh_percent;

    public String getPicture_url() {
        return picture_url;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public String getWh_percent() {
        return wh_percent;
    }

    public void setWh_percent(String wh_percent) {
        this.wh_percent = wh_percent;
    }
}
