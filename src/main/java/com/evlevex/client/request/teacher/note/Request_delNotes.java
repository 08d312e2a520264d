/*
 * Builds a request to Tag/lessonsNoteDel for one note. It carries only the note id and the current
 * uid, and its type id is the lessonsNoteDel constant.
 */
package com.evlevex.client.request.teacher.note;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_delNotes extends Request_Base {

	@Override
	public String getUrl() {
		return packageUrl("Tag/lessonsNoteDel");
	}

	@RequestColumn("id")
	public String id;

	@RequestColumn("uid")
	public String uid;

	/**
	 * No check is made on id, so a null id is stored as null. The uid is captured at this moment.
	 */
	public Request_delNotes(String id) {
		super();
		this.id = id;
		this.uid = UserComm.getUid();
	}

	@Override
	public int getRequestTypeId() {
		return RequestInfo.mRequestType.lessonsNoteDel;
	}
}
