/*
 * Builds a request to customer/fakercardpay that pairs a pay type, a card id and a send word with
 * the user id. Its type id is the literal 20076.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//分享代金宝+支付
public class Request_FakerCardPay extends Request_Base {

	@Override
	public String getUrl() {
		return packageUrl("customer/fakercardpay");
	}

	public Request_FakerCardPay(String pay_type, int card_id, String send_word) {
		super();
		this.pay_type = pay_type;
		this.card_id = card_id;
		this.send_word = send_word;
	}

	/**
	 * This initializer runs when the instance is created, after super() and before the constructor
	 * body. It reads UserComm.userInfo.getId(), not getUid as most sibling requests do, so
	 * userInfo must already be set.
	 */
	@RequestColumn("uid")
	public String uid = UserComm.userInfo.getId();

	@RequestColumn("pay_type")
	public String pay_type;

	@RequestColumn("card_id")
	public int card_id;

	@RequestColumn("send_word")
	public String send_word;

	@Override
	public int getRequestTypeId() {
		return 20076;
	}

}
