/*
 * Holds one points task as plain fields behind getters and setters, with no logic. The int fields
 * read 0 until set, so a fresh task is neither done nor taken.
 */
package com.evlevex.client.model.userCenter.integral;

/**
 * Way to earn points (a task). is_do 1 means done, is_get 1 that the points were taken; target_id is
 * the course the task points at.
 */
public class Entity_ScoreWay {
    private int id;
    private String name;
    private String intro;
    private String desc;
    /**
     * Only 1 means done. The setters accept any int, so test is_do == 1 rather than nonzero.
     */
    private int is_do;
    /**
     * Nothing here ties is_get to is_do. Both are stored as sent, and any rule between them lives
     * in the caller.
     */
    private int is_get;
    /**
     * Course id as an int, 0 when unset.
     */
    private int target_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIs_do() {
        return is_do;
    }

    public void setIs_do(int is_do) {
        this.is_do = is_do;
    }

    public int getIs_get() {
        return is_get;
    }

    public void setIs_get(int is_get) {
        this.is_get = is_get;
    }

    public int getTarget_id() {
        return target_id;
    }

    public void setTarget_id(int target_id) {
        this.target_id = target_id;
    }
}
