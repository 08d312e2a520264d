/*
 * Plain holder for the lesson that is playing now: whether the floating box is open, whether it is
 * the daily lesson, that lesson's chapter details and whether its video is showing. It has only
 * getters and setters; the booleans start false and the chapter starts null.
 */
package com.evlevex.client.view.musicBtn;

import com.evlevex.client.model.teacher.Entity_Chapter;

public class Entity_SaveNowLession {
    /*
    * 保存正在播放的课程*/
    private boolean isOpen;//是否开启了浮箱
    private boolean isDayClass;//是否是每日一课
    /**
     * Stays null until setChapterClass is called.
     */
    private Entity_Chapter chapterClass;//一节课的具体信息
    private  boolean videoIsOpen;//视频是否显示了

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isDayClass() {
        return isDayClass;
    }

    public void setDayClass(boolean dayClass) {
        isDayClass = dayClass;
    }

    public Entity_Chapter getChapterClass() {
        return chapterClass;
    }

    public void setChapterClass(Entity_Chapter chapterClass) {
        this.chapterClass = chapterClass;
    }

    public boolean isVideoIsOpen() {
        return videoIsOpen;
    }

    public void setVideoIsOpen(boolean videoIsOpen) {
        this.videoIsOpen = videoIsOpen;
    }
}
