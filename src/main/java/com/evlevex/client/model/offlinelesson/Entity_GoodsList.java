/*
 * Ticket holder filled from the server reply and Serializable, so it can travel in an Intent or
 * Bundle; goods_type picks the ticket kind and every price field stays text until a caller parses
 * it.
 */
package com.evlevex.client.model.offlinelesson;

import java.io.Serializable;

/**
 * Ticket of an offline lesson or course. goods_type 1 is the normal ticket, 2 the member ticket;
 * prices come as text (goods_price is parsed as a number where it is summed).
 */
public class Entity_GoodsList implements Serializable {
    private int id;
    private String goods_name;
    /**
     * An unset goods_type reads 0, which is neither ticket kind.
     */
    private int goods_type;
    /**
     * Text, so summing needs a parse: "12.50" and "7.50" parse to 12.5 and 7.5 and add up to 20.0;
     * a null or non-numeric value fails the parse.
     */
    private String goods_price;
    /**
     * A second price text kept apart from goods_price; nothing here derives one from the other.
     */
    private String goods_price_exp;
    private String ori_price;
    private String team_price;
    private String note;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public int getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(int goods_type) {
        this.goods_type = goods_type;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_price_exp() {
        return goods_price_exp;
    }

    public void setGoods_price_exp(String goods_price_exp) {
        this.goods_price_exp = goods_price_exp;
    }

    public String getOri_price() {
        return ori_price;
    }

    public void setOri_price(String ori_price) {
        this.ori_price = ori_price;
    }

    public String getTeam_price() {
        return team_price;
    }

    public void setTeam_price(String team_price) {
        this.team_price = team_price;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
