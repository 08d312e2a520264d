/*
 * Groups two Entity_JiaoNang objects (top and center), one Entity_Class under strict_data beside
 * the string strict_total_nums_exp, a list of Entity_HightVideo, four lists of Entity_Class, and
 * an int flag. It repeats the list fields and flag of Entity_HomeNewTwo but is a separate class,
 * not a subclass, so a field added to one does not appear in the other. Every getter returns the
 * stored reference, which is null until set, or 0 for the flag.
 */
package com.evlevex.client.model.home;

import com.evlevex.client.model.home.pointVideo.Entity_HightVideo;
import com.evlevex.client.model.teacher.Entity_Class;

import java.util.List;

/**
 * 主页第二个下训
 */
public class Entity_HomeV3Two {
    /**
     * capsule_list_top and capsule_list_center are two independent Entity_JiaoNang references.
     * Setting one never changes the other.
     */
    private Entity_JiaoNang capsule_list_top;

    public Entity_JiaoNang getCapsule_list_top() {
        return capsule_list_top;
    }

    public void setCapsule_list_top(Entity_JiaoNang capsule_list_top) {
        this.capsule_list_top = capsule_list_top;
    }

    public Entity_JiaoNang getCapsule_list_center() {
        return capsule_list_center;
    }

    public void setCapsule_list_center(Entity_JiaoNang capsule_list_center) {
        this.capsule_list_center = capsule_list_center;
    }

    private Entity_JiaoNang capsule_list_center;
    /**
     * A string kept apart from strict_data. Nothing here computes it from the Entity_Class it sits
     * beside.
     */
    private String strict_total_nums_exp;

    public String getStrict_total_nums_exp() {
        return strict_total_nums_exp;
    }

    public void setStrict_total_nums_exp(String strict_total_nums_exp) {
        this.strict_total_nums_exp = strict_total_nums_exp;
    }

    public Entity_Class getStrict_data() {
        return strict_data;
    }

    public void setStrict_data(Entity_Class strict_data) {
        this.strict_data = strict_data;
    }

    protected Entity_Class strict_data;
    protected List<Entity_HightVideo> highlightlist;

    protected List<Entity_Class> new_xia_list;

    public List<Entity_HightVideo> getHighlightlist() {
        return highlightlist;
    }

    public void setHighlightlist(List<Entity_HightVideo> highlightlist) {
        this.highlightlist = highlightlist;
    }

    protected List<Entity_Class> recommend_lessons_list;

    public List<Entity_Class> getRecommend_lessons_list() {
        return recommend_lessons_list;
    }

    public void setRecommend_lessons_list(List<Entity_Class> recommend_lessons_list) {
        this.recommend_lessons_list = recommend_lessons_list;
    }

    /**
     * xia_list, xia_shixiu_list and new_xia_list are three separate fields of the same type. Each
     * setter replaces only its own list.
     */
    protected List<Entity_Class> xia_list;

    protected List<Entity_Class> xia_shixiu_list;

    public List<Entity_Class> getXia_shixiu_list() {
        return xia_shixiu_list;
    }

    public void setXia_shixiu_list(List<Entity_Class> xia_shixiu_list) {
        this.xia_shixiu_list = xia_shixiu_list;
    }

    public List<Entity_Class> getXia_list() {
        return xia_list;
    }

    public void setXia_list(List<Entity_Class> xia_list) {
        this.xia_list = xia_list;
    }

    public List<Entity_Class> getNew_xia_list() {
        return new_xia_list;
    }

    public void setNew_xia_list(List<Entity_Class> new_xia_list) {
        this.new_xia_list = new_xia_list;
    }

    /**
     * Private, unlike the lists, so it is reachable only through its accessors.
     */
    private int is_start_new_offline;

    public int getIs_start_new_offline() {
        return is_start_new_offline;
    }

    public void setIs_start_new_offline(int is_start_new_offline) {
        this.is_start_new_offline = is_start_new_offline;
    }


}
