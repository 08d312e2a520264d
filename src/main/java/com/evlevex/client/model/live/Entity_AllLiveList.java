/*
 * Groups one page of live broadcasts with a list of slides. Both are plain fields that are set and
 * read back unchanged, and the page itself is an Entity_LiveList.
 */
package com.evlevex.client.model.live;

import com.evlevex.client.model.home.Entity_Slide;

import java.util.List;

public class Entity_AllLiveList {

    protected Entity_LiveList list;
    protected List<Entity_Slide> slide_list;

    public Entity_LiveList getList() {
        return list;
    }

    public void setList(Entity_LiveList list) {
        this.list = list;
    }

    public List<Entity_Slide> getSlide_list() {
        return slide_list;
    }

    public void setSlide_list(List<Entity_Slide> slide_list) {
        this.slide_list = slide_list;
    }
}
