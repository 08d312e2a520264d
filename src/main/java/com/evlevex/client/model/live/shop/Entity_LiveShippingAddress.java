/*
 * Holds one shipping address as the server sends it; province and city each come as a separate id
 * and name pair that nothing here keeps in step, so changing a region means setting both fields of
 * its pair.
 */
package com.evlevex.client.model.live.shop;

/**
 * Shipping address of the user for live-room goods; is_default 1 marks the default one.
 */
public class Entity_LiveShippingAddress {
    /**
     * The id is text, so it matches as a string, e.g. "07" and "7" differ.
     */
    private String id;
    private String name;
    /**
     * The phone number is text, which keeps a leading zero or plus sign.
     */
    private String mobile;
    private String province_id;
    private String province_name;
    private String city_id;
    private String city_name;
    private String address;
    /**
     * The postcode is text too, so leading zeros survive, e.g. "010000" stays six digits.
     */
    private String postcode;
    /**
     * Only 1 marks the default address; the field reads 0, meaning not default, until it is set.
     */
    private int is_default;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }
}
