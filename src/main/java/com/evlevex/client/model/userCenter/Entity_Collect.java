/*
 * Holds one record as plain state, with getters that return fields as stored and setters that
 * replace them without checks or conversion. Field declarations are interleaved with their
 * accessors, and a few come after them; declaration order has no effect on behaviour here. int
 * fields start at 0 and String fields at null until set.
 */
package com.evlevex.client.model.userCenter;

public class Entity_Collect {

    /**
     * is_end is an int rather than a boolean, so any value can be stored, not only 0 or 1.
     */
    private int is_end;
    private String create_time_exp;

    private String type_text;

    public int getIs_end() {
        return is_end;
    }

    public void setIs_end(int is_end) {
        this.is_end = is_end;
    }

    public String getCreate_time_exp() {
        return create_time_exp;
    }

    public void setCreate_time_exp(String create_time_exp) {
        this.create_time_exp = create_time_exp;
    }

    public String getType_text() {
        return type_text;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }

    private String chapter_name;

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    /**
     * look_nums is a String, not a number, so counting or sorting by it needs a parse outside this
     * class.
     */
    private String look_nums;


    public String getLook_nums() {
        return look_nums;
    }

    public void setLook_nums(String look_nums) {
        this.look_nums = look_nums;
    }

    private String city_name;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    private String daye_intro;

    public String getDaye_intro() {
        return daye_intro;
    }

    public void setDaye_intro(String daye_intro) {
        this.daye_intro = daye_intro;
    }

    private int fee_type;

    public int getFee_type() {
        return fee_type;
    }

    public void setFee_type(int fee_type) {
        this.fee_type = fee_type;
    }

    private int chapter_id;

    public int getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }


    private int lessons_id;

    public int getLessons_id() {
        return lessons_id;
    }

    public void setLessons_id(int lessons_id) {
        this.lessons_id = lessons_id;
    }

    /**
     * type, line_type and fee_type accept any int; the class has no constants or checks that
     * restrict their values.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    private int line_type;

    public int getLine_type() {
        return line_type;
    }

    public void setLine_type(int line_type) {
        this.line_type = line_type;
    }

    private int id;


    private String lesson_name;

    private String master_cover_img;


    private String master_name;


    private String skill_area;


    private String intro;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public String getMaster_cover_img() {
        return master_cover_img;
    }

    public void setMaster_cover_img(String master_cover_img) {
        this.master_cover_img = master_cover_img;
    }

    public String getMaster_name() {
        return master_name;
    }

    public void setMaster_name(String master_name) {
        this.master_name = master_name;
    }

    public String getSkill_area() {
        return skill_area;
    }

    public void setSkill_area(String skill_area) {
        this.skill_area = skill_area;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLine_type_exp() {
        return line_type_exp;
    }

    public void setLine_type_exp(String line_type_exp) {
        this.line_type_exp = line_type_exp;
    }

    /**
     * line_type_exp is stored independently of line_type; setting one leaves the other unchanged,
     * so callers keep them consistent.
     */
    private String line_type_exp;


}
