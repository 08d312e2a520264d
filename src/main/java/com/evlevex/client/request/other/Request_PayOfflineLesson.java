/*
 * Builds a payment request for an offline lesson order, identified by order group id. It also
 * carries an optional payment method code and the user id read at construction.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

// 购买线下课
public class Request_PayOfflineLesson extends Request_Base {

    /**
     * Code values for pay_code; neither constructor checks that pay_code is one of them.
     */
    public final static String PayType_Wxpay="wxpay";
    public final static String PayType_Alipay="alipay";
    public final static String PayType_Offline="offline";

    @Override
    public String getUrl() {
        return packageUrl("offlinelessons/paylessons");
    }

    @RequestColumn("uid")
    public String uid= UserComm.getUid();

    @RequestColumn("order_group_id")
    public int order_group_id;

    @RequestColumn("pay_code")
    public String pay_code;

    /**
     * Leaves pay_code null, unlike the two-argument constructor.
     */
    public Request_PayOfflineLesson( int order_group_id) {
        this.order_group_id=order_group_id;

    }

    public Request_PayOfflineLesson( int order_group_id,String pay_code) {
        this.order_group_id=order_group_id;
        this.pay_code=pay_code;
    }

    @Override
    public int getRequestTypeId() {
        // Returns a literal type id rather than a RequestInfo constant.
        return 20092;
    }

}
