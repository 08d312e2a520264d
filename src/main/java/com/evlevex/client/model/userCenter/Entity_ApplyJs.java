/*
 * Holds the nine fields of one agent application, all as Strings, with getters and setters and no
 * checks. Values are kept exactly as they were received, and a field that is never set stays null.
 */
package com.evlevex.client.model.userCenter;

/**
 * Agent application as the H5 page hands it to the app (JSON from the page's script), sent on as
 * the apply request.
 */
public class Entity_ApplyJs {
    private String id;
    private String mobile;
    private String name;
    private String pay_type;
    private String invite_agent_mobile;
    /**
     * Type codes and ids are text here even when their values are numeric, so any receiver that
     * needs numbers must parse them.
     */
    private String agent_style;
    private String province_id;
    private String city_id;
    /**
     * This class does not implement Serializable, unlike several other entities, so it cannot be
     * put into an Intent as a Serializable extra as it stands.
     */
    private String payment_voucher_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getInvite_agent_mobile() {
        return invite_agent_mobile;
    }

    public void setInvite_agent_mobile(String invite_agent_mobile) {
        this.invite_agent_mobile = invite_agent_mobile;
    }

    public String getAgent_style() {
        return agent_style;
    }

    public void setAgent_style(String agent_style) {
        this.agent_style = agent_style;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getPayment_voucher_id() {
        return payment_voucher_id;
    }

    public void setPayment_voucher_id(String payment_voucher_id) {
        this.payment_voucher_id = payment_voucher_id;
    }
}
