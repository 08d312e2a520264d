/*
 * Groups lessons under one month: year_exp, month_exp and month are strings, and lesson_list holds
 * Entity_LessonList items.
 */
package com.evlevex.client.model.offlinelesson;

import java.util.List;

public class Entity_OfflineLessonsList {
    private String year_exp;
    private String month_exp;
    private String month;
    /**
     * Each Entity_LessonList has its own month field. Nothing here checks that it matches this
     * group's month.
     */
    private List<Entity_LessonList> lesson_list;

    public String getYear_exp() {
        return year_exp;
    }

    public void setYear_exp(String year_exp) {
        this.year_exp = year_exp;
    }

    public String getMonth_exp() {
        return month_exp;
    }

    public void setMonth_exp(String month_exp) {
        this.month_exp = month_exp;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<Entity_LessonList> getLesson_list() {
        return lesson_list;
    }

    public void setLesson_list(List<Entity_LessonList> lesson_list) {
        this.lesson_list = lesson_list;
    }
}
