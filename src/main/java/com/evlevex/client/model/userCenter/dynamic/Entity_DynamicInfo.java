/*
 * Holds the display fields of one dynamic entry: two counts kept as strings, three int fields, and
 * text and image strings, each read and written through its own accessor pair.
 */
package com.evlevex.client.model.userCenter.dynamic;

public class Entity_DynamicInfo {

    /**
     * The int fields type, is_top and is_zan default to 0 when never set, so a 0 here cannot be
     * told apart from a value that was never supplied.
     */
    private int type;
    private int is_top;
    /**
     * zan_nums is a String, not a number, so arithmetic or comparison on it needs parsing first,
     * and the caller must handle a null or non-numeric value.
     */
    private String zan_nums;
    private int is_zan;
    /**
     * comments_nums follows the same rule as zan_nums: it is text, so incrementing it locally
     * means parsing it, adding, and storing a new string.
     */
    private String comments_nums;
    private String content;
    private String lesson_name;
    private String picture_vertical_img;
    private String master_name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public String getZan_nums() {
        return zan_nums;
    }

    public void setZan_nums(String zan_nums) {
        this.zan_nums = zan_nums;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    public String getComments_nums() {
        return comments_nums;
    }

    public void setComments_nums(String comments_nums) {
        this.comments_nums = comments_nums;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public String getPicture_vertical_img() {
        return picture_vertical_img;
    }

    public void setPicture_vertical_img(String picture_vertical_img) {
        this.picture_vertical_img = picture_vertical_img;
    }

    public String getMaster_name() {
        return master_name;
    }

    public void setMaster_name(String master_name) {
        this.master_name = master_name;
    }
}
