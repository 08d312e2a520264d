/*
 * Holds one message as an int id and a push_content_two string, with plain getters and setters;
 * the string is null until set.
 */
package com.evlevex.client.model.offlinelesson.homepage;

public class Entity_Message {

    private int id;
    private String push_content_two;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPush_content_two() {
        return push_content_two;
    }

    public void setPush_content_two(String push_content_two) {
        this.push_content_two = push_content_two;
    }
}
