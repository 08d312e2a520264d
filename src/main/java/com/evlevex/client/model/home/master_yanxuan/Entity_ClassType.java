package com.evlevex.client.model.home.master_yanxuan;

import java.io.Serializable;

/**
 * Course category tab; passed to its tab fragment as a Serializable argument.
 */
public class Entity_ClassType implements Serializable {
    /**
     * Every field must stay Serializable, since the whole object goes into fragment arguments.
     */
    private int type_id;
    private String name;

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
