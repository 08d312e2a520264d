/*
 * Carries one month entry as three strings, month, month_exp and year_exp, each null until set.
 * Entity_GetMonthData keeps a list of these beside its own year_exp.
 */
package com.evlevex.client.model.offlinelesson;

public class Entity_Month {
    private String month;
    private String month_exp;
    private String year_exp;

    public String getYear_exp() {
        return year_exp;
    }

    public void setYear_exp(String year_exp) {
        this.year_exp = year_exp;
    }

    public String getMonth_exp() {
        return month_exp;
    }

    public void setMonth_exp(String month_exp) {
        this.month_exp = month_exp;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
