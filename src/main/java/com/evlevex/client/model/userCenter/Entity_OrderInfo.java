/*
 * Carries one gift order as six text values, read and written only through the plain accessors
 * below. No setter checks or trims its input, so any field stays null until set. It is
 * Serializable, so an instance can be passed or stored whole, and every field is a String, which
 * serializes as is.
 */
package com.evlevex.client.model.userCenter;

import java.io.Serializable;

/**
 * Order of a gift membership: the card, who got it, the words sent with it and until when it runs.
 */
public class Entity_OrderInfo implements Serializable {
    /**
     * Image address of the card, kept as text; nothing here loads or checks it.
     */
    private String picture_url;
    private String nickname;
    private String description;
    private String send_word;
    /**
     * End of the membership as ready text, not a date: nothing in this class parses or compares
     * it.
     */
    private String view_end_time_exp;
    /**
     * Text for a successful gift, stored as given; null until set.
     */
    private String customer_give_success_desc;

    public String getPicture_url() {
        return picture_url;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSend_word() {
        return send_word;
    }

    public void setSend_word(String send_word) {
        this.send_word = send_word;
    }

    public String getView_end_time_exp() {
        return view_end_time_exp;
    }

    public void setView_end_time_exp(String view_end_time_exp) {
        this.view_end_time_exp = view_end_time_exp;
    }

    public String getCustomer_give_success_desc() {
        return customer_give_success_desc;
    }

    public void setCustomer_give_success_desc(String customer_give_success_desc) {
        this.customer_give_success_desc = customer_give_success_desc;
    }
}
