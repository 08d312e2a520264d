/*
 * Holds one price option as plain fields: its own id, a lesson_id value, a goods_type code, and
 * the price_exp, goods_price, ori_price and price_name texts. The getters and setters pass every
 * value through unchanged.
 */
package com.evlevex.client.model.offlinelessonnew.lessondetail;

public class Entity_OfflinePrice   {

    private int id;
    private int lesson_id;
    /**
     * goods_type is an int code with no checks, so any value is accepted, and it reads 0 until
     * set.
     */
    private int goods_type;
    private String price_exp;
    /**
     * Prices are kept as Strings, and nothing in this class parses or compares them.
     */
    private String goods_price;
    private String ori_price;
    private String price_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(int lesson_id) {
        this.lesson_id = lesson_id;
    }

    public int getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(int goods_type) {
        this.goods_type = goods_type;
    }

    public String getPrice_exp() {
        return price_exp;
    }

    public void setPrice_exp(String price_exp) {
        this.price_exp = price_exp;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getOri_price() {
        return ori_price;
    }

    public void setOri_price(String ori_price) {
        this.ori_price = ori_price;
    }

    public String getPrice_name() {
        return price_name;
    }

    public void setPrice_name(String price_name) {
        this.price_name = price_name;
    }
}
