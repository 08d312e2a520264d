/*
 * Holds VIP pricing and discount details for a class, mostly as Strings, with vip_type as the one
 * int flag. It is Serializable and has only accessors.
 */
package com.evlevex.client.model.home.yan_list;

import java.io.Serializable;

public class Entity_Class_VipInfo implements Serializable {

    private String agent_desc;
    private String desc;
    private String price_exp;
    /**
     * Discount values are Strings, so any arithmetic on them needs parsing first, and a
     * non-numeric value fails at that point rather than here.
     */
    private String vip_discount;
    private String vip_discount_exp;
    private String vip_score;//vip 优惠

    public String getVip_score() {
        return vip_score;
    }

    public void setVip_score(String vip_score) {
        this.vip_score = vip_score;
    }

    /**
     * An unset vip_type stays 0, the int default, which reads the same as the no-VIP case in its
     * note.
     */
    private int vip_type;//是否有vip  0为无  1为有

    public String getAgent_desc() {
        return agent_desc;
    }

    public void setAgent_desc(String agent_desc) {
        this.agent_desc = agent_desc;
    }

    public String getVip_discount_exp() {
        return vip_discount_exp;
    }

    public void setVip_discount_exp(String vip_discount_exp) {
        this.vip_discount_exp = vip_discount_exp;
    }

    public String getVip_discount() {
        return vip_discount;
    }

    public void setVip_discount(String vip_discount) {
        this.vip_discount = vip_discount;
    }

    public int getVip_type() {
        return vip_type;
    }

    public void setVip_type(int vip_type) {
        this.vip_type = vip_type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice_exp() {
        return price_exp;
    }

    public void setPrice_exp(String price_exp) {
        this.price_exp = price_exp;
    }
}
