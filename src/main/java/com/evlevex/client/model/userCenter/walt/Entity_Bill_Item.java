/*
 * Holds one bill payment as plain fields behind getters and setters, with no logic. The ids are
 * ints that read 0 until set; the rest are text that reads null.
 */
package com.evlevex.client.model.userCenter.walt;

/**
 * One payment of the user's bill.
 */
public class Entity_Bill_Item {
    /**
     * Numeric order id; order_sn below is a separate text number, not derived from it.
     */
    private int order_id;
    private int catagory_id;
    private String order_sn;
    private String name;
    private String desc;
    /**
     * Amount as text, so sums or comparisons need parsing; adding two bills means converting both
     * first.
     */
    private String order_amount;
    /**
     * Pay method and time as ready text, neither parsed here.
     */
    private String pay_code_exp;
    private String pay_time_exp;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getCatagory_id() {
        return catagory_id;
    }

    public void setCatagory_id(int catagory_id) {
        this.catagory_id = catagory_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getPay_code_exp() {
        return pay_code_exp;
    }

    public void setPay_code_exp(String pay_code_exp) {
        this.pay_code_exp = pay_code_exp;
    }

    public String getPay_time_exp() {
        return pay_time_exp;
    }

    public void setPay_time_exp(String pay_time_exp) {
        this.pay_time_exp = pay_time_exp;
    }
}
