/*
 * Gathers one screen's content in a single object: slide, mission and type lists plus two int
 * totals, with each field set and read on its own.
 */
package com.evlevex.client.model.userCenter.he_guang_tong_chen;

import com.evlevex.client.model.home.Entity_Slide;
import com.evlevex.client.model.teacher.skill.Entity_SkillType;
import com.evlevex.client.model.userCenter.Entity_SysMsg;

import java.util.List;

public class Entity_HeGuangMain {

    protected List<Entity_Slide> slide_list;//滚动图列表
    protected List<Entity_SysMsg> mission_list; //任务列表
    protected List<Entity_SkillType> type_list;//可使用分类
    /**
     * mission_nums is a separate count, not derived from mission_list, so it can differ from
     * mission_list.size(); callers that want the list length must read the list.
     */
    protected int mission_nums;//上发任务合计
    /**
     * Both totals are primitive ints, so they read 0 rather than null when never set.
     */
    protected int is_deal_nums;//到处理任务合计


    public List<Entity_Slide> getSlide_list() {
        return slide_list;
    }

    public void setSlide_list(List<Entity_Slide> slide_list) {
        this.slide_list = slide_list;
    }

    public List<Entity_SysMsg> getMission_list() {
        return mission_list;
    }

    public void setMission_list(List<Entity_SysMsg> mission_list) {
        this.mission_list = mission_list;
    }

    public List<Entity_SkillType> getType_list() {
        return type_list;
    }

    public void setType_list(List<Entity_SkillType> type_list) {
        this.type_list = type_list;
    }

    public int getMission_nums() {
        return mission_nums;
    }

    public void setMission_nums(int mission_nums) {
        this.mission_nums = mission_nums;
    }

    public int getIs_deal_nums() {
        return is_deal_nums;
    }

    public void setIs_deal_nums(int is_deal_nums) {
        this.is_deal_nums = is_deal_nums;
    }
}
