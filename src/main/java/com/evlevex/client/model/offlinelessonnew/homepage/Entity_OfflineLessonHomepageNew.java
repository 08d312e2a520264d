/*
 * Holds the data for an offline lesson home page: share info, a cover image and video, an h5
 * purchase link, a contact box, agent text and flag, a cash amount, and lists of lessons,
 * students, questions, history lessons and combos. All members are plain accessors except
 * getCash_money, which replaces an empty value with "0" and writes it back into the field. Fields
 * are declared between accessors in no fixed order, which Java permits.
 */
package com.evlevex.client.model.offlinelessonnew.homepage;

import android.text.TextUtils;

import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.evlevex.client.model.offlinelesson.homepage.Entity_ContactBox;
import com.evlevex.client.model.offlinelesson.homepage.Entity_NewHistoryLesson;

import java.util.List;

/**
 * Unlike the two order classes, it does not implement Serializable, so Java serialization of an
 * instance throws NotSerializableException.
 */
public class Entity_OfflineLessonHomepageNew {

    private Entity_ShareInfo share_info;
    /**
     * more_offline_lessons and is_agent_model are ints that read 0 until set; no value is
     * interpreted here.
     */
    private int more_offline_lessons;
    private String cash_money;

    public String getBuy_offline_lessons_h5() {
        return buy_offline_lessons_h5;
    }

    public void setBuy_offline_lessons_h5(String buy_offline_lessons_h5) {
        this.buy_offline_lessons_h5 = buy_offline_lessons_h5;
    }

    private String buy_offline_lessons_h5;
    private String offline_home_page_cover_img;

    public String getIs_agent_desc() {
        return is_agent_desc;
    }

    public void setIs_agent_desc(String is_agent_desc) {
        this.is_agent_desc = is_agent_desc;
    }

    public int getIs_agent_model() {
        return is_agent_model;
    }

    public void setIs_agent_model(int is_agent_model) {
        this.is_agent_model = is_agent_model;
    }

    public Entity_ContactBox getContact_box() {
        return contact_box;
    }

    public void setContact_box(Entity_ContactBox contact_box) {
        this.contact_box = contact_box;
    }

    private Entity_ContactBox contact_box;
    private String is_agent_desc;
    private int is_agent_model;

    public String getOffline_home_page_video() {
        return offline_home_page_video;
    }

    public void setOffline_home_page_video(String offline_home_page_video) {
        this.offline_home_page_video = offline_home_page_video;
    }

    public String getOffline_home_page_cover_img() {
        return offline_home_page_cover_img;
    }

    public void setOffline_home_page_cover_img(String offline_home_page_cover_img) {
        this.offline_home_page_cover_img = offline_home_page_cover_img;
    }

    private String offline_home_page_video;

    /**
     * TextUtils.isEmpty is true for null and for length 0, so both become "0", and the getter
     * stores that in cash_money, changing the object on read. Example: after setCash_money(null),
     * getCash_money returns "0" and the field now holds "0"; after setCash_money(" "), the single
     * space is not empty and is returned unchanged.
     */
    public String getCash_money() {
        if (TextUtils.isEmpty(cash_money))
            cash_money = "0";
        return cash_money;
    }

    /**
     * Accepts null or empty without complaint; the substitution with "0" only happens when
     * getCash_money is next called.
     */
    public void setCash_money(String cash_money) {
        this.cash_money = cash_money;
    }

    public int getMore_offline_lessons() {
        return more_offline_lessons;
    }

    public void setMore_offline_lessons(int more_offline_lessons) {
        this.more_offline_lessons = more_offline_lessons;
    }

    public Entity_ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(Entity_ShareInfo share_info) {
        this.share_info = share_info;
    }

    public List<Entity_OfflineLesson> getOffline_lessons_List() {
        return offline_lessons_List;
    }

    public void setOffline_lessons_List(List<Entity_OfflineLesson> offline_lessons_List) {
        this.offline_lessons_List = offline_lessons_List;
    }

    /**
     * The list fields start null and their setters keep the caller's reference, so getters may
     * return null and share changes with whoever passed the list in.
     */
    private List<Entity_OfflineLesson> offline_lessons_List;

    public List<Entity_StudentList> getStudent_list() {
        return student_list;
    }

    public void setStudent_list(List<Entity_StudentList> student_list) {
        this.student_list = student_list;
    }

    private List<Entity_StudentList> student_list;

    public List<Entity_QuestionList> getQuestion_list() {
        return question_list;
    }

    public void setQuestion_list(List<Entity_QuestionList> question_list) {
        this.question_list = question_list;
    }

    private List<Entity_QuestionList> question_list;

    public List<Entity_NewHistoryLesson> getNew_history_list() {
        return new_history_list;
    }

    public void setNew_history_list(List<Entity_NewHistoryLesson> new_history_list) {
        this.new_history_list = new_history_list;
    }

    private List<Entity_NewHistoryLesson> new_history_list;

    public List<Entity_OfflineLessonCombo> getOffline_lessons_combo() {
        return offline_lessons_combo;
    }

    public void setOffline_lessons_combo(List<Entity_OfflineLessonCombo> offline_lessons_combo) {
        this.offline_lessons_combo = offline_lessons_combo;
    }

    private List<Entity_OfflineLessonCombo> offline_lessons_combo;
}
