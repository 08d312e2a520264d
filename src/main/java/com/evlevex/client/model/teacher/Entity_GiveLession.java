/*
 * Holds data about giving lessons away: descriptive text, a lesson count, a share URL, an
 * Entity_ShareInfo and two integer flags. Accessors copy values straight in and out, and nothing
 * here ties is_can_use to is_share or checks that either flag stays within its range.
 */
package com.evlevex.client.model.teacher;

import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;

public class Entity_GiveLession {

    private String desc;
    /**
     * Kept as an int, so an absent value reads as 0 rather than null.
     */
    private int diff_lesson_nums;
    private String share_url;
    private int is_can_use;           //是否可以赠送0:不可以：1：可以
    private int is_share;
    private Entity_ShareInfo share_info;

    public int getIs_share() {
        return is_share;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }

    public Entity_ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(Entity_ShareInfo share_info) {
        this.share_info = share_info;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getDiff_lesson_nums() {
        return diff_lesson_nums;
    }

    public void setDiff_lesson_nums(int diff_lesson_nums) {
        this.diff_lesson_nums = diff_lesson_nums;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public int getIs_can_use() {
        return is_can_use;
    }

    public void setIs_can_use(int is_can_use) {
        this.is_can_use = is_can_use;
    }
}
