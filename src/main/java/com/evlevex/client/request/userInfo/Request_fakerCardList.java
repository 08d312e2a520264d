/*
 * Builds a paged request to customer/fakerCardList filtered by is_get. It holds a list_rows of
 * PageSize and an optional uid. Its type id is the literal 20080.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//代金宝获取列表
public class Request_fakerCardList extends Request_Base {

	public static final int PageSize = 10;
	@Override
	public String getUrl() {
		return packageUrl("customer/fakerCardList");
	}

	/**
	 * is_get is stored without checking that it is 1 or 2. The uid is set only when IsOnLine() is
	 * true, so offline requests carry null.
	 */
	public Request_fakerCardList(int page,int is_get) {
		super();
		this.page = page;
		this.is_get=is_get;
		if(UserComm.IsOnLine())this.uid=UserComm.getUid();
	}

	@RequestColumn("uid")
	public String uid;
	@RequestColumn("page")
	public int page;
	//1，获他的，2，送他的
	@RequestColumn("is_get")
	public int is_get;
	@RequestColumn("list_rows")
	public int list_rows=PageSize;


	@Override
	public int getRequestTypeId() {
		return 20080;
	}
}
