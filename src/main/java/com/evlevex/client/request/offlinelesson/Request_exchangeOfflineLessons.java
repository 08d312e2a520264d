/*
 * Sends a lesson id and a card id with the current uid to offlinelessons/exchangeOfflineLessons,
 * returning a literal type id.
 */
package com.evlevex.client.request.offlinelesson;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_exchangeOfflineLessons extends Request_Base {


    @RequestColumn("lessons_id")
    public int lessons_id;
    @RequestColumn("catagory_order_card_id")
    public int catagory_order_card_id;
	
   @RequestColumn("uid")
    public String uid;
	
    @Override
    public String getUrl()
    {
        return packageUrl("offlinelessons/exchangeOfflineLessons");
    }



    /**
     * Both ids are stored as given and the uid is read from UserComm once, after the two ids are
     * set.
     */
    public Request_exchangeOfflineLessons(int lessons_id,int catagory_order_card_id) {
        this.lessons_id = lessons_id;
		this.catagory_order_card_id = catagory_order_card_id;
        uid = UserComm.getUid();
    }

    @Override
    public int getRequestTypeId() {
        // A literal id, not a RequestInfo constant.
        return 20115;
    }




}
