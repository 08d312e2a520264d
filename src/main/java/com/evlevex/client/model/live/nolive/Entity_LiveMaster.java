package com.evlevex.client.model.live.nolive;

/**
 * Lesson that can be looped in a recorded live room; select is the app's own pick state.
 */
public class Entity_LiveMaster {
    /**
     * id is a long; keep it long wherever it is passed on.
     */
    private long id;
    private String picture_vertical_img;
    /**
     * Not in the server data; false after parsing until the user picks the lesson.
     */
    private boolean select;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPicture_vertical_img() {
        return picture_vertical_img;
    }

    public void setPicture_vertical_img(String picture_vertical_img) {
        this.picture_vertical_img = picture_vertical_img;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
