/*
 * Holds one category's display and purchase fields with getters and setters only. Every field is
 * an int or a String, so Java serialization needs nothing more from other classes. No
 * serialVersionUID is declared, so the JVM derives one from the class members, and adding or
 * removing a field makes older serialized copies unreadable.
 */
package com.evlevex.client.model.teacher;

import java.io.Serializable;

/**
 * Course category sold as a whole (with price and buy state); passed on as a Serializable extra.
 * is_buy 1 means the user has bought it.
 */
public class Entity_Class_Catagory implements Serializable {
    private int id;
    private String catagory_name;
    private String cover_img;
    private String description;
    /**
     * The price is kept as text, not as a number, so any arithmetic needs parsing first.
     */
    private String price;
    /**
     * An unset value reads 0, which is not the bought value 1.
     */
    private int is_buy;
    private String view_start_exp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCatagory_name() {
        return catagory_name;
    }

    public void setCatagory_name(String catagory_name) {
        this.catagory_name = catagory_name;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public String getView_start_exp() {
        return view_start_exp;
    }

    public void setView_start_exp(String view_start_exp) {
        this.view_start_exp = view_start_exp;
    }
}
