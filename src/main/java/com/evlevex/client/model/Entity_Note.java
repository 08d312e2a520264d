/*
 * Serializable note record that is filled through setters. It holds ids, lesson and chapter
 * fields, names, time strings, counts, and lists of Entity_NoteComment and Entity_Note_Zan.
 * getZan_list and getComments_list create and keep an empty ArrayList when their field is null, so
 * callers can add to them without a null check. Every other reference getter can return null.
 * changeZan flips is_zan and moves zan_nums together in one call. Setting the two fields one at a
 * time leaves keeping them in step to the caller.
 */
package com.evlevex.client.model;

import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.model.teacher.notecomment.Entity_NoteComment;
import com.evlevex.client.model.teacher.notecomment.Entity_Note_Zan;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Entity_Note implements Serializable {
    /**
     * Protected like is_zan, so subclasses can read or write it directly. The setter does no range
     * check.
     */
    protected int is_top;

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    private String id;
    private int type;//1普通 2时间

    /**
     * Starts null, but callers never see null through getZan_list, which replaces null with an
     * empty list.
     */
    private List<Entity_Note_Zan> zan_list;

    public List<Entity_Note_Zan> getZan_list() {
        // The new list is stored in the field, not just returned, so items added to the returned
        // list stay on this note. After setZan_list(null), the next call creates a fresh empty
        // list again.
        if (zan_list==null) zan_list=new ArrayList<>();
        return zan_list;
    }

    public void setZan_list(List<Entity_Note_Zan> zan_list) {
        this.zan_list = zan_list;
    }

    protected int is_zan;

    public int getIs_zan() {
        return is_zan;
    }
    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }
    /**
     * Toggles only between 1 and 0: 1 becomes 0, and any other value, including 0, becomes 1.
     * zan_nums follows: one more on a like, one less on an unlike.
     */
    public void changeZan(){
        this.is_zan=this.is_zan==1?0:1;
        // This runs after the flip, so it reads the new is_zan. Starting at is_zan 0 and zan_nums
        // 5 gives 1 and 6, and a second call gives 0 and 5. Starting at is_zan 2 and zan_nums 5
        // also gives 1 and 6. Nothing stops zan_nums from going below zero, so is_zan 1 with
        // zan_nums 0 becomes 0 and -1.
        this.zan_nums+=this.is_zan==1?1:-1;
    }

    private String master_name;

    private String cover_img;
    private String lesson_name;
    private String chapter_id;
    /**
     * Time values are kept as strings as received. Nothing in this class parses, orders or checks
     * them against each other.
     */
    private String time_note;
    private String time_note_date;
    /**
     * type_exp is separate from type, and setType does not update it. Whoever fills the note keeps
     * the two in step.
     */
    private String type_exp;
    private String create_time_exp;
    private String content;
    private String video_url;



    private int period;

    public String getLessons_id() {
        return lessons_id;
    }

    public void setLessons_id(String lessons_id) {
        this.lessons_id = lessons_id;
    }

    private String lessons_id;

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }



    private String nickname;
    private String head_pic_exp;
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_pic_exp() {
        return head_pic_exp;
    }

    public void setHead_pic_exp(String head_pic_exp) {
        this.head_pic_exp = head_pic_exp;
    }

    private int status;//1收藏 2点赞

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * comments_nums is a stored count. setComments_list does not update it, so it can differ from
     * getComments_list().size().
     */
    private int comments_nums;
    private int zan_nums;

    public int getComments_nums() {
        return comments_nums;
    }

    public void setComments_nums(int comments_nums) {
        this.comments_nums = comments_nums;
    }

    public int getZan_nums() {
        return zan_nums;
    }

    public void setZan_nums(int zan_nums) {
        this.zan_nums = zan_nums;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getTime_note() {
        return time_note;
    }

    public void setTime_note(String time_note) {
        this.time_note = time_note;
    }

    public String getTime_note_date() {
        return time_note_date;
    }

    public void setTime_note_date(String time_note_date) {
        this.time_note_date = time_note_date;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getMaster_name() {
        return master_name;
    }

    public void setMaster_name(String master_name) {
        this.master_name = master_name;
    }

    private  List<Entity_NoteComment> comments_list;

    public List<Entity_NoteComment> getComments_list() {
        // Same lazy creation as getZan_list: the empty list is kept in the field, so later
        // additions through the returned reference persist.
        if (comments_list==null) comments_list=new ArrayList<>();
        return comments_list;
    }

    /**
     * Passing null is accepted here. The next getComments_list call turns it into an empty list.
     */
    public void setComments_list(List<Entity_NoteComment> comments_list) {
        this.comments_list = comments_list;
    }

    private int cut_type;

    public int getCut_type() {
        return cut_type;
    }

    public void setCut_type(int cut_type) {
        this.cut_type = cut_type;
    }

    public Entity_Chapter getEntity_chapter() {
        return entity_chapter;
    }

    public void setEntity_chapter(Entity_Chapter entity_chapter) {
        this.entity_chapter = entity_chapter;
    }

    private Entity_Chapter entity_chapter;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Entity_ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(Entity_ShareInfo share_info) {
        this.share_info = share_info;
    }

    private Entity_ShareInfo share_info;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    /**
     * start and end are independent strings. No check ties them together or requires start to come
     * before end.
     */
    private String start;
    private String end;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    private String uid;

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time_exp() {
        return create_time_exp;
    }

    public void setCreate_time_exp(String create_time_exp) {
        this.create_time_exp = create_time_exp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_exp() {
        return type_exp;
    }

    public void setType_exp(String type_exp) {
        this.type_exp = type_exp;
    }
}
