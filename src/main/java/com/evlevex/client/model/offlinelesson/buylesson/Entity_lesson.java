package com.evlevex.client.model.offlinelesson.buylesson;

/**
 * One lesson of an order as sent to the server (GsonUtil JSON): the lesson and the ticket picked.
 */
public class Entity_lesson {
    /**
     * The field names serve as the keys of the order JSON, so renaming one changes the request the
     * server gets.
     */
    private int lesson_id;
    /**
     * Both ids stay 0 until they are set.
     */
    private int lesson_goods_id;

    public int getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(int lesson_id) {
        this.lesson_id = lesson_id;
    }

    public int getLesson_goods_id() {
        return lesson_goods_id;
    }

    public void setLesson_goods_id(int lesson_goods_id) {
        this.lesson_goods_id = lesson_goods_id;
    }
}
