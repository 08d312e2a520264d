package com.evlevex.client.util.upLoadFile;

/**
 * Slot of an image grid: urlId is the path or url shown; resId is the uploaded picture id, or -1 for
 * the add button.
 */
public class Entity_ImgInfo {
    /**
     * Defaults to 0 until set. That is not the add-button marker -1.
     */
    private int resId;
    private String urlId;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getUrlId() {
        return urlId;
    }

    public void setUrlId(String urlId) {
        this.urlId = urlId;
    }
}
