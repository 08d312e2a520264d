/*
 * Holds one page of chapters on top of Entity_CommonPage: the chapter list, a separate sum count
 * and a description URL. Nothing keeps sum equal to the size of the list.
 */
package com.evlevex.client.model.teacher;

import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_ChapterList extends Entity_CommonPage {

    /**
     * Exposed as getData and setData even though the field is named dataset; the list may be null.
     */
    protected List<Entity_Chapter> dataset;

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    private int sum;

    public List<Entity_Chapter> getData() {
        return dataset;
    }

    public void setData(List<Entity_Chapter> dataset) {
        this.dataset = dataset;
    }

    /**
     * The accessor name differs from the field it returns, day_description_url.
     */
    public String getDay_Description() {
        return day_description_url;
    }

    public void setDay_Description(String day_description_url) {
        this.day_description_url = day_description_url;
    }

    protected String day_description_url;

}
