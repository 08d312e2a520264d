/*
 * Holds one user's public profile as plain fields behind getters and setters, with no logic.
 * Counts arrive as strings and flags as ints, so a fresh instance reads sex 0 and is_attention 0,
 * which by the note above means not female and not followed. The tag list is held by reference:
 * the setter stores the given list and the getter returns that same list, so a change through
 * either side shows in both.
 */
package com.evlevex.client.model.userCenter.menberinfo;

import com.bradatec.AFiyFrame.comm.user.Entity_UserTag;

import java.util.List;

/**
 * Public profile of a user. sex 1 is female; is_attention 1 means the current user follows them.
 */
public class Entity_UserPage {
    private String id;
    private String nickname;
    private String head_pic_exp;
    private String intro;
    /**
     * Kept as text, so leading zeros or letters survive.
     */
    private String number;
    /**
     * Only 1 has a meaning here (female); 0 and other values are not told apart.
     */
    private int sex;
    private String birthday;
    private String education;
    private String hobby;
    private String province_name;
    private String city_name;
    /**
     * These counts are kept as text, so adding or comparing them needs parsing first; for example,
     * adding 1 to fans_nums means converting it to a number before the sum.
     */
    private String attention_nums;
    private String fans_nums;
    private String lessons_note_nums;
    /**
     * Only 1 means followed; the setter takes any int.
     */
    private int is_attention;
    /**
     * Null when unset, so check it before iterating.
     */
    private List<Entity_UserTag> lessons_mem_tag_user;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getAttention_nums() {
        return attention_nums;
    }

    public void setAttention_nums(String attention_nums) {
        this.attention_nums = attention_nums;
    }

    public String getFans_nums() {
        return fans_nums;
    }

    public void setFans_nums(String fans_nums) {
        this.fans_nums = fans_nums;
    }

    public String getLessons_note_nums() {
        return lessons_note_nums;
    }

    public void setLessons_note_nums(String lessons_note_nums) {
        this.lessons_note_nums = lessons_note_nums;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public List<Entity_UserTag> getLessons_mem_tag_user() {
        return lessons_mem_tag_user;
    }

    public void setLessons_mem_tag_user(List<Entity_UserTag> lessons_mem_tag_user) {
        this.lessons_mem_tag_user = lessons_mem_tag_user;
    }
}
