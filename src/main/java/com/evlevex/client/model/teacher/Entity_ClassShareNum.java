/*
 * Carries share counts keyed by id, holding share_nums alongside share_nums_exp, both kept as text
 * with no parsing or validation.
 */
package com.evlevex.client.model.teacher;

public class Entity_ClassShareNum {
    private String id;

    public String getShare_nums_exp() {
        return share_nums_exp;
    }

    public void setShare_nums_exp(String share_nums_exp) {
        this.share_nums_exp = share_nums_exp;
    }

    private String share_nums_exp;
    private String share_nums;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShare_nums() {
        return share_nums;
    }

    public void setShare_nums(String share_nums) {
        this.share_nums = share_nums;
    }
}
