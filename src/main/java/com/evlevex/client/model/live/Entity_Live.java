/*
 * Describes one live broadcast as a serializable bean: its schedule, on-air and ended flags,
 * presenter and agent identity, cover and poster images, links, counts, slides and share data.
 * Nearly every member is a plain field whose getter and setter store and return the value
 * unchanged. The one exception is getMaster_id, which falls back to the agent uid when no
 * presenter id is set. Because the class implements Serializable, every non-null field it holds,
 * including Entity_Slide lists and Entity_ShareInfo, must itself be serializable for an instance
 * to be written out.
 */
package com.evlevex.client.model.live;

import android.text.TextUtils;

import com.evlevex.client.model.home.Entity_Slide;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 直播
 */
public class Entity_Live implements Serializable {


    private long broad_id;//广播Id
    private String broad_time;//广播时间

    /**
     * This is an int flag rather than a boolean: 1 means broadcast and 0 means not. Java starts it
     * at 0, so an instance built without this value reads as not broadcast.
     */
    private int is_broad;//是否广播，默认1广播，0不广播

    /**
     * An instance that never receives this value reads 0, so it counts as not ended.
     */
    private int is_end;//是否结束 1结束 0没结束
    private String online_date_text;//上线日期文本
    private String online_date_exp;//上线时间表达式

    public List<Entity_Slide> getSlide_list() {
        return slide_list;
    }

    public void setSlide_list(List<Entity_Slide> slide_list) {
        this.slide_list = slide_list;
    }

    public String getOnline_date_exp() {
        return online_date_exp;
    }

    public void setOnline_date_exp(String online_date_exp) {
        this.online_date_exp = online_date_exp;
    }

    /**
     * Holds several slides for the broadcast, separate from the single slide_info below, and stays
     * null until it is set.
     */
    private List<Entity_Slide>  slide_list;







    private String erweima;//二维码路径

    public String getErweima() {
        return erweima;
    }

    public void setErweima(String erweima) {
        this.erweima = erweima;
    }

    //直播列表  视频
    private Entity_Slide slide_info;

    public Entity_Slide getSlide_info() {
        return slide_info;
    }

    public void setSlide_info(Entity_Slide slide_info) {
        this.slide_info = slide_info;
    }

    //直播详情  视频路径
    private String video_url;
    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public long getBroad_id() {
        return broad_id;
    }

    public void setBroad_id(long broad_id) {
        this.broad_id = broad_id;
    }

    public String getBroad_time() {
        return broad_time;
    }

    public void setBroad_time(String broad_time) {
        this.broad_time = broad_time;
    }

    public int getIs_broad() {
        return is_broad;
    }

    public void setIs_broad(int is_broad) {
        this.is_broad = is_broad;
    }

    public int getIs_end() {
        return is_end;
    }

    public void setIs_end(int is_end) {
        this.is_end = is_end;
    }

    public String getOnline_date_text() {
        return online_date_text;
    }

    public void setOnline_date_text(String online_date_text) {
        this.online_date_text = online_date_text;
    }

    public int getIs_broading() {
        return is_broading;
    }

    public void setIs_broading(int is_broading) {
        this.is_broading = is_broading;
    }

    /**
     * Says whether the broadcast is on air right now, separate from is_broad, which says whether
     * it broadcasts at all. The two flags are set independently.
     */
    private int is_broading;//是否广播中 1广播中 0没广播

    private String  master_cover_img;//个人头像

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

    /**
     * The tags arrive as one String, and nothing here splits them.
     */
    private  String    skill_area ;//擅长标签

    public String getBroad_message_url() {
        return broad_message_url;
    }

    public void setBroad_message_url(String broad_message_url) {
        this.broad_message_url = broad_message_url;
    }

    private  String    broad_message_url;//广播链接

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    private  String intro;//广播简介

    public String getOnine_time_exp() {
        return onine_time_exp;
    }

    public void setOnine_time_exp(String onine_time_exp) {
        this.onine_time_exp = onine_time_exp;
    }

    /**
     * Stored separately from online_date_exp, and neither value is derived from the other.
     */
    private String onine_time_exp;//时间表达式

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    private String content_url;//内容路径

    public int getAppoint_nums() {
        return appoint_nums;
    }


    public void setAppoint_nums(int appoint_nums) {
        this.appoint_nums = appoint_nums;
    }

    public int getIs_appoint() {
        return    is_appoint ;
    }

    public void setIs_appoint(int is_appoint) {
        this.is_appoint = is_appoint;
    }

    /**
     * Both ints start at 0, so a missing value reads as a zero count and an unset flag.
     */
    private int appoint_nums;
    private int is_appoint;

    public String getUser_nums() {
        return user_nums;
    }

    public void setUser_nums(String user_nums) {
        this.user_nums = user_nums;
    }

    /**
     * This is kept as a String, unlike the long user_nums in Entity_EndLiveInfo, so it must be
     * parsed before any arithmetic.
     */
    private String user_nums;//人气值/观看人次
    public Entity_ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(Entity_ShareInfo share_info) {
        this.share_info = share_info;
    }

    private Entity_ShareInfo share_info;//分享信息

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    private String roomName;//广播房间号
    /**
     * id and broad_id are separate longs, and nothing in this class keeps them equal.
     */
    private long id;//广播id
    private int agent_id;//代理人id

    /**
     * getMaster_id also returns this value when master_id is empty.
     */
    private String agent_uid;//代理人uid
    private String real_name;//真实姓名

    //主讲人真实姓名
    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    private String master_id;//主播id

    /**
     * TextUtils.isEmpty treats both null and "" as empty. With master_id null and agent_uid "a1",
     * the result is "a1", and any non-empty master_id wins. The setter stores the raw value, so
     * setting master_id back to empty brings back the fallback.
     */
    public String getMaster_id() {
        return TextUtils.isEmpty(master_id) ? agent_uid : master_id;
    }

    public void setMaster_id(String master_id) {
        this.master_id = master_id;
    }

    private String master_name;//主播昵称
    private String title;//直播标题 ,
    /**
     * The image ids are ints kept next to their image fields, and they read 0 when absent.
     */
    private int cover_id;// 封面id ,
    private String cover_img;//直播封面 ,
    private int picture_id;//直播海报id ,
    private String picture_img;//直播海报 ,
    private String create_time;//创建时间 ,
    private String update_time;//更新时间 ,
    /**
     * This class fixes no meaning for the status codes, and status reads 0 when it is not set.
     */
    private int status;//状态 ,
    /**
     * online_date is text while online_time is a long; they are stored independently and neither
     * is converted into the other here.
     */
    private String online_date;
    private long online_time;
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(int agent_id) {
        this.agent_id = agent_id;
    }

    public String getAgent_uid() {
        return agent_uid;
    }

    public void setAgent_uid(String agent_uid) {
        this.agent_uid = agent_uid;
    }

    public String getMaster_name() {
        return master_name;
    }

    public void setMaster_name(String master_name) {
        this.master_name = master_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCover_id() {
        return cover_id;
    }

    public void setCover_id(int cover_id) {
        this.cover_id = cover_id;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public int getPicture_id() {
        return picture_id;
    }

    public void setPicture_id(int picture_id) {
        this.picture_id = picture_id;
    }

    public String getPicture_img() {
        return picture_img;
    }

    public void setPicture_img(String picture_img) {
        this.picture_img = picture_img;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOnline_date() {
        return online_date;
    }

    public void setOnline_date(String online_date) {
        this.online_date = online_date;
    }

    public long getOnline_time() {
        return online_time;
    }

    public void setOnline_time(long online_time) {
        this.online_time = online_time;
    }

}
