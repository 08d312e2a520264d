/*
 * Serializable comment record that can nest in two ways. child_comments holds Entity_Comment
 * objects directly, and comments_list holds an Entity_CommentList, which carries a list of
 * Entity_Comment. The identifiers id, comments_id, parent_comments_id and chapter_id are ints, so
 * unset ones read as 0 rather than null. Unlike Entity_Note, getChild_comments and
 * getComments_list return null until set, so callers must check before iterating.
 */
package com.evlevex.client.model.comment;

import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;

import java.io.Serializable;
import java.util.List;

public class Entity_Comment implements Serializable {

    /**
     * Recursive field: each child is a full Entity_Comment with its own child_comments. A walk
     * down the tree ends only where a list is null or empty.
     */
    private List<Entity_Comment> child_comments;

    public List<Entity_Comment> getChild_comments() {
        return child_comments;
    }

    public void setChild_comments(List<Entity_Comment> child_comments) {
        this.child_comments = child_comments;
    }

    /**
     * An Entity_CommentList rather than a List, so the entries sit under its data field alongside
     * whatever Entity_PageInfo carries.
     */
    private  Entity_CommentList comments_list;

    public Entity_CommentList getComments_list() {
        return comments_list;
    }

    public void setComments_list(Entity_CommentList comments_list) {
        this.comments_list = comments_list;
    }

    private String intro;
    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    private String be_name;
    public String getBe_name() {
        return be_name;
    }

    public void setBe_name(String be_name) {
        this.be_name = be_name;
    }
    /**
     * An int, so an unset parent reads as 0, which looks the same as a parent id of 0.
     */
    private  int parent_comments_id;
    public int getParent_comments_id() {
        return parent_comments_id;
    }

    public void setParent_comments_id(int parent_comments_id) {
        this.parent_comments_id = parent_comments_id;
    }

    /**
     * There is no toggle here, unlike changeZan in Entity_Note. setIs_zan and setZan_nums each
     * change one value, so callers keep them in step.
     */
    private int is_zan;//是否点赞了(1)

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    private String info;
    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    private int id;
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Three picture fields sit side by side: head_pic_id as an int, and wx_head_pic and
     * head_pic_url as strings. Nothing in this class chooses among them or fills one from another.
     */
    private int head_pic_id;

    public int getHead_pic_id() {
        return head_pic_id;
    }

    public void setHead_pic_id(int head_pic_id) {
        this.head_pic_id = head_pic_id;
    }

    private  String wx_head_pic;
    public String getWx_head_pic() {
        return wx_head_pic;
    }

    public void setWx_head_pic(String wx_head_pic) {
        this.wx_head_pic = wx_head_pic;
    }

    private String nickname;
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
        private String title;
      public String getTitle() {
        return title;
      }
    public void setTitle(String title) {
        this.title = title;
    }
    private String content;
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    /**
     * create_time_exp and create_time are independent strings. Setting one leaves the other
     * unchanged.
     */
    private String create_time_exp;
    public String getCreate_time_exp() {
        return create_time_exp;
    }

    public void setCreate_time_exp(String create_time_exp) {
        this.create_time_exp = create_time_exp;
    }
    private String create_time;
    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
    private String cover_img;
    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }
    /**
     * zan_nums and huifu_nums are stored counts. Neither is derived from child_comments or
     * comments_list, so they can differ from the list sizes.
     */
    private int zan_nums;
    public int getZan_nums() {
        return zan_nums;
    }

    public void setZan_nums(int zan_nums) {
        this.zan_nums = zan_nums;
    }
    private int huifu_nums;
    public int getHuifu_nums() {
        return huifu_nums;
    }

    public void setHuifu_nums(int huifu_nums) {
        this.huifu_nums = huifu_nums;
    }
    private int comments_id;
    public int getComments_id() {
        return comments_id;
    }

    public void setComments_id(int comments_id) {
        this.comments_id = comments_id;
    }
    private int aim_type;
    public int getAim_type() {
        return aim_type;
    }

    public void setAim_type(int aim_type) {
        this.aim_type = aim_type;
    }
    private int chapter_id;
    public int getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }
    private int is_jin;
    public int getIs_jin() {
        return is_jin;
    }

    public void setIs_jin(int is_jin) {
        this.is_jin = is_jin;
    }

    private String head_pic_url;

    public String getHead_pic_url() {//新头像
        return head_pic_url;
    }

    public void setHead_pic_url(String head_pic_url) {
        this.head_pic_url = head_pic_url;
    }

    /**
     * A reference returned as stored, null until setShare_info is called.
     */
    private  Entity_ShareInfo share_info;
    public Entity_ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(Entity_ShareInfo share_info) {
        this.share_info = share_info;
    }
}
