/*
 * Groups the sections of the offline home page data: a contact box, several lists and three int
 * flags, all behind plain getters and setters. The flags pair with student_list, new_history_list
 * and question_list; message_list, slide_list, lesson_group and history_lessons have none.
 * student_list takes its element type from the offlinelessonnew package, while the other element
 * types come from this package.
 */
package com.evlevex.client.model.offlinelesson.homepage;

import com.evlevex.client.model.offlinelessonnew.homepage.Entity_StudentList;

import java.util.List;

public class Entity_OfflineHomePage {


    /**
     * Every field here is null or 0 until its setter runs, so code reading a section must handle a
     * missing list or box.
     */
    private Entity_ContactBox contact_box;
    /**
     * 消息
     */
    private List<Entity_Message> message_list;

    private List<Entity_SlideList> slide_list;

    private List<Entity_LessonGroup> lesson_group;
    /**
     * 同学
     */
    private List<Entity_StudentList> student_list;

    /**
     * history_lessons and new_history_list are separate lists of different types; nothing here
     * merges or compares them.
     */
    private List<Entity_HistoryLessons> history_lessons;

    private List<Entity_NewHistoryLesson> new_history_list;

    /**
     * question_list is paired with more_question_list below; both are set separately, so the flag
     * can say more exist even when the list is empty.
     */
    private List<Entity_Question> question_list;

    /**
     * 是否还有更多'同学'
     */
    private int more_student_list;
    /**
     * 是否还有更多'新的历史课程'
     */
    private int more_new_history_list;
    /**
     * 是否还有更多'常见问题'
     */
    private int more_question_list;

    public Entity_ContactBox getContact_box() {
        return contact_box;
    }

    public void setContact_box(Entity_ContactBox contact_box) {
        this.contact_box = contact_box;
    }

    public List<Entity_Message> getMessage_list() {
        return message_list;
    }

    public void setMessage_list(List<Entity_Message> message_list) {
        this.message_list = message_list;
    }

    public List<Entity_SlideList> getSlide_list() {
        return slide_list;
    }

    public void setSlide_list(List<Entity_SlideList> slide_list) {
        this.slide_list = slide_list;
    }

    public List<Entity_LessonGroup> getLesson_group() {
        return lesson_group;
    }

    public void setLesson_group(List<Entity_LessonGroup> lesson_group) {
        this.lesson_group = lesson_group;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller are seen by every
     * later reader of this object.
     */
    public List<Entity_StudentList> getStudent_list() {
        return student_list;
    }

    public void setStudent_list(List<Entity_StudentList> student_list) {
        this.student_list = student_list;
    }

    public List<Entity_HistoryLessons> getHistory_lessons() {
        return history_lessons;
    }

    public void setHistory_lessons(List<Entity_HistoryLessons> history_lessons) {
        this.history_lessons = history_lessons;
    }

    public List<Entity_NewHistoryLesson> getNew_history_list() {
        return new_history_list;
    }

    public void setNew_history_list(List<Entity_NewHistoryLesson> new_history_list) {
        this.new_history_list = new_history_list;
    }

    public List<Entity_Question> getQuestion_list() {
        return question_list;
    }

    public void setQuestion_list(List<Entity_Question> question_list) {
        this.question_list = question_list;
    }

    public int getMore_student_list() {
        return more_student_list;
    }

    public void setMore_student_list(int more_student_list) {
        this.more_student_list = more_student_list;
    }

    public int getMore_new_history_list() {
        return more_new_history_list;
    }

    public void setMore_new_history_list(int more_new_history_list) {
        this.more_new_history_list = more_new_history_list;
    }

    public int getMore_question_list() {
        return more_question_list;
    }

    public void setMore_question_list(int more_question_list) {
        this.more_question_list = more_question_list;
    }
}
