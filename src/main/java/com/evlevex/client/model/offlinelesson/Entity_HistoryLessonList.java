/*
 * Extends Entity_CommonPage with a list of Entity_NewHistoryLesson items. setDataset keeps the
 * caller's list reference, so later changes to that list show through getDataset.
 */
package com.evlevex.client.model.offlinelesson;

import com.evlevex.client.model.offlinelesson.homepage.Entity_NewHistoryLesson;
import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_HistoryLessonList extends Entity_CommonPage {
    private List<Entity_NewHistoryLesson> dataset;

    public List<Entity_NewHistoryLesson> getDataset() {
        return dataset;
    }

    public void setDataset(List<Entity_NewHistoryLesson> dataset) {
        this.dataset = dataset;
    }
}
