/*
 * Pairs a list of class types with a list of banner slides. The two lists are independent, and
 * either one is null if it was never set.
 */
package com.evlevex.client.model.home.master_yanxuan;

import com.evlevex.client.model.home.Entity_Slide;

import java.util.List;

public class Entity_TypeList {
    private List<Entity_ClassType> list;
    private List<Entity_Slide> slide_list;

    public List<Entity_ClassType> getList() {
        return list;
    }

    public void setList(List<Entity_ClassType> list) {
        this.list = list;
    }

    public List<Entity_Slide> getSlide_list() {
        return slide_list;
    }

    public void setSlide_list(List<Entity_Slide> slide_list) {
        this.slide_list = slide_list;
    }
}
