/*
 * Groups four lists of Entity_Class (recommend_lessons_list, new_xia_list, xia_list and
 * xia_shixiu_list), one list of Entity_HightVideo, and one int flag, each with a plain getter and
 * setter. The lists are protected and returned as stored, so they are null until set.
 * is_start_new_offline is private and reads 0 until set.
 */
package com.evlevex.client.model.home;

import com.evlevex.client.model.home.pointVideo.Entity_HightVideo;
import com.evlevex.client.model.teacher.Entity_Class;

import java.util.List;

public  class Entity_HomeNewTwo {
    protected   List<Entity_Class> recommend_lessons_list;

    public List<Entity_Class> getRecommend_lessons_list() {
        return recommend_lessons_list;
    }

    public void setRecommend_lessons_list(List<Entity_Class> recommend_lessons_list) {
        this.recommend_lessons_list = recommend_lessons_list;
    }
    /**
     * new_xia_list and xia_list are separate fields of the same type. Setting one leaves the other
     * unchanged, so neither falls back to the other when null.
     */
    protected List<Entity_Class> new_xia_list;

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

    protected List<Entity_Class> xia_list;

    protected List<Entity_Class> xia_shixiu_list;

    public List<Entity_Class> getXia_shixiu_list() {
        return xia_shixiu_list;
    }

    public void setXia_shixiu_list(List<Entity_Class> xia_shixiu_list) {
        this.xia_shixiu_list = xia_shixiu_list;
    }

    /**
     * Private, unlike the protected lists, so subclasses reach it only through the getter and
     * setter.
     */
    private int is_start_new_offline;

    public int getIs_start_new_offline() {
        return is_start_new_offline;
    }

    public void setIs_start_new_offline(int is_start_new_offline) {
        this.is_start_new_offline = is_start_new_offline;
    }
    protected List<Entity_HightVideo> highlightlist;

    public List<Entity_HightVideo> getHighlightlist() {
        return highlightlist;
    }

    public void setHighlightlist(List<Entity_HightVideo> highlightlist) {
        this.highlightlist = highlightlist;
    }
}
