/*
 * Builds a request to lessons/cardlist with no tagged fields. Its type id is the literal 20074,
 * not a RequestInfo constant.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//代金宝列表
public class Request_CardList extends Request_Base {

	@Override
	public String getUrl() {
		return packageUrl("lessons/cardlist");
	}

	@Override
	public int getRequestTypeId() {
		return 20074;
	}

}
