/*
 * Builds a request to customer/customerGiveLessons that gives lessons to another user by mobile
 * number, with a pay method, card id, send word and prefix. Its type id is the literal 20006. The
 * PayType constants are the string values meant for pay_code.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_customerGiveLessons extends Request_Base {

    /**
     * 支付方式
     **/
    public static final String PayType_Offline = "offline";// 线下支付
    public static final String PayType_Wxpay = "wxpay";// 微信支付
    public static final String PayType_Scorepay = "scorepay";// 积分支付
    public static final String PayType_Alipay = "alipay";//支付宝支付

    @Override
    public String getUrl() {
        return packageUrl("customer/customerGiveLessons");
    }

    /**
     * customer_mobile is the recipient's number, while mobile is a separate number field. The
     * constructor takes them in that order, so swapping them swaps the two tags.
     */
    @RequestColumn("customer_mobile")
    public String customer_mobile;// 赠送给的学员手机号码
    @RequestColumn("mobile")
    public String mobile;// 手机号码
    @RequestColumn("send_word")
    public String send_word;// 赠送语
    @RequestColumn("card_id")
    public int card_id;//代金宝的id
    /**
     * The field is named pay_code but is tagged "pay_type". Renaming the field does not change the
     * tag.
     */
    @RequestColumn("pay_type")
    public String pay_code;//支付方式---
    @RequestColumn("is_faker_card")
    public int is_faker_card;//是否是代金宝
    @RequestColumn("prefix")
    public String prefix;

    /**
     * is_faker_card is always set to 0 here, so this constructor never marks the request as using
     * a voucher card. No uid field exists.
     */
    public Request_customerGiveLessons(String customer_mobile, String mobile,
                                       String pay_code, int card_id, String send_word,String prefix) {
        super();
        this.customer_mobile = customer_mobile;
        this.mobile = mobile;
        this.pay_code = pay_code;
        this.card_id = card_id;
        this.send_word = send_word;
        this.is_faker_card=0;
        this.prefix=prefix;
    }
    @Override
    public int getRequestTypeId() {
        return 20006;
    }
}
