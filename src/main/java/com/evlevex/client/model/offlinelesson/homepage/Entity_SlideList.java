package com.evlevex.client.model.offlinelesson.homepage;

import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;

/**
 * Banner slide of the offline-lesson home page. target_type says what a tap opens (a course, a
 * master, the H5 page at slide_url titled target_type_exp, ...) and target_id which one.
 */
public class Entity_SlideList {
    private String slide_url;
    /**
     * Both ints are 0 when the reply omits them. Check target_type before using target_id.
     */
    private int target_type;
    private int target_id;
    private String target_type_exp;
    /**
     * This is null when the slide carries no share card.
     */
    private Entity_ShareInfo share_info;

    public String getSlide_url() {
        return slide_url;
    }

    public void setSlide_url(String slide_url) {
        this.slide_url = slide_url;
    }

    public int getTarget_type() {
        return target_type;
    }

    public void setTarget_type(int target_type) {
        this.target_type = target_type;
    }

    public int getTarget_id() {
        return target_id;
    }

    public void setTarget_id(int target_id) {
        this.target_id = target_id;
    }

    public String getTarget_type_exp() {
        return target_type_exp;
    }

    public void setTarget_type_exp(String target_type_exp) {
        this.target_type_exp = target_type_exp;
    }

    public Entity_ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(Entity_ShareInfo share_info) {
        this.share_info = share_info;
    }
}
