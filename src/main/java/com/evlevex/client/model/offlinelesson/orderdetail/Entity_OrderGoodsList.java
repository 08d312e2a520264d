/*
 * Carries one ordered lesson for an order-detail view: text fields for display, an int that picks
 * single or group pricing, and one nested team object. The class only stores and returns values.
 * It does not tie team_price or team_info to a group buy, so readers branch on order_type
 * themselves and must cope with either field being null.
 */
package com.evlevex.client.model.offlinelesson.orderdetail;

import java.io.Serializable;

/**
 * One lesson of an offline-lesson order. order_type 1 is a single buy (price_exp), 2 a group buy
 * (team_price, with team_info for the team).
 */
public class Entity_OrderGoodsList implements Serializable {
    private String lesson_name;
    private String cover_img;
    private String master_name;
    private String skill_area;
    private String area_exp;
    private String time_exp;
    /**
     * An unset value reads 0, which is neither of the two pricing cases, so branching code falls
     * through both of them.
     */
    private int order_type;
    private String price_exp;
    private String goods_type_exp;
    /**
     * Both prices are strings and are shown as given. Any sum or comparison must parse them first,
     * and the caller must deal with null or non-numeric text.
     */
    private String team_price;
    /**
     * This is the only object-typed field. Java serialization of this item also writes team_info,
     * so a non-null team_info whose class is not Serializable makes writeObject throw
     * NotSerializableException.
     */
    private Entity_Teaminfo team_info;

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getMaster_name() {
        return master_name;
    }

    public void setMaster_name(String master_name) {
        this.master_name = master_name;
    }

    public String getSkill_area() {
        return skill_area;
    }

    public void setSkill_area(String skill_area) {
        this.skill_area = skill_area;
    }

    public String getArea_exp() {
        return area_exp;
    }

    public void setArea_exp(String area_exp) {
        this.area_exp = area_exp;
    }

    public String getTime_exp() {
        return time_exp;
    }

    public void setTime_exp(String time_exp) {
        this.time_exp = time_exp;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public String getPrice_exp() {
        return price_exp;
    }

    public void setPrice_exp(String price_exp) {
        this.price_exp = price_exp;
    }

    public String getGoods_type_exp() {
        return goods_type_exp;
    }

    public void setGoods_type_exp(String goods_type_exp) {
        this.goods_type_exp = goods_type_exp;
    }

    public String getTeam_price() {
        return team_price;
    }

    public void setTeam_price(String team_price) {
        this.team_price = team_price;
    }

    public Entity_Teaminfo getTeam_info() {
        return team_info;
    }

    public void setTeam_info(Entity_Teaminfo team_info) {
        this.team_info = team_info;
    }
}
