/*
 * Holds four values, is_broad with its text, pull_url and broad_id, through plain accessors.
 */
package com.evlevex.client.model.live.nolive;

public class Entity_NoLiveStatusInfo {

    /**
     * The int and is_broad_text are set separately. Changing one does not update the other.
     */
    private int is_broad;
    private String is_broad_text;
    private String pull_url;

    public int getIs_broad() {
        return is_broad;
    }

    public void setIs_broad(int is_broad) {
        this.is_broad = is_broad;
    }

    public String getIs_broad_text() {
        return is_broad_text;
    }

    public void setIs_broad_text(String is_broad_text) {
        this.is_broad_text = is_broad_text;
    }

    public String getPull_url() {
        return pull_url;
    }

    public void setPull_url(String pull_url) {
        this.pull_url = pull_url;
    }

    /**
     * A primitive long, so it reads 0 until set.
     */
    private long broad_id;

    public long getBroad_id() {
        return broad_id;
    }

    public void setBroad_id(long broad_id) {
        this.broad_id = broad_id;
    }
}
