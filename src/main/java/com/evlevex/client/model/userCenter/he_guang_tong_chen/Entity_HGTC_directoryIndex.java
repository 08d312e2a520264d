/*
 * Holds a section's int id and name through plain accessors with no checks; an unset id reads 0
 * and an unset name reads null.
 */
package com.evlevex.client.model.userCenter.he_guang_tong_chen;

/**
 * Section of the company news.
 */
public class Entity_HGTC_directoryIndex {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
