/*
 * Holds one article record with id, title, time, image and video fields, plus its annex list and
 * cover image list. It implements Serializable, so whole instances can be written through Java
 * serialization. Each raw field and its _exp string counterpart are stored side by side and set
 * independently.
 */
package com.evlevex.client.model.userCenter.he_guang_tong_chen;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java computes one from the class shape, so adding, removing
 * or retyping fields makes instances serialized earlier fail to deserialize.
 */
public class Entity_HGTC_Article implements Serializable {

    /**
     * All numeric fields are Integer rather than int, so each may be null; unboxing a null, for
     * example getIs_top() == 1 when is_top was never set, throws NullPointerException.
     */
    private Integer status;
    private Integer agent_type_id;
    private String h5_url;
    private Integer id;
    private String title;
    private String create_time;
    private Integer img_type;
    private Integer img_size_type;
    private Integer is_top;
    private String cover_img;
    private Integer video_nums;
    /**
     * Each _exp field is a separate String; setting create_time, img_type or img_size_type does
     * not update its _exp partner, so code that changes one must set both to keep them consistent.
     */
    private String create_time_exp;
    private String img_type_exp;
    private String img_size_type_exp;
    private String video_seconds_exp;
    /**
     * Serializing an article also serializes this list, which succeeds only if the list and every
     * Entity_HGTC_Article_NewsAnnex in it are serializable; otherwise NotSerializableException is
     * thrown.
     */
    private List<Entity_HGTC_Article_NewsAnnex> news_annex;
    /**
     * cover_img_array is independent of cover_img; neither setter fills in the other.
     */
    private List<String> cover_img_array;

    public String getVideo_seconds_exp() {
        return video_seconds_exp;
    }

    public void setVideo_seconds_exp(String video_seconds_exp) {
        this.video_seconds_exp = video_seconds_exp;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getAgent_type_id() {
        return agent_type_id;
    }

    public void setAgent_type_id(Integer agent_type_id) {
        this.agent_type_id = agent_type_id;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public List<Entity_HGTC_Article_NewsAnnex> getNews_annex() {
        return news_annex;
    }

    public void setNews_annex(List<Entity_HGTC_Article_NewsAnnex> news_annex) {
        this.news_annex = news_annex;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public Integer getImg_type() {
        return img_type;
    }

    public void setImg_type(Integer img_type) {
        this.img_type = img_type;
    }

    public Integer getImg_size_type() {
        return img_size_type;
    }

    public void setImg_size_type(Integer img_size_type) {
        this.img_size_type = img_size_type;
    }

    public Integer getIs_top() {
        return is_top;
    }

    public void setIs_top(Integer is_top) {
        this.is_top = is_top;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public Integer getVideo_nums() {
        return video_nums;
    }

    public void setVideo_nums(Integer video_nums) {
        this.video_nums = video_nums;
    }

    public String getCreate_time_exp() {
        return create_time_exp;
    }

    public void setCreate_time_exp(String create_time_exp) {
        this.create_time_exp = create_time_exp;
    }

    public String getImg_type_exp() {
        return img_type_exp;
    }

    public void setImg_type_exp(String img_type_exp) {
        this.img_type_exp = img_type_exp;
    }

    public String getImg_size_type_exp() {
        return img_size_type_exp;
    }

    public void setImg_size_type_exp(String img_size_type_exp) {
        this.img_size_type_exp = img_size_type_exp;
    }

    public List<String> getCover_img_array() {
        return cover_img_array;
    }

    public void setCover_img_array(List<String> cover_img_array) {
        this.cover_img_array = cover_img_array;
    }
}
