/*
 * Builds a paged request for the notes on one lesson chapter. The constructor fills the
 * RequestColumn-tagged fields. getUrl passes the path Tag/lessonsNoteList to packageUrl.
 * getRequestTypeId returns the ClassNoteList constant from RequestInfo.mRequestType.
 */
package com.evlevex.client.request.teacher.note;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//我的笔记
public class Request_ClassNoteList extends Request_Base {

	/**
	 * The constructor copies this into list_rows, so every instance pairs its page number with a
	 * page size of 10.
	 */
	public static final int PageSize = 10;

	@Override
	public String getUrl() {
		return packageUrl("Tag/lessonsNoteList");
	}

	@RequestColumn("lessons_id")
	public String lessons_id;

	@RequestColumn("chapter_id")
	public String chapter_id;

	@RequestColumn("page")
	public int page;

	@RequestColumn("list_rows")
	public int list_rows;

	@RequestColumn("uid")
	public String uid;

	public Request_ClassNoteList(String lessons_id, String chapter_id, int page) {
		super();
		this.lessons_id = lessons_id;
		this.chapter_id = chapter_id;
		this.page = page;
		this.list_rows = PageSize;
		// The uid is read once, at construction, so the object keeps the id of whoever was logged
		// in when it was built.
		this.uid = UserComm.getUid();
	}

	@Override
	public int getRequestTypeId() {
		return RequestInfo.mRequestType.ClassNoteList;
	}

}
