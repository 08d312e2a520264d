/*
 * Builds the order-creation request sent to Broad/buyProduct. It carries the product, the broad
 * id, the chosen address id and a payment code, with uid read from UserComm when the object is
 * built; getRequestTypeId returns the literal 20191.
 */
package com.evlevex.client.request.live.shop;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 创建订单
 */
public class Request_buyProduct extends Request_Base {

    @RequestColumn("uid")
    public String uid= UserComm.getUid();
    @RequestColumn("product_id")
    public String product_id;
    @RequestColumn("broad_id")
    public long broad_id;
    @RequestColumn("address_id")
    public String address_id;
    @RequestColumn("pay_code")
    public String pay_code;

    /**
     * These are the intended values for pay_code, but the constructor accepts any string, so
     * callers must pass one of these constants themselves.
     */
    public static final String PayType_Wxpay="wxpay";
    public static final String PayType_Alipay="alipay";


    @Override
    public String getUrl() {
        return packageUrl("Broad/buyProduct");
    }

    public Request_buyProduct(String product_id, long broad_id, String address_id, String pay_code) {
        this.product_id = product_id;
        this.broad_id = broad_id;
        this.address_id = address_id;
        this.pay_code = pay_code;
    }

    @Override
    public int getRequestTypeId() {
        return 20191;
    }
}
