/*
 * Builds a request to customer/customerGiveShare with a give_mobile, an order_sn and the current
 * uid. Its type id is the literal 20072.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//分享给朋友码
public class Request_customerGiveShare extends Request_Base {

	@Override
	public String getUrl() {
		return packageUrl("customer/customerGiveShare");
	}

	/**
	 * The initializer reads the uid at instance creation, before the constructor body stores
	 * give_mobile and order_sn.
	 */
	@RequestColumn("uid")
	public String uid = UserComm.getUid();
	@RequestColumn("give_mobile")
	public String give_mobile;
	@RequestColumn("order_sn")
	public String order_sn;
	
	public Request_customerGiveShare(String give_mobile, String order_sn) {
		super();
		this.give_mobile = give_mobile;
		this.order_sn = order_sn;
	}

	@Override
	public int getRequestTypeId() {
		return 20072;
	}
}
