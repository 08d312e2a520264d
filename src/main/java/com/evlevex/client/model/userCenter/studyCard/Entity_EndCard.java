/*
 * Holds one certificate as ten text fields behind plain accessors, with no logic or checks; every
 * field stays null until set.
 */
package com.evlevex.client.model.userCenter.studyCard;

/**
 * Certificate of completion of a course, with the user's own words on it.
 */
public class Entity_EndCard {
    /**
     * Certificate id, separate from number below; both are text.
     */
    private String id;
    private String number;
    private String nickname;
    /**
     * Course id kept as text, not as an int.
     */
    private String lessons_id;
    /**
     * Two names are kept, lesson_name and lesson_name_exp, and nothing here derives one from the
     * other, so set both.
     */
    private String lesson_name;
    private String lesson_name_exp;
    private String cover_img;
    /**
     * QR value stored as text; nothing here draws it.
     */
    private String qrcode;
    private String send_time_exp;
    /**
     * The user's own words, kept as typed, with no trimming or length limit here.
     */
    private String user_content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLessons_id() {
        return lessons_id;
    }

    public void setLessons_id(String lessons_id) {
        this.lessons_id = lessons_id;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public String getLesson_name_exp() {
        return lesson_name_exp;
    }

    public void setLesson_name_exp(String lesson_name_exp) {
        this.lesson_name_exp = lesson_name_exp;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getSend_time_exp() {
        return send_time_exp;
    }

    public void setSend_time_exp(String send_time_exp) {
        this.send_time_exp = send_time_exp;
    }

    public String getUser_content() {
        return user_content;
    }

    public void setUser_content(String user_content) {
        this.user_content = user_content;
    }
}
