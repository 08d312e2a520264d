/*
 * Describes the request sent to the offlinelessons/buyofflinecombosuccess path after a combo
 * purchase, carrying an order number.
 */
package com.evlevex.client.request.offlinelesson;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_BuyOfflineLessonComboSuccess extends Request_Base{


    @RequestColumn("order_sn")
    public String order_sn;
    @RequestColumn("type")
    public String type;

    @Override
    public String getUrl()
    {
        return packageUrl("offlinelessons/buyofflinecombosuccess");
    }



    /**
     * The caller supplies the order number; the constructor reads no user state.
     */
    public Request_BuyOfflineLessonComboSuccess(String order_sn) {
        this.order_sn = order_sn;
    }

    @Override
    public int getRequestTypeId() {
        // Returns a literal type id rather than a RequestInfo.mRequestType constant.
        return 20110;
    }




}
