/*
 * Stores one package offer as an int id and four strings, with getters and setters only; an id
 * that is never set reads 0.
 */
package com.evlevex.client.model.offlinelessonnew.homepage;

/**
 * Lesson package on sale; intro, when not empty, shows the recommended label.
 */
public class Entity_OfflineLessonCombo {
    private int id;
    private String title;
    private String intro;
    /**
     * Both prices are text. Comparing price with prev_price, for example to show a markdown, needs
     * parsing first, and a null or non-numeric value is left for the caller to handle.
     */
    private String price;
    private String prev_price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrev_price() {
        return prev_price;
    }

    public void setPrev_price(String prev_price) {
        this.prev_price = prev_price;
    }
}
