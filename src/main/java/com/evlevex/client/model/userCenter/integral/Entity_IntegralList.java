/*
 * Extends Entity_CommonPage with a page of Entity_Integral entries under dataset, plus a user's
 * score total and an intro text, each set separately.
 */
package com.evlevex.client.model.userCenter.integral;

import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_IntegralList extends Entity_CommonPage {

    protected List<Entity_Integral> dataset;

    /**
     * The total is a separate int, not a sum over dataset; nothing here recomputes it from the
     * entries, and it reads 0 if never set.
     */
    protected int customer_score_total;// 用户总积分
    protected String score_intro;//积分说明

    public String getScore_intro() {
        return score_intro;
    }

    public void setScore_intro(String score_intro) {
        this.score_intro = score_intro;
    }

    public List<Entity_Integral> getDataset() {
        return dataset;
    }

    public void setDataset(List<Entity_Integral> dataset) {
        this.dataset = dataset;
    }


    public int getCustomer_score_total() {
        return customer_score_total;
    }

    public void setCustomer_score_total(int customer_score_total) {
        this.customer_score_total = customer_score_total;
    }
}
