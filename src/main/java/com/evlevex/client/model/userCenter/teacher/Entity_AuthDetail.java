/*
 * Holds one teacher certification as plain fields behind getters and setters, with no logic or
 * checks. Several choices come as an id plus a text (province, city, subject, qualification, check
 * status). Each pair is stored side by side and never derived one from the other, so code changing
 * one must change its pair too. The id types differ: qualification_id and check_status are ints
 * that read 0 when unset, while the province, city and subject ids are strings that read null.
 */
package com.evlevex.client.model.userCenter.teacher;

/**
 * Teacher certification as sent, with its review: check_status and its text, and fail_reason.
 */
public class Entity_AuthDetail {
    private String name;
    /**
     * Int code; this class gives no meaning to its values.
     */
    private int sex;
    private String nation_exp;
    private String province_id;
    private String province_name;
    private String city_id;
    private String city_name;
    private String birthday;
    /**
     * Subject id as text; subject_id_exp holds its text form, kept separately.
     */
    private String subject_id;
    private String subject_id_exp;
    /**
     * An int, unlike subject_id, so an Entity_AuthItem id, also an int, fits without conversion.
     */
    private int qualification_id;
    private String qualification_id_exp;
    /**
     * Identity card number as typed, with no format check here.
     */
    private String id_card;
    private String certification;
    /**
     * The picture is kept twice, as picture_id and picture_img: two separate strings with no link
     * kept between them.
     */
    private String picture_id;
    private String picture_img;
    /**
     * Review state as an int; check_status_exp carries its text and is not derived from it.
     */
    private int check_status;
    private String check_status_exp;
    /**
     * Reason for a failed review; null until set.
     */
    private String fail_reason;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNation_exp() {
        return nation_exp;
    }

    public void setNation_exp(String nation_exp) {
        this.nation_exp = nation_exp;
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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_id_exp() {
        return subject_id_exp;
    }

    public void setSubject_id_exp(String subject_id_exp) {
        this.subject_id_exp = subject_id_exp;
    }

    public int getQualification_id() {
        return qualification_id;
    }

    public void setQualification_id(int qualification_id) {
        this.qualification_id = qualification_id;
    }

    public String getQualification_id_exp() {
        return qualification_id_exp;
    }

    public void setQualification_id_exp(String qualification_id_exp) {
        this.qualification_id_exp = qualification_id_exp;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getPicture_id() {
        return picture_id;
    }

    public void setPicture_id(String picture_id) {
        this.picture_id = picture_id;
    }

    public String getPicture_img() {
        return picture_img;
    }

    public void setPicture_img(String picture_img) {
        this.picture_img = picture_img;
    }

    public int getCheck_status() {
        return check_status;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public String getCheck_status_exp() {
        return check_status_exp;
    }

    public void setCheck_status_exp(String check_status_exp) {
        this.check_status_exp = check_status_exp;
    }

    public String getFail_reason() {
        return fail_reason;
    }

    public void setFail_reason(String fail_reason) {
        this.fail_reason = fail_reason;
    }
}
