package com.evlevex.client.model.home.search;

/**
 * One earlier search, shown as a chip on the search page.
 */
public class Entity_SearchHistory {
    /**
     * The text of the earlier search, also the chip label.
     */
    private String key_name;

    public String getKey_name() {
        return key_name;
    }

    public void setKey_name(String key_name) {
        this.key_name = key_name;
    }
}
