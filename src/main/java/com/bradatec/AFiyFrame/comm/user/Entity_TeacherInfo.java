/*
 * Serializable holder pairing an Entity_ShareInfo reference with an int is_empty value; the
 * accessors store and return both fields as given, with no checks or defaults beyond Java's.
 */
package com.bradatec.AFiyFrame.comm.user;

import java.io.Serializable;

public class Entity_TeacherInfo implements Serializable {

    protected Entity_ShareInfo share_info;
    protected int is_empty;

    public Entity_ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(Entity_ShareInfo share_info) {
        this.share_info = share_info;
    }

    public int getIs_empty() {
        return is_empty;
    }

    public void setIs_empty(int is_empty) {
        this.is_empty = is_empty;
    }
}
