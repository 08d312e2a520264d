/*
 * Groups a category's id and name with its list of Entity_Class courses. Serializing it also
 * writes lessons_list, so the list and each Entity_Class in it must be serializable, or
 * writeObject throws NotSerializableException.
 */
package com.evlevex.client.model.teacher.skill;

import com.evlevex.client.model.teacher.Entity_Class;

import java.io.Serializable;
import java.util.List;

/**
 * Course category with its courses; passed to its tab fragment as a Serializable argument.
 */
public class Entity_SkillType implements Serializable {
    /**
     * The id is a String, so compare it with equals.
     */
    private String type_id;
    private String type_name;
    private List<Entity_Class> lessons_list;

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public List<Entity_Class> getLessons_list() {
        return lessons_list;
    }

    public void setLessons_list(List<Entity_Class> lessons_list) {
        this.lessons_list = lessons_list;
    }
}
