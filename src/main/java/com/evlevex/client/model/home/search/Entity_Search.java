/*
 * Carries search data: a list of past search entries and a list of hot keyword strings, each
 * exposed through a plain getter and setter.
 */
package com.evlevex.client.model.home.search;

import java.util.List;

public class Entity_Search {
    protected List<Entity_SearchHistory> list_history;
    protected List<String>  hot_keys;

    public List<Entity_SearchHistory> getList_history() {
        return list_history;
    }

    public void setList_history(List<Entity_SearchHistory> list_history) {
        this.list_history = list_history;
    }

    public List<String> getHot_keys() {
        return hot_keys;
    }

    public void setHot_keys(List<String> hot_keys) {
        this.hot_keys = hot_keys;
    }
}
