/*
 * Builds an order request for the "Lessons/createLessonOrder" path from a join id, a lesson id and
 * a pay code. The type id is the literal 20038 rather than a RequestInfo constant.
 */
package com.evlevex.client.request.teacher;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_BuyOfflineLession extends Request_Base {

    @Override
    public int getRequestTypeId() {
        return 20038;
    }

    @Override
    public String getUrl() {
        return packageUrl("Lessons/createLessonOrder");
    }


    /**
     * Field initializers run before the constructor body, so uid holds the value UserComm returns
     * when the object is created.
     */
    @RequestColumn("uid")
    public String uid = UserComm.getUid();



    @RequestColumn("join_id")
    public String join_id;

    @RequestColumn("lesson_id")
    public String lesson_id;

    public static final String PayType_Wxpay = "wxpay";
    public static final String PayType_Alipay = "alipay";
    public static final String PayType_Offline = "offline";

    @RequestColumn("pay_code")
    public String pay_code;

    /**
     * The constructor does not set open_id, so it stays null unless a caller assigns it.
     */
    @RequestColumn("open_id")
    public String open_id;


    public Request_BuyOfflineLession(String join_id, String lesson_id, String pay_code) {
        this.join_id = join_id;
        this.lesson_id = lesson_id;
        this.pay_code = pay_code;
    }

}
