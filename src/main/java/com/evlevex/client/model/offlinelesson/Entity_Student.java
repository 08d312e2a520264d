/*
 * Wraps a list of Entity_StudentList, imported from the offlinelessonnew.homepage package, in the
 * inherited Entity_CommonPage state. dataset is null until set.
 */
package com.evlevex.client.model.offlinelesson;

import com.evlevex.client.model.offlinelessonnew.homepage.Entity_StudentList;
import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_Student extends Entity_CommonPage {
    private List<Entity_StudentList> dataset;

    public List<Entity_StudentList> getDataset() {
        return dataset;
    }

    public void setDataset(List<Entity_StudentList> dataset) {
        this.dataset = dataset;
    }
}
