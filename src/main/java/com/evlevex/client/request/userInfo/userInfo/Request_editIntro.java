/*
 * Profile-edit request for the intro fields: the full constructor copies each argument into its
 * same-named tagged field and then reads the uid, while the empty constructor leaves every field
 * at its default for the caller to set.
 */
package com.evlevex.client.request.userInfo.userInfo;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_editIntro extends Request_Base {

    @RequestColumn("head_pic_id")
    public String head_pic_id;
    @RequestColumn("nickname")
    public String nickname;
    @RequestColumn("intro")
    public String intro;
    /**
     * An int field, so it cannot be left null; unset it is 0.
     */
    @RequestColumn("sex")
    public int sex;
    @RequestColumn("province_id")
    public String province_id;           //地区
    @RequestColumn("city_id")
    public String city_id;
    @RequestColumn("education")
    public String education;
    @RequestColumn("address")
    public String address;               //详细地址
    @RequestColumn("tag_ids")
    public String tag_ids;
    @RequestColumn("hobby")
    public String hobby;                 //兴趣
    @RequestColumn("birthday")
    public String birthday;

    @RequestColumn("uid")
    public String uid;

    @Override
    public String getUrl() {
        return packageUrl("Tag/editIntro");
    }

    /**
     * Leaves uid null and sex 0 unless the caller assigns them, since only the full constructor
     * reads the uid.
     */
    public Request_editIntro() {
    }

    public Request_editIntro(String head_pic_id, String nickname, String intro, int sex, String province_id, String city_id, String education, String address, String tag_ids, String hobby, String birthday) {
        this.head_pic_id = head_pic_id;
        this.nickname = nickname;
        this.intro = intro;
        this.sex = sex;
        this.province_id = province_id;
        this.city_id = city_id;
        this.education = education;
        this.address = address;
        this.tag_ids = tag_ids;
        this.hobby = hobby;
        this.birthday = birthday;
        // Read last, with no IsOnLine check, so the value is whatever UserComm.getUid returns at
        // construction.
        uid = UserComm.getUid();
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.editIntro;
    }
}
