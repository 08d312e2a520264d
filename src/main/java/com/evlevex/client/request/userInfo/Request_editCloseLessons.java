/*
 * Builds a request to Certificate/editCloseLessons that submits user_content for one record id
 * with the current uid. Its type id is the editCloseLessons constant.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 编辑提交结课申请
 */
public class Request_editCloseLessons extends Request_Base {

	@Override
	public String getUrl() {
		return packageUrl("Certificate/editCloseLessons");
	}
	@RequestColumn("uid")
	public String uid;

	@RequestColumn("id")
	public String id;

	@RequestColumn("user_content")
	public String user_content;

	/**
	 * The parameter order is id and then content. Both are stored as given, and the uid is read
	 * last, at construction.
	 */
	public Request_editCloseLessons(String id,String user_content) {
		super();
		this.id = id;
		this.user_content=user_content;
		this.uid = UserComm.getUid();
	}

	@Override
	public int getRequestTypeId() {
		return RequestInfo.mRequestType.editCloseLessons;
	}
}
