/*
 * Holds two strings, video_short_id and pull_url, through plain accessors with no checks.
 */
package com.evlevex.client.model.live.nolive;

public class Entity_OpenLiveResult{

    /**
     * Kept as a string, so it is null, not zero, until set.
     */
    private String video_short_id;
    private String pull_url;

    public String getVideo_short_id() {
        return video_short_id;
    }

    public void setVideo_short_id(String video_short_id) {
        this.video_short_id = video_short_id;
    }

    public String getPull_url() {
        return pull_url;
    }

    public void setPull_url(String pull_url) {
        this.pull_url = pull_url;
    }

}
