/*
 * Holds one list of Entity_Question on top of the inherited Entity_CommonPage state. dataset is
 * null until setDataset stores a list, and getDataset returns that same list.
 */
package com.evlevex.client.model.offlinelesson;

import com.evlevex.client.model.offlinelesson.homepage.Entity_Question;
import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_CommonQuestion extends Entity_CommonPage {

    private List<Entity_Question> dataset;

    public List<Entity_Question> getDataset() {
        return dataset;
    }

    public void setDataset(List<Entity_Question> dataset) {
        this.dataset = dataset;
    }
}
