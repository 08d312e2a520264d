/*
 * Builds a request to customer/fakercard keyed only by order_sn. It has no uid field, and its type
 * id is the literal 20075.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_FakerCard extends Request_Base {

	@Override
	public String getUrl() {
		return packageUrl("customer/fakercard");
	}

	/**
	 * The field is declared below the constructor, but Java initialises all fields before the
	 * constructor body runs, so the assignment is unaffected by order.
	 */
	public Request_FakerCard(String order_sn) {
		super();
		this.order_sn = order_sn;
	}

	@RequestColumn("order_sn")
	public String order_sn;

	@Override
	public int getRequestTypeId() {
		return 20075;
	}

}
