/*
 * One user tag with an id, a name, a cover picture and a select flag that changeSelect flips.
 */
package com.bradatec.AFiyFrame.comm.user;

import java.io.Serializable;

/**
 * 用户标签（Entity_UserInfo.all_tags 的元素）；select 为界面上的选中状态
 */
public class Entity_UserTag implements Serializable {
    protected int id;
    protected String name;
    protected String cover_url;
    protected boolean select;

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

    public String getCover_url() {
        return cover_url;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * 切换选中状态，返回切换后的状态
     */
    public boolean changeSelect() {
        // Flips the flag and returns the new value: false becomes true, and true is returned.
        select = !select;
        return select;
    }
}
