/*
 * Groups three collections: a list of Entity_Class under recommend_lessons_list, an
 * Entity_TeacherList under master_list, and a list of Entity_Slide. All fields are protected, so
 * subclasses can reach them directly. The getters return the stored references, which are null
 * until set.
 */
package com.evlevex.client.model.home;

import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.model.teacher.Entity_TeacherList;

import java.util.List;

public  class Entity_Home {

    protected   List<Entity_Class> recommend_lessons_list;

    public List<Entity_Class> getRecommend_lessons_list() {
        return recommend_lessons_list;
    }

    public void setRecommend_lessons_list(List<Entity_Class> recommend_lessons_list) {
        this.recommend_lessons_list = recommend_lessons_list;
    }

    /**
     * A single Entity_TeacherList object, not a java.util.List, so any items it holds are reached
     * through that type.
     */
    protected   Entity_TeacherList master_list;

    public Entity_TeacherList getMaster_list() {
        return master_list;
    }

    public void setMaster_list(Entity_TeacherList master_list) {
        this.master_list = master_list;
    }

    protected List<Entity_Slide> slide_list;

    public List<Entity_Slide> getSlide_list() {
        return slide_list;
    }

    public void setSlide_list(List<Entity_Slide> slide_list) {
        this.slide_list = slide_list;
    }

}
