/*
 * Holds five string values in a serializable object, each read and written through a plain getter
 * and setter pair, with no parsing, checks or derived values.
 */
package com.evlevex.client.model.live.nolive;

import java.io.Serializable;

public class Entity_CloseLiveResult implements Serializable{
    /**
     * Package-private, unlike the four fields below it, so classes in this package can read or
     * write it without the accessors. It is null until set.
     */
    String liveDate;
    /**
     * Counts and the amount are kept as strings. Any arithmetic needs the caller to parse them,
     * and a never-set field yields null rather than zero.
     */
    private String mood_nums;
    private String order_nums;
    private String total_order_amount;
    private String view_nums;

    public String getView_nums() {
        return view_nums;
    }

    public void setView_nums(String view_nums) {
        this.view_nums = view_nums;
    }

    public String getMood_nums() {
        return mood_nums;
    }

    public void setMood_nums(String mood_nums) {
        this.mood_nums = mood_nums;
    }

    public String getOrder_nums() {
        return order_nums;
    }

    public void setOrder_nums(String order_nums) {
        this.order_nums = order_nums;
    }

    public String getTotal_order_amount() {
        return total_order_amount;
    }

    public void setTotal_order_amount(String total_order_amount) {
        this.total_order_amount = total_order_amount;
    }

    public String getLiveDate() {
        return liveDate;
    }

    public void setLiveDate(String liveDate) {
        this.liveDate = liveDate;
    }

}
