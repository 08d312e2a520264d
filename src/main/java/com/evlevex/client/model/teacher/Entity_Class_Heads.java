package com.evlevex.client.model.teacher;

import java.io.Serializable;

/**
 * Avatar of a user who joined a course give-away.
 */
public class Entity_Class_Heads implements Serializable {
    /**
     * This is null when the reply leaves img out. Check it before loading.
     */
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
