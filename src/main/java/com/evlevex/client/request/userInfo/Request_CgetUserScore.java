/*
 * Builds a paged request to customer/getUserScore for the current user's score records. The page
 * comes from the caller and the uid is read from UserComm. Its type id is the CgetUserScore
 * constant.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_CgetUserScore extends Request_Base {

	public static final int PageSize = 10;
	@Override
	public String getUrl() {
		return packageUrl("customer/getUserScore");
	}

	@RequestColumn("page")
	public int page;
	/**
	 * list_rows starts at the literal 10, and the constructor never changes it, so it does not
	 * follow PageSize.
	 */
	@RequestColumn("list_rows")
	public int list_rows =10;
	@RequestColumn("uid")
	public String uid;

	public Request_CgetUserScore(int page) {
		super();
		this.page = page;
		this.uid=UserComm.getUid();
	}

	@Override
	public int getRequestTypeId() {
		return RequestInfo.mRequestType.CgetUserScore;
	}
}
