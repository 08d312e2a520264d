/*
 * Builds the newer offline lesson purchase request sent to offlinelessons/buyLessonsNew, carrying
 * a pay code, lesson id and goods id as strings plus the current uid.
 */
package com.evlevex.client.request.offlinelesson;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//购买线下课新版
public class Request_buyLessonsNew extends Request_Base {

    @RequestColumn("uid")
    public String uid = UserComm.getUid();

    @RequestColumn("pay_code")
    public String pay_code;
    @RequestColumn("lessons_id")
    public String lessons_id;

    @RequestColumn("offline_lessons_goods_id")
    public String offline_lessons_goods_id;

    @Override
    public String getUrl()
    {
        return packageUrl("offlinelessons/buyLessonsNew");
    }



    /**
     * The three arguments map to pay_code, lessons_id and offline_lessons_goods_id in that order,
     * so swapping two strings compiles but sends the wrong values.
     */
    public Request_buyLessonsNew(String pay_code, String lessons_id, String offline_lessons_goods_id) {
        this.pay_code = pay_code;
        this.lessons_id = lessons_id;
        this.offline_lessons_goods_id = offline_lessons_goods_id;
    }

    @Override
    public int getRequestTypeId() {
        return 20116;
    }




}
