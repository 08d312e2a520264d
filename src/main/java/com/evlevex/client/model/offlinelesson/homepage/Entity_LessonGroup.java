package com.evlevex.client.model.offlinelesson.homepage;

import java.util.List;

/**
 * Lessons of one kind (compulsory, elective...) on the offline-lesson home page; id is the kind.
 */
public class Entity_LessonGroup {
    /**
     * This is 0 when the reply omits the id.
     */
    private int id;
    /**
     * This is null, not empty, when the reply has no lesson_list. Check it before iterating.
     */
    private List<Entity_Lessons> lesson_list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<Entity_Lessons> getLesson_list() {
        return lesson_list;
    }

    public void setLesson_list(List<Entity_Lessons> lesson_list) {
        this.lesson_list = lesson_list;
    }
}
