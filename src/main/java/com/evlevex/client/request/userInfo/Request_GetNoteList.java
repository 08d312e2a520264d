/*
 * Builds a paged request to Lessons/noteList for the current user's notes. It has the same page,
 * list_rows and uid layout as the other list requests, and its type id is the GetNoteList
 * constant.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//获取笔记列表
public class Request_GetNoteList extends Request_Base {

	public static final int PageSize = 10;

	@Override
	public String getUrl() {
		return packageUrl("Lessons/noteList");
	}

	/**
	 * The uid is read without an online check, so the result depends on what UserComm.getUid
	 * returns when nobody is logged in.
	 */
	public Request_GetNoteList(int page) {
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

	@Override
	public int getRequestTypeId() {
		return RequestInfo.mRequestType.GetNoteList;
	}

}
