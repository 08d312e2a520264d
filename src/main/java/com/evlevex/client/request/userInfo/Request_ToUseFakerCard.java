/*
 * Builds a request to score_card/useCard that claims one card by order_id for the current uid. Its
 * type id is the literal 20114.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 代金宝领取
 */
public class Request_ToUseFakerCard extends Request_Base {

	@Override
	public String getUrl() {
		return packageUrl("score_card/useCard");
	}
	@RequestColumn("uid")
	public String uid;

	@RequestColumn("order_id")
	public String order_id;

	/**
	 * Both values are fixed at construction, and order_id is stored as given.
	 */
	public Request_ToUseFakerCard(String order_id) {
		super();
		this.order_id = order_id;
		this.uid=UserComm.getUid();
	}

	@Override
	public int getRequestTypeId() {
		return 20114;
	}

}
