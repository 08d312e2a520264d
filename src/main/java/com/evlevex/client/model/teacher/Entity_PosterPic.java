/*
 * Holds two strings for a poster picture, sdPath and url, with plain accessors; implementing
 * Serializable lets instances go through Java object serialization.
 */
package com.evlevex.client.model.teacher;

import java.io.Serializable;

public class Entity_PosterPic   implements Serializable {

    private String sdPath;
    private String url;

    public String getSdPath() {
        return sdPath;
    }

    public void setSdPath(String sdPath) {
        this.sdPath = sdPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
