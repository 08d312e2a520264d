/*
 * Serializable record of one item's ids, text fields, counters, URL strings, per-viewer int flags
 * and an Entity_ShareInfo reference, each read and written through a plain getter and setter pair.
 * No accessor validates, converts or copies, so a value that is set is returned unchanged. Fields
 * that are never set keep Java's defaults: 0 for int, and null for String and object fields. The
 * class has no behaviour beyond this state.
 */
package com.bradatec.AFiyFrame.comm.user;

import java.io.Serializable;

public class Entity_Volume implements Serializable {

    /**
     * id and uid are independent plain ints with no link enforced between them; 0 cannot tell an
     * unset value from one explicitly set to 0.
     */
    private int id;
    private int uid;
    private String title;
    private String description;
    private int upload_type;
    private int video_file_id;
    private String qiniu_file_key;
    private String keywords;
    private int read_num;
    private int volume;
    private int likes_num;
    private String nickname;
    private int head_pic_id;
    private String cover_url;
    /**
     * video_time_length is kept as a String, so any duration format passes through untouched and a
     * caller must parse it before doing arithmetic.
     */
    private String video_time_length;
    private String video_url;
    private String keywords_exp;
    private String keywords_exp2;
    private String keywords_count_exp;
    private String head_pic_url;
    /**
     * The four is_ fields are ints rather than booleans; this class gives no meaning to particular
     * values, so callers must agree on the encoding they compare against.
     */
    private int is_collect;
    private int is_like;
    private int is_fans;
    private int is_buy;
    /**
     * Java serialization of an instance also writes share_info, so when it is non-null its runtime
     * type must be serializable or writeObject fails with NotSerializableException.
     */
    private Entity_ShareInfo share_info;
    private String no_exp;

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getIs_fans() {
        return is_fans;
    }

    public void setIs_fans(int is_fans) {
        this.is_fans = is_fans;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getUpload_type() {
        return upload_type;
    }

    public void setUpload_type(int upload_type) {
        this.upload_type = upload_type;
    }

    public int getVideo_file_id() {
        return video_file_id;
    }

    public void setVideo_file_id(int video_file_id) {
        this.video_file_id = video_file_id;
    }

    public String getQiniu_file_key() {
        return qiniu_file_key;
    }

    public void setQiniu_file_key(String qiniu_file_key) {
        this.qiniu_file_key = qiniu_file_key;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public int getRead_num() {
        return read_num;
    }

    public void setRead_num(int read_num) {
        this.read_num = read_num;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getLikes_num() {
        return likes_num;
    }

    public void setLikes_num(int likes_num) {
        this.likes_num = likes_num;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getHead_pic_id() {
        return head_pic_id;
    }

    public void setHead_pic_id(int head_pic_id) {
        this.head_pic_id = head_pic_id;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getVideo_time_length() {
        return video_time_length;
    }

    public void setVideo_time_length(String video_time_length) {
        this.video_time_length = video_time_length;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getKeywords_exp() {
        return keywords_exp;
    }

    public void setKeywords_exp(String keywords_exp) {
        this.keywords_exp = keywords_exp;
    }

    public String getKeywords_exp2() {
        return keywords_exp2;
    }

    public void setKeywords_exp2(String keywords_exp2) {
        this.keywords_exp2 = keywords_exp2;
    }

    public String getKeywords_count_exp() {
        return keywords_count_exp;
    }

    public void setKeywords_count_exp(String keywords_count_exp) {
        this.keywords_count_exp = keywords_count_exp;
    }

    public String getHead_pic_url() {
        return head_pic_url;
    }

    public void setHead_pic_url(String head_pic_url) {
        this.head_pic_url = head_pic_url;
    }

    /**
     * The getter returns the same Entity_ShareInfo object that was set, so changes made through it
     * are seen by every holder of this Entity_Volume.
     */
    public Entity_ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(Entity_ShareInfo share_info) {
        this.share_info = share_info;
    }

    public String getNo_exp() {
        return no_exp;
    }

    public void setNo_exp(String no_exp) {
        this.no_exp = no_exp;
    }

    /**
     * ShareInfoBean declares no members, and share_info is typed Entity_ShareInfo instead, so
     * instances of this nested type carry no data.
     */
    public static class ShareInfoBean {
    }
}
