/*
 * Holds one entry of a lesson's appointment list: a nickname, a lesson id, a head picture id, a
 * description and a cover image string. Each value is read and written through a plain getter and
 * setter with no checks.
 */
package com.evlevex.client.model.offlinelessonnew.lessondetail;

public class Entity_AppointList {


    private String nickname;
    /**
     * The ints default to 0 and the Strings to null until a setter runs, so an entry that was
     * never filled reads as id 0 with null text.
     */
    private int lessons_id;

    private int head_pic_id;
    private String appoint_desc;
    private String appoint_cover_img;

    public int getLessons_id() {
        return lessons_id;
    }

    public void setLessons_id(int lessons_id) {
        this.lessons_id = lessons_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getHead_pic_id() {
        return head_pic_id;
    }

    public void setHead_pic_id(int head_pic_id) {
        this.head_pic_id = head_pic_id;
    }

    public String getAppoint_desc() {
        return appoint_desc;
    }

    public void setAppoint_desc(String appoint_desc) {
        this.appoint_desc = appoint_desc;
    }

    public String getAppoint_cover_img() {
        return appoint_cover_img;
    }

    public void setAppoint_cover_img(String appoint_cover_img) {
        this.appoint_cover_img = appoint_cover_img;
    }
}
