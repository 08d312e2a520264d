/*
 * Extends Entity_PageInfo with one list of Entity_PurchasedLesson, which getData returns and
 * setData replaces as the same list reference.
 */
package com.evlevex.client.model.userCenter;

import com.evlevex.client.model.offlinelesson.Entity_PurchasedLesson;
import com.bradatec.AFiyFrame.entity.base.Entity_PageInfo;

import java.util.List;

/***
 * 线下课 已购列表
 */
public class Entity_MyBuyOfflineLessonList extends Entity_PageInfo{

    private List<Entity_PurchasedLesson> data;

    public List<Entity_PurchasedLesson> getData() {
        return data;
    }

    public void setData(List<Entity_PurchasedLesson> data) {
        this.data = data;
    }
}
