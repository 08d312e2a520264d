/*
 * Builds a paged request to Certificate/closeLessonsList. Its type id is the closeLessonsList
 * constant.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//结课列表
public class Request_closeLessonsList extends Request_Base {

	@Override
	public String getUrl() {
		return packageUrl("Certificate/closeLessonsList");
	}

	/**
	 * This initializer reads the uid each time an instance is created, before the constructor body
	 * stores page.
	 */
	@RequestColumn("uid")
	public String uid = UserComm.getUid();
	@RequestColumn("page")
	public int page;
	/**
	 * The literal 10 is fixed, and the constructor does not change it.
	 */
	@RequestColumn("list_rows")
	public int list_rows = 10;

	public Request_closeLessonsList(int page) {
		super();
		this.page = page;
	}

	@Override
	public int getRequestTypeId() {
		return RequestInfo.mRequestType.closeLessonsList;
	}
}
