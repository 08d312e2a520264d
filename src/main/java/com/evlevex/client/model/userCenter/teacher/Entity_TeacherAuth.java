/*
 * Holds teacher authentication options. nation is a list of plain strings, while subject and
 * qualification are lists of Entity_AuthItem. Two helper methods turn the item lists into lists of
 * names by calling getName on each item in order.
 */
package com.evlevex.client.model.userCenter.teacher;

import java.util.ArrayList;
import java.util.List;

public class Entity_TeacherAuth {
    protected List<String> nation;
    protected List<Entity_AuthItem> subject;
    protected List<Entity_AuthItem> qualification;

    public List<String> getNation() {
        return nation;
    }

    public void setNation(List<String> nation) {
        this.nation = nation;
    }

    public List<Entity_AuthItem> getSubject() {
        return subject;
    }

    public void setSubject(List<Entity_AuthItem> subject) {
        this.subject = subject;
    }

    public List<Entity_AuthItem> getQualification() {
        return qualification;
    }

    /**
     * When qualification is null this returns null, not an empty list. Otherwise it returns a new
     * list with one getName result per item, in the same order, so two items give two names. Each
     * call builds a fresh list, and changing that list leaves qualification untouched. A null
     * element in qualification throws NullPointerException at the getName call.
     */
    public List<String> getQualificationStr() {

        if (qualification != null) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < qualification.size(); i++) {
                list.add(qualification.get(i).getName());
            }
            return list;
        }

        return null;
    }

    /**
     * This works like getQualificationStr but reads subject. It returns null when subject is null,
     * an empty list when subject is empty, and otherwise a new list of getName results in the
     * original order.
     */
    public List<String> getSubjectStr() {

        if (subject != null) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < subject.size(); i++) {
                list.add(subject.get(i).getName());
            }
            return list;
        }

        return null;
    }


    /**
     * The setter keeps the passed list itself, so later changes to that list show up in
     * getQualification and in the next getQualificationStr call.
     */
    public void setQualification(List<Entity_AuthItem> qualification) {
        this.qualification = qualification;
    }
}
