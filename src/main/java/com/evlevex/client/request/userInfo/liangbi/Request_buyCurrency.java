/*
 * Purchase request for one currency package: the constructor stores the package id and pay code as
 * given and reads the uid, and the type id is a literal number.
 */
package com.evlevex.client.request.userInfo.liangbi;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_buyCurrency extends Request_Base {

    @RequestColumn("uid")
    public String uid;

    @RequestColumn("liang_currency_id")
    public String liang_currency_id;

    @RequestColumn("pay_code")
    public String pay_code;


    @Override
    public String getUrl() {
        return packageUrl("Tag/buyCurrency");
    }

    public Request_buyCurrency(String liangcurrencyId, String paycode) {
        liang_currency_id = liangcurrencyId;
        pay_code = paycode;
        // No IsOnLine check here, so uid is whatever UserComm.getUid returns.
        uid = UserComm.getUid();
    }

    @Override
    public int getRequestTypeId() {
        return 20154;
    }
}
