/*
 * Builds an agent application request. The caller passes nine strings describing the applicant,
 * payment, invitation, region and voucher, and the constructor stores each unchanged. It then adds
 * the current uid from UserComm, and Request_Base gets the type id and the Agent path.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**申请代理
 */

public class Request_personalAgentApplyApp extends Request_Base {

    @RequestColumn("uid")
    public String uid;

    @RequestColumn("mobile")
    public String mobile;
    @RequestColumn("name")
    public String name;
    @RequestColumn("pay_type")
    public String pay_type;

    @RequestColumn("invite_agent_mobile")
    public String invite_agent_mobile;
    @RequestColumn("agent_style")
    public String agent_style;
    @RequestColumn("province_id")
    public String province_id;
    @RequestColumn("city_id")
    public String city_id;
    @RequestColumn("payment_voucher_id")
    public String payment_voucher_id;
    @RequestColumn("id")
    public String id;


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.personalAgentApplyApp;
    }


    @Override
    public String getUrl() {
        return packageUrl("Agent/personalAgentApplyApp");
    }

    /**
     * All nine parameters are Strings, listed in the same order as the fields, so arguments passed
     * out of order, such as city_id before province_id, compile without error and go out under the
     * wrong keys.
     */
    public Request_personalAgentApplyApp(String mobile, String name, String pay_type
            , String invite_agent_mobile, String agent_style, String province_id
            , String city_id, String payment_voucher_id, String id) {

        this.mobile = mobile;
        this.name = name;
        this.pay_type = pay_type;

        this.invite_agent_mobile = invite_agent_mobile;
        this.agent_style = agent_style;
        this.province_id = province_id;

        this.city_id = city_id;
        this.payment_voucher_id = payment_voucher_id;
        this.id = id;
        // uid is read last and without an online check.
        uid = UserComm.getUid();
    }
}
