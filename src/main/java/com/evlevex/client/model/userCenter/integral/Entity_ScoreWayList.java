/*
 * Pairs a list of Entity_ScoreWay items with a user's score total on top of Entity_CommonPage's
 * paging fields.
 */
package com.evlevex.client.model.userCenter.integral;

import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_ScoreWayList extends Entity_CommonPage {

    /**
     * Unlike the other Entity_CommonPage subclasses here, the items sit under score_way_list
     * rather than dataset, so accessors written for dataset do not apply.
     */
    protected List<Entity_ScoreWay> score_way_list;
    protected int customer_score_total;// 用户总积分


    public int getCustomer_score_total() {
        return customer_score_total;
    }

    public void setCustomer_score_total(int customer_score_total) {
        this.customer_score_total = customer_score_total;
    }

    public List<Entity_ScoreWay> getScore_way_list() {
        return score_way_list;
    }

    public void setScore_way_list(List<Entity_ScoreWay> score_way_list) {
        this.score_way_list = score_way_list;
    }
}
