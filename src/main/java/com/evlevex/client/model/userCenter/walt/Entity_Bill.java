/*
 * Holds one bill group: a pay_time_year string, which is package-private unlike data, and a list
 * of Entity_Bill_Item entries, both read and written through plain accessors.
 */
package com.evlevex.client.model.userCenter.walt;

import java.util.List;

public class Entity_Bill {
    String pay_time_year;
    private List<Entity_Bill_Item> data;

    public List<Entity_Bill_Item> getData() {
        return data;
    }

    public void setData(List<Entity_Bill_Item> data) {
        this.data = data;
    }

    public String getPay_time_year() {
        return pay_time_year;
    }

    public void setPay_time_year(String pay_time_year) {
        this.pay_time_year = pay_time_year;
    }
}
