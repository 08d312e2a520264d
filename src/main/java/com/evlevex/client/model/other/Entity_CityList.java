/*
 * Pairs a region's id and name as strings. Because the id is text, compare ids with equals rather
 * than ==. A field that is never set stays null.
 */
package com.evlevex.client.model.other;

/**
 * Region (province, city or district) of the region picker.
 */
public class Entity_CityList {
    private String region_id;
    private String region_name;

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }
}
