/*
 * Has the same fields and accessors as Entity_SkillTypeList, a dataset of Entity_SkillType and a
 * slide_list of Entity_Slide over Entity_CommonPage, but as a separate type.
 */
package com.evlevex.client.model.teacher.skill;

import com.evlevex.client.model.home.Entity_Slide;
import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_TeacherSkill extends Entity_CommonPage {

    protected List<Entity_SkillType> dataset;
    protected List<Entity_Slide> slide_list;

    public List<Entity_Slide> getSlide_list() {
        return slide_list;
    }

    public void setSlide_list(List<Entity_Slide> slide_list) {
        this.slide_list = slide_list;
    }

    public List<Entity_SkillType> getDataset() {
        return dataset;
    }

    public void setDataset(List<Entity_SkillType> dataset) {
        this.dataset = dataset;
    }
}
