/*
 * Holds the fields of one video item in a serializable object, mostly through plain getter and
 * setter pairs. A few members act differently. changeAttention toggles is_attention in place. The
 * video size starts at -1 rather than 0. broad_id is a boxed Long that can be null. rand_nums is
 * exposed under the accessor names getRadomUserNum and setRadomUserNum rather than its own. Each
 * int and its matching text field, such as is_attention and is_attention_text, are stored apart
 * and never kept in step by this class.
 */
package com.evlevex.client.model.live.nolive;

import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;

import java.io.Serializable;

/**
 * 非直播数据实体
 */
public class Entity_NoLiveVideoData implements Serializable {


    /**
     * Set apart from from_type_text. Neither is derived from the other.
     */
    private int from_type;

    /**
     * A primitive long, so it reads 0 when never set.
     */
    private long id;
    private String title;
    private String uid;
    /**
     * Read and written by changeAttention as well as by its setter.
     */
    private int is_attention;
    private String is_attention_text;
    private int is_broad;
    private String cover_img;
    /**
     * Stored apart from shou_nums_exp. Updating the count does not rewrite that text.
     */
    private int shou_nums;
    private int comments_nums;
    private String create_time;
    private String video_url;
    private String nickname;
    private long lessons_shou_id;
    private long head_pic_id;
    private String wx_head_pic;
    private long lessons_id;
    private String master_cover_img;
    private String share_title;
    private String sub_share_title;
    private String lesson_name;
    private String pull_url;
    private String shou_nums_exp;
    private int is_shou;
    private String is_shou_text;
    private String comments_nums_exp;
    private String from_type_text;
    private String final_head;
    /**
     * Java serialization writes this field along with the rest, so a non-null value must itself be
     * serializable for the object to serialize.
     */
    private Entity_ShareInfo share_info;

    private int type;

    private int mem_type;


    /**
     * Boxed, so it stays null until setBroad_id is called. Unboxing the result of getBroad_id into
     * a long while it is null throws NullPointerException.
     */
    private Long broad_id;

    /**
     * Returns rand_nums, which has no accessor under its own name. It is 0 until set.
     */
    public int getRadomUserNum() {
        return rand_nums;
    }

    public void setRadomUserNum(int rand_nums) {
        this.rand_nums = rand_nums;
    }

    //随机数用户
    int rand_nums;

    public Long getBroad_id() {
        return broad_id;
    }

    /**
     * Takes a primitive long that is autoboxed into the field, so the field cannot be set back to
     * null through this setter.
     */
    public void setBroad_id(long broad_id) {
        this.broad_id = broad_id;
    }

    public int getMem_type() {
        return mem_type;
    }

    public void setMem_type(int mem_type) {
        this.mem_type = mem_type;
    }

    /**
     * Starts at -1 rather than 0, so a caller can tell a size that was never set from a real one
     * by checking for a negative value. The setters accept any int.
     */
    int videoHeight = -1;
    int videoWidth = -1;

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    /**
     * Maps 0 to 1 and every other value to 0, so 1 becomes 0, and so would an unexpected 2.
     * is_attention_text is left unchanged.
     */
    public void changeAttention() {
        is_attention = is_attention == 0 ? 1 : 0;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public String getIs_attention_text() {
        return is_attention_text;
    }

    public void setIs_attention_text(String is_attention_text) {
        this.is_attention_text = is_attention_text;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_broad() {
        return is_broad;
    }

    public void setIs_broad(int is_broad) {
        this.is_broad = is_broad;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public int getShou_nums() {
        return shou_nums;
    }

    public void setShou_nums(int shou_nums) {
        this.shou_nums = shou_nums;
    }

    public int getComments_nums() {
        return comments_nums;
    }

    public void setComments_nums(int comments_nums) {
        this.comments_nums = comments_nums;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public long getLessons_shou_id() {
        return lessons_shou_id;
    }

    public void setLessons_shou_id(long lessons_shou_id) {
        this.lessons_shou_id = lessons_shou_id;
    }

    public long getHead_pic_id() {
        return head_pic_id;
    }

    public void setHead_pic_id(long head_pic_id) {
        this.head_pic_id = head_pic_id;
    }

    public String getWx_head_pic() {
        return wx_head_pic;
    }

    public void setWx_head_pic(String wx_head_pic) {
        this.wx_head_pic = wx_head_pic;
    }

    public long getLessons_id() {
        return lessons_id;
    }

    public void setLessons_id(long lessons_id) {
        this.lessons_id = lessons_id;
    }

    public String getMaster_cover_img() {
        return master_cover_img;
    }

    public void setMaster_cover_img(String master_cover_img) {
        this.master_cover_img = master_cover_img;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getSub_share_title() {
        return sub_share_title;
    }

    public void setSub_share_title(String sub_share_title) {
        this.sub_share_title = sub_share_title;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public int getFrom_type() {
        return from_type;
    }

    public void setFrom_type(int from_type) {
        this.from_type = from_type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPull_url() {
        return pull_url;
    }

    public void setPull_url(String pull_url) {
        this.pull_url = pull_url;
    }

    public String getShou_nums_exp() {
        return shou_nums_exp;
    }

    public void setShou_nums_exp(String shou_nums_exp) {
        this.shou_nums_exp = shou_nums_exp;
    }

    public int getIs_shou() {
        return is_shou;
    }

    public void setIs_shou(int is_shou) {
        this.is_shou = is_shou;
    }

    public String getIs_shou_text() {
        return is_shou_text;
    }

    public void setIs_shou_text(String is_shou_text) {
        this.is_shou_text = is_shou_text;
    }

    public String getComments_nums_exp() {
        return comments_nums_exp;
    }

    public void setComments_nums_exp(String comments_nums_exp) {
        this.comments_nums_exp = comments_nums_exp;
    }

    public String getFrom_type_text() {
        return from_type_text;
    }

    public void setFrom_type_text(String from_type_text) {
        this.from_type_text = from_type_text;
    }

    public String getFinal_head() {
        return final_head;
    }

    public void setFinal_head(String final_head) {
        this.final_head = final_head;
    }

    public Entity_ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(Entity_ShareInfo share_info) {
        this.share_info = share_info;
    }


}
