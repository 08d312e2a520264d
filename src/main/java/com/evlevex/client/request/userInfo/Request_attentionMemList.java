/*
 * Builds a paged request to Tag/myAttentionMem for a following list. It holds the caller's page, a
 * list_rows of PageSize, and two user-id fields. Its type id is the attentionMemList constant.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//关注列表
public class Request_attentionMemList extends Request_Base {

	public static final int PageSize = 10;

	@Override
	public String getUrl() {
		return packageUrl("Tag/myAttentionMem");
	}

	@RequestColumn("page")
	public int page;
	@RequestColumn("uid")
	public String uid;
	@RequestColumn("list_rows")
	public int list_rows = PageSize;
	@RequestColumn("login_uid")
	public String login_uid;

	/**
	 * When online, uid and login_uid both get the same value from UserComm.getUid(). When offline,
	 * both stay null and only page and list_rows hold values.
	 */
	public Request_attentionMemList(int page) {
		super();
		this.page = page;
		if (UserComm.IsOnLine())
			this.uid = UserComm.getUid();
		if (UserComm.IsOnLine())
			this.login_uid = UserComm.getUid();
	}

	@Override
	public int getRequestTypeId() {
		return RequestInfo.mRequestType.attentionMemList;
	}
}
