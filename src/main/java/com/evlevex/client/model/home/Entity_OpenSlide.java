/*
 * Wraps one Entity_Slide together with int flags and a text note about whether a slide is present,
 * and exposes them only through accessors.
 */
package com.evlevex.client.model.home;

import java.io.Serializable;

public class Entity_OpenSlide implements Serializable {
    /**
     * Nothing here ties info to is_empty, so callers check is_empty themselves before reading
     * info. info is null if it was never set.
     */
    protected Entity_Slide info;
    protected int is_empty;//空 1表示无广告

    public int getIs_start_new_offline() {
        return is_start_new_offline;
    }

    public void setIs_start_new_offline(int is_start_new_offline) {
        this.is_start_new_offline = is_start_new_offline;
    }

    protected int is_start_new_offline;
    protected String is_empty_exp;

    public Entity_Slide getInfo() {
        return info;
    }

    public void setInfo(Entity_Slide info) {
        this.info = info;
    }

    public int getIs_empty() {
        return is_empty;
    }

    public void setIs_empty(int is_empty) {
        this.is_empty = is_empty;
    }

    public String getIs_empty_exp() {
        return is_empty_exp;
    }

    public void setIs_empty_exp(String is_empty_exp) {
        this.is_empty_exp = is_empty_exp;
    }
}
