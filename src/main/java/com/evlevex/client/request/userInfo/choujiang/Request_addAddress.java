/*
 * Builds a request to add a delivery address for the lottery; its constructor sets only uid, from
 * UserComm.
 */
package com.evlevex.client.request.userInfo.choujiang;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**  添加  收货地址
 *  uid：会员ID
 user_name：收货人
 user_mobile：收件电话
 user_address：收货地址
 */

public class Request_addAddress extends Request_Base {


    @RequestColumn("uid")
    public String uid;
    @RequestColumn("user_name")
    public String user_name;

    @RequestColumn("user_mobile")
    public String user_mobile;

    @RequestColumn("user_address")
    public String  user_address ;



    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.addAddress;
    }

    @Override
    public String getUrl() {
        return packageUrl("Lottery/addAddress");
    }

    /**
     * user_name, user_mobile and user_address stay null unless a caller assigns these public
     * fields after construction.
     */
    public Request_addAddress() {
        uid = UserComm.getUid();
    }
}
