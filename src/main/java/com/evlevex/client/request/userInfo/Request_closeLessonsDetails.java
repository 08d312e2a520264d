/*
 * Builds a request to Certificate/closeLessonsDetails for one record id and the current uid. Its
 * type id is the closeLessonsDetails constant.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 结课详情
 */
public class Request_closeLessonsDetails extends Request_Base {

	@Override
	public String getUrl() {
		return packageUrl("Certificate/closeLessonsDetails");
	}
	@RequestColumn("uid")
	public String uid;

	@RequestColumn("id")
	public String id;


	/**
	 * id is stored as given, and the uid is captured at construction without an online check.
	 */
	public Request_closeLessonsDetails(String id) {
		super();
		this.id = id;
		this.uid = UserComm.getUid();
	}

	@Override
	public int getRequestTypeId() {
		return RequestInfo.mRequestType.closeLessonsDetails;
	}
}
