/*
 * Builds the request for an SMS verification code, sent to common/sendSms with type id
 * RequestInfo.mRequestType.GetVerify. The caller picks the purpose with one of the Type_
 * constants, and uid is attached only when a user is online.
 */
package com.evlevex.client.request.login;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 发短信验证码
 */
public class Request_SendMsgCode extends Request_Base {

    @RequestColumn("mobile")
    public String mobile;//手机号
    @RequestColumn("type")
    public String type;//类型 1注册，2忘记密码，3设置支付密码，4更换手机，5登录，6绑定银行卡
    @RequestColumn("prefix")
    public String prefix;//前缀
    @RequestColumn("uid")
    public String uid;

    /**
     * Each constant is the string form of a number in the type list above, so type holds text such
     * as "2" for a password reset.
     */
    public static final String Type_Register="1";
    public static final String Type_ForgetPwd="2";
    public static final String Type_SetPayPwd="3";
    public static final String Type_ChangeTel="4";
    public static final String Type_LoginByCode="5";
    public static final String Type_BindBank="6";


    @Override
    public String getUrl() {
        return packageUrl("common/sendSms");
    }

    public Request_SendMsgCode(String mobile, String type, String prefix) {
        this.mobile = mobile;
        this.type = type;
        this.prefix = prefix;
        // When no user is online, uid stays null.
        if (UserComm.IsOnLine()) {
            uid = UserComm.getUid();
        }
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.GetVerify;
    }
}
