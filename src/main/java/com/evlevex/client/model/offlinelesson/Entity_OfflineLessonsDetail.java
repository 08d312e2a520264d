/*
 * Holds one offline lesson's detail reply as plain fields: display strings, two int flags, three
 * lists and a share card, each read and written only through its getter and setter. No method
 * computes or checks anything. Each getter hands back the stored value or reference unchanged, so
 * a caller that edits a returned list edits this object's list too. Fields that are never set keep
 * Java defaults: 0 for id and the flags, and null for the strings, the lists and share_info.
 */
package com.evlevex.client.model.offlinelesson;

import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.evlevex.client.model.offlinelessonnew.homepage.Entity_StudentList;

import java.util.List;

/**
 * Detail page of an offline lesson: what is shown, its tickets, the open group-buy teams and the
 * members who joined. is_shou 1 means collected by the user; is_full 1 means no seat is left.
 */
public class Entity_OfflineLessonsDetail {
    private int id;
    private String lesson_name;
    private String lesson_pic_url;
    private String view_num_exp;
    private String shou_num_exp;
    private String time_exp;
    private String join_num_exp;
    private String area_exp;
    private String teaming_num_exp;
    private String content_h5;
    /**
     * Both flags are ints rather than booleans, so test them against 1. An unset flag reads 0,
     * which is not the value 1.
     */
    private int is_shou;
    private int is_full;
    /**
     * Each of the three lists may be null when it was never set, so guard against null before
     * iterating or taking a size.
     */
    private List<Entity_GoodsList> goods_list;
    private List<Entity_TeamList> team_list;
    /**
     * Typed with Entity_StudentList from the offlinelessonnew package, so any field added to or
     * removed from that class also changes what each entry of this list carries.
     */
    private List<Entity_StudentList> join_member_list;
    /**
     * The share card type comes from the AFiyFrame user package and stays null until a value is
     * set.
     */
    private Entity_ShareInfo share_info;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public String getLesson_pic_url() {
        return lesson_pic_url;
    }

    public void setLesson_pic_url(String lesson_pic_url) {
        this.lesson_pic_url = lesson_pic_url;
    }

    public String getView_num_exp() {
        return view_num_exp;
    }

    public void setView_num_exp(String view_num_exp) {
        this.view_num_exp = view_num_exp;
    }

    public String getShou_num_exp() {
        return shou_num_exp;
    }

    public void setShou_num_exp(String shou_num_exp) {
        this.shou_num_exp = shou_num_exp;
    }

    public String getTime_exp() {
        return time_exp;
    }

    public void setTime_exp(String time_exp) {
        this.time_exp = time_exp;
    }

    public String getJoin_num_exp() {
        return join_num_exp;
    }

    public void setJoin_num_exp(String join_num_exp) {
        this.join_num_exp = join_num_exp;
    }

    public String getArea_exp() {
        return area_exp;
    }

    public void setArea_exp(String area_exp) {
        this.area_exp = area_exp;
    }

    public String getTeaming_num_exp() {
        return teaming_num_exp;
    }

    public void setTeaming_num_exp(String teaming_num_exp) {
        this.teaming_num_exp = teaming_num_exp;
    }

    public String getContent_h5() {
        return content_h5;
    }

    public void setContent_h5(String content_h5) {
        this.content_h5 = content_h5;
    }

    public int getIs_shou() {
        return is_shou;
    }

    public void setIs_shou(int is_shou) {
        this.is_shou = is_shou;
    }

    public int getIs_full() {
        return is_full;
    }

    public void setIs_full(int is_full) {
        this.is_full = is_full;
    }

    public List<Entity_GoodsList> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<Entity_GoodsList> goods_list) {
        this.goods_list = goods_list;
    }

    public List<Entity_TeamList> getTeam_list() {
        return team_list;
    }

    public void setTeam_list(List<Entity_TeamList> team_list) {
        this.team_list = team_list;
    }

    public List<Entity_StudentList> getJoin_member_list() {
        return join_member_list;
    }

    public void setJoin_member_list(List<Entity_StudentList> join_member_list) {
        this.join_member_list = join_member_list;
    }

    public Entity_ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(Entity_ShareInfo share_info) {
        this.share_info = share_info;
    }
}
