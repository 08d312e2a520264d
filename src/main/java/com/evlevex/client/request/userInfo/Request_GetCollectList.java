/*
 * Builds a paged request to customer/newLessonsShouList for the current user's collected list.
 * Page size is fixed at PageSize, and the uid is read from UserComm. Its type id is the
 * GetCollectList constant.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//获取收藏列表
public class Request_GetCollectList extends Request_Base {

	public static final int PageSize = 10;

	@Override
	public String getUrl() {
		return packageUrl("customer/newLessonsShouList");
	}

	public Request_GetCollectList(int page) {
		super();
		this.page = page;
		this.uid = UserComm.getUid();
	}

	@RequestColumn("page")
	public int page;

	@RequestColumn("list_rows")
	public int list_rows = PageSize;

	@RequestColumn("uid")
	public String uid;

	/**
	 * No constructor sets type, so it stays at the int default 0 unless a caller assigns the
	 * public field afterwards.
	 */
	@RequestColumn("type")
	public int type;
	@Override
	public int getRequestTypeId() {
		return RequestInfo.mRequestType.GetCollectList;
	}
}
