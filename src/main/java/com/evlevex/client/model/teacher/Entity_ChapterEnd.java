package com.evlevex.client.model.teacher;

/**
 * Reply when a chapter was listened to the end: num is how many study cards the user holds, and
 * has_close_lessons 1 means a completion card was already given for the course.
 */
public class Entity_ChapterEnd {
    /**
     * This is 0 when the reply omits it.
     */
    private int num;
    /**
     * Any value but 1 means no completion card yet, and that includes the default 0 when absent.
     */
    private int has_close_lessons;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getHas_close_lessons() {
        return has_close_lessons;
    }

    public void setHas_close_lessons(int has_close_lessons) {
        this.has_close_lessons = has_close_lessons;
    }
}
