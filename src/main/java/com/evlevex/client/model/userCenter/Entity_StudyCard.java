/*
 * Holds one record as plain fields, with getters and setters that store and return values
 * unchanged and compute nothing.
 */
package com.evlevex.client.model.userCenter;

public class Entity_StudyCard {


    private int id;
    private String nickname;
    /**
     * mobile is kept as a String, so leading zeros and formatting characters survive as given.
     */
    private String mobile;
    private int head_pic_id;
    private String reg_time;
    /**
     * study_days is never computed here; it is whatever the setter last stored, 0 by default.
     */
    private int study_days;
    private String head_pic_url;

    /**
     * number is a long, unlike the int id and head_pic_id, so it can hold values above 2147483647
     * without overflow.
     */
    private long number;
    private String qrcode_path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getHead_pic_id() {
        return head_pic_id;
    }

    public void setHead_pic_id(int head_pic_id) {
        this.head_pic_id = head_pic_id;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public int getStudy_days() {
        return study_days;
    }

    public void setStudy_days(int study_days) {
        this.study_days = study_days;
    }

    public String getHead_pic_url() {
        return head_pic_url;
    }

    public void setHead_pic_url(String head_pic_url) {
        this.head_pic_url = head_pic_url;
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public String getQrcode_path() {
        return qrcode_path;
    }

    public void setQrcode_path(String qrcode_path) {
        this.qrcode_path = qrcode_path;
    }
}
