/*
 * Holds the four strings of one contact card as plain fields with getter and setter pairs and no
 * logic. Any field that is never set stays null, so a view that shows all four should check each
 * one before display.
 */
package com.evlevex.client.model.offlinelesson.homepage;

/**
 * Contact card of the offline-lesson home page.
 */
public class Entity_ContactBox {
    private String contact_member;
    private String email;
    private String tel;
    private String wechat;

    public String getContact_member() {
        return contact_member;
    }

    public void setContact_member(String contact_member) {
        this.contact_member = contact_member;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
}
