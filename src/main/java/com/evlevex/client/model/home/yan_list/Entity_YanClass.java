/*
 * Describes one class listing: names, price fields, chapter and play counts, buyer numbers,
 * images, types and a nested Entity_Class_VipInfo. It has one getter and setter per field and no
 * logic. @Deprecated makes the compiler warn wherever the class is used, but the class itself
 * still works. Several fields are declared below their accessors, which Java allows in any order.
 */
package com.evlevex.client.model.home.yan_list;

@Deprecated
public class Entity_YanClass {

    private int id;
    private String lesson_name;//课程名
    /**
     * Price is a String, so comparing or summing prices needs parsing by the caller.
     */
    private String price;//价格
    private int chapter_total_nums;//总章节
    /**
     * nums is an int here, while nums_exp further down is a separate String; setting one never
     * updates the other.
     */
    private int nums;//播放量
    private String skill_area;
    private String master_name;//老师名
    private String picture_vertical_img;//竖版图片
    /**
     * The nested object holds its own vip_discount, separate from this class's vip_discount field.
     * Nothing in this class keeps the two in step, so code must choose which one it reads.
     */
    private Entity_Class_VipInfo lessons_details_intro;
    /**
     * buy_nums_exp below is also an int, and it is independent of this count.
     */
    private int buy_nums;//购买的人数
    private String type_name;//班级 会员

    public Entity_Class_VipInfo getLessons_details_intro() {
        return lessons_details_intro;
    }

    public void setLessons_details_intro(Entity_Class_VipInfo lessons_details_intro) {
        this.lessons_details_intro = lessons_details_intro;
    }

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getChapter_total_nums() {
        return chapter_total_nums;
    }

    public void setChapter_total_nums(int chapter_total_nums) {
        this.chapter_total_nums = chapter_total_nums;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public String getSkill_area() {
        return skill_area;
    }

    public void setSkill_area(String skill_area) {
        this.skill_area = skill_area;
    }

    public String getMaster_name() {
        return master_name;
    }

    public void setMaster_name(String master_name) {
        this.master_name = master_name;
    }

    public String getPicture_vertical_img() {
        return picture_vertical_img;
    }

    public void setPicture_vertical_img(String picture_vertical_img) {
        this.picture_vertical_img = picture_vertical_img;
    }

    public int getBuy_nums() {
        return buy_nums;
    }

    public void setBuy_nums(int buy_nums) {
        this.buy_nums = buy_nums;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public int getPrice_type() {
        return price_type;
    }

    public void setPrice_type(int price_type) {
        this.price_type = price_type;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getNormal_discount() {
        return normal_discount;
    }

    public void setNormal_discount(String normal_discount) {
        this.normal_discount = normal_discount;
    }

    public String getVip_discount() {
        return vip_discount;
    }

    public void setVip_discount(String vip_discount) {
        this.vip_discount = vip_discount;
    }

    /**
     * An unset price_type stays 0, which matches neither value named in its note.
     */
    private int price_type;//价格类型 1大师课 2便宜专区
    private int type_id;
    /**
     * normal_discount and vip_discount are Strings and are never checked or parsed in this class.
     */
    private String normal_discount;
    private String vip_discount;
    private String lesson_area;//画艺领域

    public String getLesson_area() {
        return lesson_area;
    }

    public void setLesson_area(String lesson_area) {
        this.lesson_area = lesson_area;
    }

    public String getNums_exp() {
        return nums_exp;
    }

    public void setNums_exp(String nums_exp) {
        this.nums_exp = nums_exp;
    }

    public int getBuy_nums_exp() {
        return buy_nums_exp;
    }

    public void setBuy_nums_exp(int buy_nums_exp) {
        this.buy_nums_exp = buy_nums_exp;
    }

    /**
     * master_name_intro is a separate field from master_name, and neither getter falls back to the
     * other.
     */
    public String getMaster_name_intro() {
        return master_name_intro;
    }

    public void setMaster_name_intro(String master_name_intro) {
        this.master_name_intro = master_name_intro;
    }

    private String master_name_intro;
    private String nums_exp;
    private int buy_nums_exp;
}
