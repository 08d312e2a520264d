/*
 * Wraps a single label string. Because it is Serializable and holds only a String field, it
 * serializes without further requirements.
 */
package com.evlevex.client.model.teacher;

import java.io.Serializable;

/**
 * Label shown on a course.
 */
public class Entity_Class_Label implements Serializable {
    private String slide_title;

    public String getSlide_title() {
        return slide_title;
    }

    public void setSlide_title(String slide_title) {
        this.slide_title = slide_title;
    }
}
