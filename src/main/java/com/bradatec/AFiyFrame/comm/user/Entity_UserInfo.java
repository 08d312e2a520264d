/*
 * Plain holder for the user record. Every int starts at 0, and every String, list and nested
 * object starts at null until filled. Only six fields have setters; the rest are read-only to
 * callers outside the package or subclasses. Serializing a user also serializes the nested objects
 * and the list elements.
 */
package com.bradatec.AFiyFrame.comm.user;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息（登录、注册、CgetUserInfo 接口返回的 data），字段名即 JSON 键
 * is_bind_wx: 0 已绑定 1 未绑定；is_buy == 1 为 VIP；is_broad == 1 可开播
 */
public class Entity_UserInfo implements Serializable {
    /**
     * Flags and counters are ints, so a fresh or partly filled object reads 0 for each of them
     * rather than null.
     */
    protected int is_buy;
    protected int is_agent;
    protected int is_son_agent;
    protected int is_broad;
    protected int is_bind_wx;
    protected int is_pay;
    protected int sex;
    protected int is_app_agreement;
    protected int is_set_password;
    protected int is_lessons_mem_tag_user;
    protected int is_renew;
    protected int no_read_message_nums;
    protected int is_attention;
    protected int light_school_no_nums;
    protected int is_life_member;
    /**
     * id and user_token are kept as Strings; no format is checked here.
     */
    protected String id;
    protected String user_token;
    protected String nickname;
    protected String head_pic_id_exp;
    protected String head_pic_exp;
    protected String intro;
    protected String mobile;
    protected String realname;
    protected String number;
    /**
     * score is a String, and score_format is a separate String with no link to it in this class.
     */
    protected String score;
    protected String score_format;
    protected String lsyj_kefu_wx;
    protected String lsyj_kefu_time;
    protected String lsyj_kefu_img;
    protected String new_business_url;
    protected String invite_h5_url;
    protected String customer_give_url;
    protected String customer_center_app_h5;
    protected String lottery_h5;
    protected String about_us_url;
    protected String register_agreement_url;
    protected String change_code_url;
    protected String change_code_log_url;
    protected String view_start_exp;
    protected String new_view_start_exp;
    protected String is_renew_exp;
    protected String card_nums_exp;
    protected String is_set_password_exp;
    protected String offline_lessons_start_time_exp;
    protected String recommend_nums_exp;
    protected String birthday;
    protected String education;
    protected String province_city_name;
    protected String address;
    protected String hobby;
    protected String tag_ids;
    protected String wx_nickname;
    /**
     * These counts are Strings. Callers must parse them before any arithmetic, and parsing fails
     * on null or non-numeric text.
     */
    protected String lessons_note_nums;
    protected String lessons_record_nums;
    protected String lessons_shou_nums;
    protected String close_lessons_nums;
    protected String order_total_nums;
    protected String attention_nums;
    protected String fans_nums;
    protected String learn_min;
    protected String continue_atten;
    protected String business_img;
    protected String be_broad_img;
    protected String be_broad_erweima;
    protected String agent_intro;
    protected String about_us_intro;
    protected String card_intro;
    protected String invite_desc;
    protected String catagory_id;
    protected String province_id;
    protected String city_id;
    protected String faker_card_desc;
    /**
     * Entity_Invite and Entity_TeacherSlide are nested below, and Entity_ShareInfo also implements
     * Serializable, so these can travel with the user through Java serialization.
     */
    protected Entity_Invite invite_info;
    protected Entity_ShareInfo share_info;
    /**
     * A second, independent share record; it is not derived from share_info.
     */
    protected Entity_ShareInfo share_info_about_us;
    protected Entity_TeacherInfo teacher_info;
    protected Entity_TeacherSlide teacher_slide;
    /**
     * Each Entity_UserTag carries its own select flag, so selection state travels with this list.
     */
    protected List<Entity_UserTag> all_tags;
    protected List<String> education_arr;

    public int getIs_buy() {
        return is_buy;
    }

    public int getIs_agent() {
        return is_agent;
    }

    public int getIs_son_agent() {
        return is_son_agent;
    }

    public int getIs_broad() {
        return is_broad;
    }

    public int getIs_bind_wx() {
        return is_bind_wx;
    }

