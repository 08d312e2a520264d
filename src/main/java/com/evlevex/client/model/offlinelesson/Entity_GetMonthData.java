/*
 * Pairs a year_exp string with a list of Entity_Month entries. Both are null until set, and
 * getMonth_data returns the stored list itself, so edits to it show here.
 */
package com.evlevex.client.model.offlinelesson;

import java.util.List;

public class Entity_GetMonthData {
    private String year_exp;
    private List<Entity_Month> month_data;

    public String getYear_exp() {
        return year_exp;
    }

    public void setYear_exp(String year_exp) {
        this.year_exp = year_exp;
    }

    public List<Entity_Month> getMonth_data() {
        return month_data;
    }

    public void setMonth_data(List<Entity_Month> month_data) {
        this.month_data = month_data;
    }
}
