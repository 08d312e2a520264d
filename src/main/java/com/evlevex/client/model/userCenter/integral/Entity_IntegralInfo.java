/*
 * Collects the data for one score view: several rule and score strings plus card, score-way and
 * sign-in day lists, each kept in its own field with a plain getter and setter.
 */
package com.evlevex.client.model.userCenter.integral;

import com.evlevex.client.model.userCenter.Entity_Card;
import com.evlevex.client.model.userCenter.sign.Entity_SignIntegral;

import java.util.List;

public class Entity_IntegralInfo {

    /**
     * The score values hao_to_use_score and tomorrow_score are Strings, so any total or comparison
     * needs parsing, and the caller must handle null.
     */
    protected String hao_to_use_score;//用户返回取积分数
    protected String score_rule;//积分规则
    protected String score_extend_rule;//积分扩展规则
    /**
     * Each list getter returns the stored list itself, so a caller that adds or removes items also
     * changes this object's contents.
     */
    protected List<Entity_Card> card_list;//卡券列表
    protected List<Entity_ScoreWay> score_list;//获取积分方式
    protected List<Entity_SignIntegral> days_list;//签到日期列表
    /**
     * tomorrow_score is stored independently of days_list; nothing here derives one from the
     * other.
     */
    protected String tomorrow_score;


    public String getTomorrow_score() {
        return tomorrow_score;
    }

    public void setTomorrow_score(String tomorrow_score) {
        this.tomorrow_score = tomorrow_score;
    }

    public List<Entity_SignIntegral> getDays_list() {
        return days_list;
    }

    public void setDays_list(List<Entity_SignIntegral> days_list) {
        this.days_list = days_list;
    }

    public String getHao_to_use_score() {
        return hao_to_use_score;
    }

    public void setHao_to_use_score(String hao_to_use_score) {
        this.hao_to_use_score = hao_to_use_score;
    }

    public String getScore_rule() {
        return score_rule;
    }

    public void setScore_rule(String score_rule) {
        this.score_rule = score_rule;
    }

    public String getScore_extend_rule() {
        return score_extend_rule;
    }

    public void setScore_extend_rule(String score_extend_rule) {
        this.score_extend_rule = score_extend_rule;
    }

    public List<Entity_Card> getCard_list() {
        return card_list;
    }

    public void setCard_list(List<Entity_Card> card_list) {
        this.card_list = card_list;
    }

    public List<Entity_ScoreWay> getScore_list() {
        return score_list;
    }

    public void setScore_list(List<Entity_ScoreWay> score_list) {
        this.score_list = score_list;
    }
}
