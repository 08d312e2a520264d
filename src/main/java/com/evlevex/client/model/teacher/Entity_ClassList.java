/*
 * Holds a list of Entity_Class items together with cover image, description and category info, on
 * top of the paging fields of Entity_CommonPage. Each field is a plain get/set pair with no
 * checks, so nulls pass through unchanged.
 */
package com.evlevex.client.model.teacher;

import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_ClassList extends Entity_CommonPage {

    protected List<Entity_Class> dataset;
    protected String xia_cover_img;
    protected String xia_desc;

    public String getXia_cover_img() {
        return xia_cover_img;
    }

    public void setXia_cover_img(String xia_cover_img) {
        this.xia_cover_img = xia_cover_img;
    }

    public Entity_Class_Catagory getCatagory_info() {
        return catagory_info;
    }

    public void setCatagory_info(Entity_Class_Catagory catagory_info) {
        this.catagory_info = catagory_info;
    }

    /**
     * catagory_info is declared after its accessors, which changes nothing about how they read or
     * write it.
     */
    protected Entity_Class_Catagory catagory_info;


    public String getXia_desc() {
        return xia_desc;
    }

    public void setXia_desc(String xia_desc) {
        this.xia_desc = xia_desc;
    }


    public List<Entity_Class> getDataset() {
        return dataset;
    }

    public void setDataset(List<Entity_Class> dataset) {
        this.dataset = dataset;
    }

}