    /**
     * One of the few flags that can be changed after parsing, so the local record can be updated
     * without a new fetch.
     */
    public void setIs_bind_wx(int is_bind_wx) {
        this.is_bind_wx = is_bind_wx;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public int getSex() {
        return sex;
    }

    public int getIs_app_agreement() {
        return is_app_agreement;
    }

    /**
     * Lets the agreement flag be changed on the local record after parsing.
     */
    public void setIs_app_agreement(int is_app_agreement) {
        this.is_app_agreement = is_app_agreement;
    }

    public int getIs_set_password() {
        return is_set_password;
    }

    public int getIs_lessons_mem_tag_user() {
        return is_lessons_mem_tag_user;
    }

    /**
     * Changeable locally, like is_bind_wx and is_app_agreement.
     */
    public void setIs_lessons_mem_tag_user(int is_lessons_mem_tag_user) {
        this.is_lessons_mem_tag_user = is_lessons_mem_tag_user;
    }

    public int getIs_renew() {
        return is_renew;
    }

    public int getNo_read_message_nums() {
        return no_read_message_nums;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public int getLight_school_no_nums() {
        return light_school_no_nums;
    }

    public int getIs_life_member() {
        return is_life_member;
    }

    public String getId() {
        return id;
    }

    public String getUser_token() {
        return user_token;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * nickname, head_pic_id_exp and intro have setters, so a profile edit can be written back into
     * this object.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_pic_id_exp() {
        return head_pic_id_exp;
    }

    /**
     * Only the id-style picture field has a setter; head_pic_exp has none.
     */
    public void setHead_pic_id_exp(String head_pic_id_exp) {
        this.head_pic_id_exp = head_pic_id_exp;
    }

    public String getHead_pic_exp() {
        return head_pic_exp;
    }

    public String getIntro() {
        return intro;
    }

    /**
     * Overwrites intro with whatever is passed, null included.
     */
    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRealname() {
        return realname;
    }

    public String getNumber() {
        return number;
    }

    public String getScore() {
        return score;
    }

    public String getScore_format() {
        return score_format;
    }

    public String getLsyj_kefu_wx() {
        return lsyj_kefu_wx;
    }

    public String getLsyj_kefu_time() {
        return lsyj_kefu_time;
    }

    public String getLsyj_kefu_img() {
        return lsyj_kefu_img;
    }

    public String getNew_business_url() {
        return new_business_url;
    }

    public String getInvite_h5_url() {
        return invite_h5_url;
    }

    public String getCustomer_give_url() {
        return customer_give_url;
    }

    public String getCustomer_center_app_h5() {
        return customer_center_app_h5;
    }

    public String getLottery_h5() {
        return lottery_h5;
    }

    public String getAbout_us_url() {
        return about_us_url;
    }

    public String getRegister_agreement_url() {
        return register_agreement_url;
    }

    public String getChange_code_url() {
        return change_code_url;
    }

    public String getChange_code_log_url() {
        return change_code_log_url;
    }

    public String getView_start_exp() {
        return view_start_exp;
    }

    public String getNew_view_start_exp() {
        return new_view_start_exp;
    }

    public String getIs_renew_exp() {
        return is_renew_exp;
    }

    public String getCard_nums_exp() {
        return card_nums_exp;
    }

    public String getIs_set_password_exp() {
        return is_set_password_exp;
    }

    public String getOffline_lessons_start_time_exp() {
        return offline_lessons_start_time_exp;
    }

    public String getRecommend_nums_exp() {
        return recommend_nums_exp;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEducation() {
        return education;
    }

    public String getProvince_city_name() {
        return province_city_name;
    }

    public String getAddress() {
        return address;
    }

    public String getHobby() {
        return hobby;
    }

    public String getTag_ids() {
        return tag_ids;
    }

    public String getWx_nickname() {
        return wx_nickname;
    }

    public String getLessons_note_nums() {
        return lessons_note_nums;
    }

    public String getLessons_record_nums() {
        return lessons_record_nums;
    }

    public String getLessons_shou_nums() {
        return lessons_shou_nums;
    }

    public String getClose_lessons_nums() {
        return close_lessons_nums;
    }

    public String getOrder_total_nums() {
        return order_total_nums;
    }

    public String getAttention_nums() {
        return attention_nums;
    }

    public String getFans_nums() {
        return fans_nums;
    }

    public String getLearn_min() {
        return learn_min;
    }

    public String getContinue_atten() {
        return continue_atten;
    }

    public String getBusiness_img() {
        return business_img;
    }

    public String getBe_broad_img() {
        return be_broad_img;
    }

    public String getBe_broad_erweima() {
        return be_broad_erweima;
    }

    public String getAgent_intro() {
        return agent_intro;
    }

    public String getAbout_us_intro() {
        return about_us_intro;
    }

    public String getCard_intro() {
        return card_intro;
    }

    public String getInvite_desc() {
        return invite_desc;
    }

    public String getCatagory_id() {
        return catagory_id;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getFaker_card_desc() {
        return faker_card_desc;
    }

    public Entity_Invite getInvite_info() {
        return invite_info;
    }

    public Entity_ShareInfo getShare_info() {
        return share_info;
    }

    public Entity_ShareInfo getShare_info_about_us() {
        return share_info_about_us;
    }

    public Entity_TeacherInfo getTeacher_info() {
        return teacher_info;
    }

    public Entity_TeacherSlide getTeacher_slide() {
        return teacher_slide;
    }

    /**
     * Returns the stored list itself, not a copy. For example, calling changeSelect on an element
     * changes the tag held by this user object.
     */
    public List<Entity_UserTag> getAll_tags() {
        return all_tags;
    }

    /**
     * Also the stored list, or null when it was never filled.
     */
    public List<String> getEducation_arr() {
        return education_arr;
    }

    /**
     * 邀请信息
     */
    public static class Entity_Invite implements Serializable {
        /**
         * Both invite fields are reachable only through the getters below.
         */
        protected String invite_title;
        protected String invite_content;

        public String getInvite_title() {
            return invite_title;
        }

        public String getInvite_content() {
            return invite_content;
        }
    }

    /**
     * 导师轮播图
     */
    public static class Entity_TeacherSlide implements Serializable {
        /**
         * The only public field in these types: it is read and written directly, with no getter.
         */
        public String slide_url;
    }
}
