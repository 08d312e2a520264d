/*
 * Carries a gift request with a mobile number and an order number, both stored as given; unlike
 * its neighbours it sends no uid.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**赠送
 */

public class Request_giftVipInfo extends Request_Base {

    @RequestColumn("mobile")
    public String mobile;

    @RequestColumn("order_sn")
    public String order_sn;


    @Override
    public int getRequestTypeId() {
        // Returns a literal type id instead of a RequestInfo.mRequestType constant.
        return 20071;
    }

    @Override
    public String getUrl() {
        return packageUrl("customer/customerGive");
    }

    public Request_giftVipInfo(String mobile, String order_sn) {

        this.mobile = mobile;
        this.order_sn = order_sn;
    }
}
