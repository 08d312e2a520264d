/*
 * Builds a paged request to customer/myCustomer for the current user's customer list. Its type id
 * is the getCustomer constant.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//获取客户
public class Request_getCustomer extends Request_Base {

	public static final int PageSize = 10;
	@Override
	public String getUrl() {
		return packageUrl("customer/myCustomer");
	}

	@RequestColumn("page")
	public int page;
	@RequestColumn("list_rows")
	public int list_rows =PageSize;
	@RequestColumn("uid")
	public String uid;
	
	/**
	 * For example, page 3 is paired with list_rows 10. The uid is filled only when IsOnLine() is
	 * true, and otherwise stays null.
	 */
	public Request_getCustomer(int page) {
		super();
		this.page = page;
		if(UserComm.IsOnLine())this.uid=UserComm.getUid();
	}

	@Override
	public int getRequestTypeId() {
		return RequestInfo.mRequestType.getCustomer;
	}

}
