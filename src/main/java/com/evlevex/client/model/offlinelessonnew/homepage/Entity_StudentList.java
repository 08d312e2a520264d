/*
 * Stores four display strings for one person with plain getters and setters.
 * Entity_OfflineLessonsDetail reuses this class for its join_member_list, so adding or renaming a
 * field here changes both lists.
 */
package com.evlevex.client.model.offlinelessonnew.homepage;

/**
 * Classmate of an offline lesson (also a member who joined a lesson): avatar, name, position and
 * signature.
 */
public class Entity_StudentList {
    private String head_pic_url;
    /**
     * Any of the four fields that is never set stays null, so bind each one with a fallback.
     */
    private String realname_exp;
    private String position;
    private String sign;

    public String getHead_pic_url() {
        return head_pic_url;
    }

    public void setHead_pic_url(String head_pic_url) {
        this.head_pic_url = head_pic_url;
    }

    public String getRealname_exp() {
        return realname_exp;
    }

    public void setRealname_exp(String realname_exp) {
        this.realname_exp = realname_exp;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
