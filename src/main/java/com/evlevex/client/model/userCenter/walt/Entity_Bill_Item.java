package com.evlevex.client.model.userCenter.walt;

/**
 * One payment of the user's bill.
 */
public class Entity_Bill_Item {
    private String order_sn;
    private String name;
    private String desc;
    private String order_amount;
    private String pay_code_exp;
    private String pay_time_exp;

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
