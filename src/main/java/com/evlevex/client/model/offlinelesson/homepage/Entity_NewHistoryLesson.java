package com.evlevex.client.model.offlinelesson.homepage;

/**
 * Earlier offline lesson: its cover, title and the H5 page that tells about it.
 */
public class Entity_NewHistoryLesson {
    /**
     * Any of the three can be null when absent. Without h5_url there is no page to open for the
     * lesson.
     */
    private String cover_url;
    private String title;
    private String h5_url;

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }
}
