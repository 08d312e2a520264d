/*
 * Builds the purchase request for an offline lesson combo, sent to offlinelessons/buyofflinecombo
 * with the current user, a pay type and a combo id.
 */
package com.evlevex.client.request.offlinelesson;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_BuyOfflineLessonPackage extends Request_Base {


    /**
     * Read from UserComm once when the object is created, so a request built before login keeps
     * whatever uid was current then.
     */
    @RequestColumn("uid")
    public String uid = UserComm.getUid();

    @RequestColumn("pay_type")
    public int pay_type;

    @RequestColumn("combo_id")
    public int combo_id;//【套餐ID】
    @Override
    public String getUrl()
    {
        return packageUrl("offlinelessons/buyofflinecombo");
    }



    public Request_BuyOfflineLessonPackage(int pay_type, int combo_id) {
        this.pay_type = pay_type;
        this.combo_id = combo_id;
    }

    @Override
    public int getRequestTypeId() {
        return 20105;
    }




}
