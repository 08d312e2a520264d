/*
 * Builds a payment request for the "Strict/lessonsPay" path from a lesson id, a pay type and
 * broad_id, with uid captured from UserComm when the object is created. Its type id is the literal
 * 20135.
 */
package com.evlevex.client.request.teacher;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_StrictLessonsPay extends Request_Base {
    public Request_StrictLessonsPay(String lessons_id, String pay_type, String broad_id) {
        this.lessons_id = lessons_id;
        this.pay_type = pay_type;
        this.broad_id = broad_id;
    }

    /**
     * Three pay-type string codes; pay_type stores whatever string the constructor receives, and
     * nothing here checks it against them.
     */
    public static final String PayType_Wxpay = "wxpay";
    public static final String PayType_Alipay = "alipay";
    public static final String PayType_Offline = "offline";

    @Override
    public int getRequestTypeId() {
        return 20135;
    }

    @Override
    public String getUrl() {
        return packageUrl("Strict/lessonsPay");
    }

    @RequestColumn("lessons_id")
    public String lessons_id;

    @RequestColumn("uid")
    public String uid = UserComm.getUid();

    @RequestColumn("broad_id")
    public String broad_id;

    @RequestColumn("pay_type")
    public String pay_type; //支付方式



}
