/*
 * Holds one record made of many independent values as a serializable bean. Every field has a
 * public getter that returns it and a setter that assigns it, with no check, conversion or default
 * beyond Java's 0, false and null. Counts, prices, durations and flags are split between int or
 * long fields and String fields, so a caller must know each field's type before doing arithmetic
 * with it. The only method with logic, changeZan, flips is_zan between 1 and 0 and moves the text
 * count in zan_nums down or up by one to match. No call order is needed: any setter may be called
 * at any time, and an unset field simply reads as its default.
 */
package com.evlevex.client.model.teacher;

import com.evlevex.client.model.Entity_Note;
import com.evlevex.client.model.home.yan_list.Entity_Class_VipInfo;
import com.evlevex.client.model.offlinelesson.Entity_GoodsList;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Java object serialization of an instance succeeds only when every non-null, non-transient field
 * value, including the nested lists and entity objects, is itself serializable; otherwise writing
 * throws NotSerializableException.
 */
public class Entity_Class implements Serializable {
    /**
     * Count held as a long, unlike many other counts here, which are Strings; it reads 0 until
     * setLessons_note_nums is called.
     */
    protected long lessons_note_nums;
    /**
     * Starts false, and nothing in this class reads or changes it besides its getter and setter,
     * so it changes only when a caller sets it.
     */
    protected boolean select;

    /**
     * Accessors for total_video_seconds, whose field is declared further down beside the audio
     * duration fields; the String passes through unchanged.
     */
    public String getTotal_video_seconds() {
        return total_video_seconds;
    }

    public void setTotal_video_seconds(String total_video_seconds) {
        this.total_video_seconds = total_video_seconds;
    }

    public long getLessons_note_nums() {
        return lessons_note_nums;
    }

