/*
 * Builds a payment request for the "lessons/lessonsPay" path from a catagory_id, a pay code and
 * broad_id, with the literal type id 20029.
 */
package com.evlevex.client.request.teacher;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_lessonsPay extends Request_Base {
    public Request_lessonsPay(String catagory_id, String pay_code, String broad_id) {
        this.catagory_id = catagory_id;
        this.pay_code = pay_code;
        this.broad_id = broad_id;
    }

    @Override
    public int getRequestTypeId() {
        return 20029;
    }

    @Override
    public String getUrl() {
        return packageUrl("lessons/lessonsPay");
    }


    @RequestColumn("uid")
    public String uid = UserComm.getUid();

    @RequestColumn("catagory_id")
    public String catagory_id;

    /**
     * The constructor does not set gid, is_double or is_activity. gid and is_activity stay null
     * and is_double stays 0 unless they are assigned before sending.
     */
    @RequestColumn("gid")
    public String gid;

    @RequestColumn("broad_id")
    public String broad_id;


    @RequestColumn("is_double")
    public int is_double;

    @RequestColumn("is_activity")
    public String is_activity;


    public static final String PayType_Wxpay = "wxpay";
    public static final String PayType_Alipay = "alipay";
    public static final String PayType_Offline = "offline";


    /**
     * The Java field is named pay_code, but its request key is pay_type; the constructor's
     * pay_code argument lands here.
     */
    @RequestColumn("pay_type")
    public String pay_code;


}