    public void setLessons_note_nums(long lessons_note_nums) {
        this.lessons_note_nums = lessons_note_nums;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Plain int with no range check, so whatever value a caller sets is kept and returned as is.
     */
    protected int is_attention;

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    /**
     * Identifier held as a String, while id and lessons_id further down are ints, so comparing
     * them needs a conversion by the caller.
     */
    protected  String master_id;
    public String getMaster_id() {
        return master_id;
    }

    public void setMaster_id(String master_id) {
        this.master_id = master_id;
    }

    /**
     * The setter keeps the caller's list reference and the getter hands that same list back, so
     * changes made through either side show in the other; it is null, not empty, until set.
     */
    protected List<Entity_Class_Label> icon_list;

    public List<Entity_Class_Label> getIcon_list() {
        return icon_list;
    }

    public void setIcon_list(List<Entity_Class_Label> icon_list) {
        this.icon_list = icon_list;
    }

    protected String update_intro;

    public String getUpdate_intro() {
        return update_intro;
    }

    public void setUpdate_intro(String update_intro) {
        this.update_intro = update_intro;
    }

    protected String type_name;

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    /**
     * Int flag defaulting to 0; like the other int flags here it is not derived from or tied to
     * any other field.
     */
    protected int is_pay_488;

    public int getIs_pay_488() {
        return is_pay_488;
    }

    public void setIs_pay_488(int is_pay_488) {
        this.is_pay_488 = is_pay_488;
    }

    protected String total_times_exp;

    public String getTotal_times_exp() {
        return total_times_exp;
    }

    public void setTotal_times_exp(String total_times_exp) {
        this.total_times_exp = total_times_exp;
    }

    //是否 分享了章节
    protected int is_share_chapter;

    public int getIs_share_chapter() {
        return is_share_chapter;
    }

    public void setIs_share_chapter(int is_share_chapter) {
        this.is_share_chapter = is_share_chapter;
    }

    /**
     * Chapter counts live in separate String fields: this one, lessons_chapter_total_nums,
     * chapter_total_nums and chapter_nums. No code here keeps them in step, so each must be set on
     * its own.
     */
    protected String chapter_total_nums_exp;

    public String getChapter_total_nums_exp() {
        return chapter_total_nums_exp;
    }

    public void setChapter_total_nums_exp(String chapter_total_nums_exp) {
        this.chapter_total_nums_exp = chapter_total_nums_exp;
    }

    protected String lessons_chapter_total_nums;

    public String getLessons_chapter_total_nums() {
        return lessons_chapter_total_nums;
    }

    public void setLessons_chapter_total_nums(String lessons_chapter_total_nums) {
        this.lessons_chapter_total_nums = lessons_chapter_total_nums;
    }



    /**
     * Private rather than protected, so a subclass reaches it only through the getter and setter
     * below.
     */
    private String group_picture_img;

    public String getGroup_picture_img() {
        return group_picture_img;
    }

    public void setGroup_picture_img(String group_picture_img) {
        this.group_picture_img = group_picture_img;
    }

    /**
     * Text companions of the is_can_score_change int; the three fields are set independently, so
     * nothing checks that they agree.
     */
    protected String is_can_score_change_nums;
    protected String is_can_score_change_desc;
    //0不可兑换 1可兑换
    protected int is_can_score_change;

    public String getIs_can_score_change_nums() {
        return is_can_score_change_nums;
    }

    public void setIs_can_score_change_nums(String is_can_score_change_nums) {
        this.is_can_score_change_nums = is_can_score_change_nums;
    }

    public String getIs_can_score_change_desc() {
        return is_can_score_change_desc;
    }

    public void setIs_can_score_change_desc(String is_can_score_change_desc) {
        this.is_can_score_change_desc = is_can_score_change_desc;
    }



    public int getIs_can_score_change() {
        return is_can_score_change;
    }

    public void setIs_can_score_change(int is_can_score_change) {
        this.is_can_score_change = is_can_score_change;
    }

    /**
     * Text versions of the share, shou and zan counts, held apart from share_nums, shou_nums and
     * zan_nums. changeZan updates zan_nums only, so zan_nums_exp keeps its old value after a
     * toggle.
     */
    protected String share_nums_exp;
    protected String shou_nums_exp;
    protected String zan_nums_exp;

    public String getShare_nums_exp() {
        return share_nums_exp;
    }

    public void setShare_nums_exp(String share_nums_exp) {
        this.share_nums_exp = share_nums_exp;
    }

    public String getShou_nums_exp() {
        return shou_nums_exp;
    }

    public void setShou_nums_exp(String shou_nums_exp) {
        this.shou_nums_exp = shou_nums_exp;
    }

    public String getZan_nums_exp() {
        return zan_nums_exp;
    }

    public void setZan_nums_exp(String zan_nums_exp) {
        this.zan_nums_exp = zan_nums_exp;
    }


    /**
     * Long that starts at 0; no code here counts it down, so it changes only when
     * setCount_down_time is called.
     */
    protected long count_down_time;

    public long getCount_down_time() {
        return count_down_time;
    }

    public void setCount_down_time(long count_down_time) {
        this.count_down_time = count_down_time;
    }

    protected String group_give_lessons_nums;

    public String getGroup_give_lessons_nums() {
        return group_give_lessons_nums;
    }

    public void setGroup_give_lessons_nums(String group_give_lessons_nums) {
        this.group_give_lessons_nums = group_give_lessons_nums;
    }

    /**
     * List of Entity_Class_Heads stored by reference and returned as the same object; it is null
     * until a list is set.
     */
    protected List<Entity_Class_Heads> group_give_lessons_mem_img;

    public List<Entity_Class_Heads> getGroup_give_lessons_mem_img() {
        return group_give_lessons_mem_img;
    }

    public void setGroup_give_lessons_mem_img(List<Entity_Class_Heads> group_give_lessons_mem_img) {
        this.group_give_lessons_mem_img = group_give_lessons_mem_img;
    }

    //显示 600+
    protected String buy_nums;

    /**
     * buy_nums is text, so a caller that needs a number has to parse it and handle text that does
     * not parse.
     */
    public String getBuy_nums() {
        return buy_nums;
    }

    public void setBuy_nums(String buy_nums) {
        this.buy_nums = buy_nums;
    }


    protected String lessons_details_intro;

    public String getLessons_details_intro() {
        return lessons_details_intro;
    }

    public void setLessons_details_intro(String lessons_details_intro) {
        this.lessons_details_intro = lessons_details_intro;
    }

    /**
     * Nested Entity_Class_VipInfo held by reference; the getter returns the same object the setter
     * received.
     */
    protected Entity_Class_VipInfo lessons_details_exp;

    public Entity_Class_VipInfo getLessons_details_exp() {
        return lessons_details_exp;
    }

    public void setLessons_details_exp(Entity_Class_VipInfo lessons_details_exp) {
        this.lessons_details_exp = lessons_details_exp;
    }

    protected String master_name_intro;

    public String getMaster_name_intro() {
        return master_name_intro;
    }

    public void setMaster_name_intro(String master_name_intro) {
        this.master_name_intro = master_name_intro;
    }

    /**
     * Prices such as ori_price, price and catagory_price are Strings, so no arithmetic or rounding
     * happens here and a caller doing sums must parse them.
     */
    protected String ori_price;

    public String getOri_price() {
        return ori_price;
    }

    public void setOri_price(String ori_price) {
        this.ori_price = ori_price;
    }

    protected String lesson_area;

    public String getLesson_area() {
        return lesson_area;
    }

    public void setLesson_area(String lesson_area) {
        this.lesson_area = lesson_area;
    }

    /**
     * Int flag defaulting to 0, separate from is_pay_488 and is_buy; nothing here derives one from
     * another.
     */
    protected int is_pay;

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    protected String buy_nums_exp;

    public String getBuy_nums_exp() {
        return buy_nums_exp;
    }

    public void setBuy_nums_exp(String buy_nums_exp) {
        this.buy_nums_exp = buy_nums_exp;
    }

    protected String lessons_details_description;

    public String getLessons_details_description() {
        return lessons_details_description;
    }

    public void setLessons_details_description(String lessons_details_description) {
        this.lessons_details_description = lessons_details_description;
    }

    protected String master_desc_url;

    public String getMaster_desc_url() {
        return master_desc_url;
    }

    public void setMaster_desc_url(String master_desc_url) {
        this.master_desc_url = master_desc_url;
    }

    /**
     * nums_exp and join_status are declared here but their accessors sit further down; zan_nums,
     * shou_nums and share_nums hold counts as text.
     */
    protected String  nums_exp;
    /**
     * changeZan parses this with Integer.valueOf, so before a toggle it must hold a plain decimal
     * int, optionally signed; null or any other text makes changeZan throw NumberFormatException.
     */
    protected  String zan_nums;
    protected String shou_nums;
    protected String share_nums;
    protected int join_status;

    public String getZan_nums() {
        return zan_nums;
    }

    public void setZan_nums(String zan_nums) {
        this.zan_nums = zan_nums;
    }

    public String getShare_nums() {
        return share_nums;
    }

    public void setShare_nums(String share_nums) {
        this.share_nums = share_nums;
    }

    public String getShou_nums() {
        return shou_nums;
    }

    public void setShou_nums(String shou_nums) {
        this.shou_nums = shou_nums;
    }

    protected String chapter_total_nums;

    public String getChapter_total_nums() {
        return chapter_total_nums;
    }

    public void setChapter_total_nums(String chapter_total_nums) {
        this.chapter_total_nums = chapter_total_nums;
    }

    /**
     * total_audio_seconds, sum_audio_seconds_minute and total_video_seconds are separate Strings,
     * each set and read on its own; no conversion between them happens here.
     */
    protected String total_audio_seconds;

    protected String sum_audio_seconds_minute;


    protected String total_video_seconds;

    public String getSum_audio_seconds_minute() {
        return sum_audio_seconds_minute;
    }

    public void setSum_audio_seconds_minute(String sum_audio_seconds_minute) {
        this.sum_audio_seconds_minute = sum_audio_seconds_minute;
    }

    protected String picture_vertical_img;

    public String getPicture_vertical_img() {
        return picture_vertical_img;
    }

    public void setPicture_vertical_img(String picture_vertical_img) {
        this.picture_vertical_img = picture_vertical_img;
    }

    protected String lessons_details_desc;

    public String getLessons_details_desc() {
        return lessons_details_desc;
    }

    public void setLessons_details_desc(String lessons_details_desc) {
        this.lessons_details_desc = lessons_details_desc;
    }

    protected String use_days;

    public String getUse_days() {
        return use_days;
    }

    public void setUse_days(String use_days) {
        this.use_days = use_days;
    }

    protected String use_days_money;

    public String getUse_days_money() {
        return use_days_money;
    }

    public void setUse_days_money(String use_days_money) {
        this.use_days_money = use_days_money;
    }

    private String master_picture_img;

    public String getMaster_picture_img() {
        return master_picture_img;
    }

    public void setMaster_picture_img(String master_picture_img) {
        this.master_picture_img = master_picture_img;
    }

    protected String group_give_lessons_h5;

    public String getGroup_give_lessons_h5() {
        return group_give_lessons_h5;
    }

    public void setGroup_give_lessons_h5(String group_give_lessons_h5) {
        this.group_give_lessons_h5 = group_give_lessons_h5;
    }

    protected String lesson_desc;

    public String getLesson_desc() {
        return lesson_desc;
    }

    public void setLesson_desc(String lesson_desc) {
        this.lesson_desc = lesson_desc;
    }

    public String getTotal_audio_seconds() {
        return total_audio_seconds;
    }

    public void setTotal_audio_seconds(String total_audio_seconds) {
        this.total_audio_seconds = total_audio_seconds;
    }

    protected String total_minute;

    public String getTotal_minute() {
        return total_minute;
    }

    public void setTotal_minute(String total_minute) {
        this.total_minute = total_minute;
    }

    protected String group_give_desc;

    public String getGroup_give_desc() {
        return group_give_desc;
    }

    public void setGroup_give_desc(String group_give_desc) {
        this.group_give_desc = group_give_desc;
    }

    protected String lesson_master_intro;

    public String getLesson_master_intro() {
        return lesson_master_intro;
    }

    public void setLesson_master_intro(String lesson_master_intro) {
        this.lesson_master_intro = lesson_master_intro;
    }

    public String getNums_exp() {
        return nums_exp;
    }

    public void setNums_exp(String nums_exp) {
        this.nums_exp = nums_exp;
    }

    protected String chapter_nums;

    public String getChapter_nums() {
        return chapter_nums;
    }

    public void setChapter_nums(String chapter_nums) {
        this.chapter_nums = chapter_nums;
    }

    protected List<Entity_PosterPic> poster_list;

    public List<Entity_PosterPic> getPoster_list() {
        return poster_list;
    }

    public void setPoster_list(List<Entity_PosterPic> poster_list) {
        this.poster_list = poster_list;
    }

    protected String lesson_erweima;

    public String getLesson_erweima() {
        return lesson_erweima;
    }

    public void setLesson_erweima(String lesson_erweima) {
        this.lesson_erweima = lesson_erweima;
    }

    /**
     * Starts false. The getter isNotFirstPlay() shares the field's name, which Java allows because
     * fields and methods have separate namespaces, and the setter follows bean naming for a
     * boolean property called notFirstPlay.
     */
    protected boolean isNotFirstPlay;

    public boolean isNotFirstPlay() {
        return isNotFirstPlay;
    }

    public void setNotFirstPlay(boolean notFirstPlay) {
        isNotFirstPlay = notFirstPlay;
    }

    //只有等位课中会有数据
    protected String nums;

    /**
     * Private, so a subclass reaches title only through getTitle and setTitle.
     */
    private String title;

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    //课程分享信息
    protected Entity_ShareInfo share_info;

    /**
     * share_info and lessons_share further down are both Entity_ShareInfo and are stored
     * independently; setting one leaves the other unchanged.
     */
    public Entity_ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(Entity_ShareInfo share_info) {
        this.share_info = share_info;
    }

    //在线课
    protected String video_seconds;

    public String getVideo_seconds() {
        return video_seconds;
    }

    public void setVideo_seconds(String video_seconds) {
        this.video_seconds = video_seconds;
    }

    /**
     * is_new and its text is_new_exp are set separately; the int reads 0 until set.
     */
    protected int is_new;

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    protected String is_new_exp;

    public String getIs_new_exp() {
        return is_new_exp;
    }

    public void setIs_new_exp(String is_new_exp) {
        this.is_new_exp = is_new_exp;
    }

    protected String video_seconds_exp;

    public String getVideo_seconds_exp() {
        return video_seconds_exp;
    }

    public void setVideo_seconds_exp(String video_seconds_exp) {
        this.video_seconds_exp = video_seconds_exp;
    }

    protected String think_detail_url;

    public String getThink_detail_url() {
        return think_detail_url;
    }

    public void setThink_detail_url(String think_detail_url) {
        this.think_detail_url = think_detail_url;
    }

    protected String study_detail_url;

    public String getStudy_detail_url() {
        return study_detail_url;
    }

    public void setStudy_detail_url(String study_detail_url) {
        this.study_detail_url = study_detail_url;
    }

    /**
     * Accessors for join_status, declared earlier among the count fields; join_status_exp below is
     * its own text field with no link to the int.
     */
    public int getJoin_status() {
        return join_status;
    }

    public void setJoin_status(int join_status) {
        this.join_status = join_status;
    }

    protected String join_status_exp;

    public String getJoin_status_exp() {
        return join_status_exp;
    }

    public void setJoin_status_exp(String join_status_exp) {
        this.join_status_exp = join_status_exp;
    }

    protected String lesson_money_exp;

    public String getLesson_money_exp() {
        return lesson_money_exp;
    }

    public void setLesson_money_exp(String lesson_money_exp) {
        this.lesson_money_exp = lesson_money_exp;
    }

    /**
     * is_buy and is_buy_exp, like is_shou and is_zan with their _exp fields below, are
     * independent; setting the int does not update the text.
     */
    protected int is_buy;
    protected String is_buy_exp;

    public String getIs_buy_exp() {
        return is_buy_exp;
    }

    public void setIs_buy_exp(String is_buy_exp) {
        this.is_buy_exp = is_buy_exp;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    protected int is_shou;

    protected String is_shou_exp;

    public int getIs_shou() {
        return is_shou;
    }

    public void setIs_shou(int is_shou) {
        this.is_shou = is_shou;
    }

    public String getIs_shou_exp() {
        return is_shou_exp;
    }

    public void setIs_shou_exp(String is_shou_exp) {
        this.is_shou_exp = is_shou_exp;
    }

    /**
     * changeZan treats only the value 1 as set: 1 becomes 0, while 0 or any other value becomes 1.
     */
    protected int is_zan;

    protected String is_zan_exp;
    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    public String getIs_zan_exp() {
        return is_zan_exp;
    }

    public void setIs_zan_exp(String is_zan_exp) {
        this.is_zan_exp = is_zan_exp;
    }
    /**
     * date and month are plain Strings with no parsing or validation in this class.
     */
    protected String date;

    protected String month;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * line_type is an int and line_type_text a separate String; neither setter touches the other
     * field.
     */
    protected int line_type;

    public int getLine_type() {
        return line_type;
    }

    public void setLine_type(int line_type) {
        this.line_type = line_type;
    }

    protected String line_type_text;

    public String getLine_type_text() {
        return line_type_text;
    }

    public void setLine_type_text(String line_type_text) {
        this.line_type_text = line_type_text;
    }

    protected String master_desc;

    public String getMaster_desc() {
        return master_desc;
    }

    public void setMaster_desc(String master_desc) {
        this.master_desc = master_desc;
    }

    protected String view_start_exp;

    public String getView_start_exp() {
        return view_start_exp;
    }

    public void setView_start_exp(String view_start_exp) {
        this.view_start_exp = view_start_exp;
    }

    protected String catagory_price;

    public String getCatagory_price() {
        return catagory_price;
    }

    public void setCatagory_price(String catagory_price) {
        this.catagory_price = catagory_price;
    }

    /**
     * Private int defaulting to 0, so this class cannot tell an unset catagory_id from one set to
     * 0.
     */
    private int catagory_id;

    public int getCatagory_id() {
        return catagory_id;
    }

    public void setCatagory_id(int catagory_id) {
        this.catagory_id = catagory_id;
    }

    private String chapter_intro;

    public String getChapter_intro() {
        return chapter_intro;
    }

    public void setChapter_intro(String chapter_intro) {
        this.chapter_intro = chapter_intro;
    }

    /**
     * city_name, price, lessons_share and lesson_intro are grouped here with their accessors right
     * below; price is text like the other prices.
     */
    protected String city_name;
    protected String price;
    protected Entity_ShareInfo lessons_share;
    protected String lesson_intro;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Entity_ShareInfo getLessons_share() {
        return lessons_share;
    }

    public void setLessons_share(Entity_ShareInfo lessons_share) {
        this.lessons_share = lessons_share;
    }

    public String getLesson_intro() {
        return lesson_intro;
    }

    public void setLesson_intro(String lesson_intro) {
        this.lesson_intro = lesson_intro;
    }

    /**
     * List of Entity_Note kept by reference, null until set.
     */
    protected List<Entity_Note> note_list;

    public List<Entity_Note> getNote_list() {
        return note_list;
    }

    public void setNote_list(List<Entity_Note> note_list) {
        this.note_list = note_list;
    }



    /**
     * Private media fields: video_id and audio_id are ints defaulting to 0 and the URLs are
     * Strings defaulting to null; chapter_list below is protected and holds Entity_Chapter items
     * by reference.
     */
    private String catagory_xia_name;
    private int video_id;
    private String video_url;
    private int audio_id;
    private String audio_url;
    private String lesson_outline;
    protected List<Entity_Chapter> chapter_list;


    public String getCatagory_xia_name() {
        return catagory_xia_name;
    }

    public void setCatagory_xia_name(String catagory_xia_name) {
        this.catagory_xia_name = catagory_xia_name;
    }

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public int getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(int audio_id) {
        this.audio_id = audio_id;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getLesson_outline() {
        return lesson_outline;
    }

    public void setLesson_outline(String lesson_outline) {
        this.lesson_outline = lesson_outline;
    }

    public List<Entity_Chapter> getChapter_list() {
        return chapter_list;
    }

    public void setChapter_list(List<Entity_Chapter> chapter_list) {
        this.chapter_list = chapter_list;
    }

    private String master_cover_img;
    private String skill_area;
    private String master_name;
    private String intro;
    private String cover_img;
    private String line_xia_name;
    /**
     * id and lessons_id are separate ints, both 0 until set; nothing here links one to the other.
     */
    private int id;
    private int lessons_id;
    private String lesson_name;
    private String chapter_name;

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getLine_xia_name() {
        return line_xia_name;
    }

    public void setLine_xia_name(String line_xia_name) {
        this.line_xia_name = line_xia_name;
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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLessons_id() {
        return lessons_id;
    }

    public void setLessons_id(int lessons_id) {
        this.lessons_id = lessons_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }


    // 切换点赞状态，并相应增减点赞数
    public void changeZan() {
        // Records the state before the flip, because the count step below needs to know whether
        // this toggle removed or added one.
        boolean b= is_zan == 1;
        is_zan = b?0:1;
        // is_zan has already flipped when this parse runs, so a null or non-numeric zan_nums
        // throws NumberFormatException with is_zan changed and zan_nums left as it was.
        int lastZanCount=Integer.valueOf(zan_nums);

        // Example: is_zan 1 and zan_nums "12" give is_zan 0 and "11"; is_zan 0 and "12" give 1 and
        // "13". Int arithmetic wraps, so "2147483647" with an add becomes "-2147483648", and a
        // decrement can go below zero. Appending "" turns the int back into text.
        zan_nums = (b?lastZanCount-1:lastZanCount+1)+"";
    }

    /**
     * Timestamps are ints, so any value set must fit in the int range; this class does no
     * conversion to dates or times.
     */
    private int join_time_stamp;
    private int start_time_stamp;
    private int end_time_stamp;
    /**
     * max_num is text while join_num below is an int; no code here compares them.
     */
    private String max_num;
    private String province_name;
    private String lesson_pic_url;
    /**
     * Int status defaulting to 0 and stored without any range check.
     */
    private int lesson_status;
    private int join_num;

    public int getJoin_time_stamp() {
        return join_time_stamp;
    }

    public void setJoin_time_stamp(int join_time_stamp) {
        this.join_time_stamp = join_time_stamp;
    }

    public int getStart_time_stamp() {
        return start_time_stamp;
    }

    public void setStart_time_stamp(int start_time_stamp) {
        this.start_time_stamp = start_time_stamp;
    }

    public int getEnd_time_stamp() {
        return end_time_stamp;
    }

    public void setEnd_time_stamp(int end_time_stamp) {
        this.end_time_stamp = end_time_stamp;
    }

    public String getMax_num() {
        return max_num;
    }

    public void setMax_num(String max_num) {
        this.max_num = max_num;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getLesson_pic_url() {
        return lesson_pic_url;
    }

    public void setLesson_pic_url(String lesson_pic_url) {
        this.lesson_pic_url = lesson_pic_url;
    }

    public int getLesson_status() {
        return lesson_status;
    }

    public void setLesson_status(int lesson_status) {
        this.lesson_status = lesson_status;
    }

    public int getJoin_num() {
        return join_num;
    }

    public void setJoin_num(int join_num) {
        this.join_num = join_num;
    }

    //等位课
    private String time_exp;
    /**
     * time_exp, area_exp, price_exp and team_price_exp are plain text with no link to the
     * timestamp, lesson_area or price fields.
     */
    private String area_exp;
    private String price_exp;
    private String team_price_exp;

    public String getTime_exp() {
        return time_exp;
    }

    public void setTime_exp(String time_exp) {
        this.time_exp = time_exp;
    }

    public String getArea_exp() {
        return area_exp;
    }

    public void setArea_exp(String area_exp) {
        this.area_exp = area_exp;
    }

    public String getPrice_exp() {
        return price_exp;
    }

    public void setPrice_exp(String price_exp) {
        this.price_exp = price_exp;
    }

    public String getTeam_price_exp() {
        return team_price_exp;
    }

    public void setTeam_price_exp(String team_price_exp) {
        this.team_price_exp = team_price_exp;
    }

    private String current_status_exp;//已组2/2人
    private int is_full;//是否已组满 0-未组满（参团按钮） 1-已组满（分享按钮）
    private int is_join_end;//是否参团失败失效 0-生效 1-失效

    public String getCurrent_status_exp() {
        return current_status_exp;
    }

    public void setCurrent_status_exp(String current_status_exp) {
        this.current_status_exp = current_status_exp;
    }

    /**
     * Accessors pass any int through; values other than those listed beside the field are stored
     * without a check.
     */
    public int getIs_full() {
        return is_full;
    }

    public void setIs_full(int is_full) {
        this.is_full = is_full;
    }

    public int getIs_join_end() {
        return is_join_end;
    }

    public void setIs_join_end(int is_join_end) {
        this.is_join_end = is_join_end;
    }
    /**
     * Private and kept by reference like the other lists; null until setGoods_list is called.
     */
    private List<Entity_GoodsList> goods_list;

    public List<Entity_GoodsList> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<Entity_GoodsList> goods_list) {
        this.goods_list = goods_list;
    }

}
