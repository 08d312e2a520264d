/*
 * Builds a request to Tag/lessonsNoteZan that likes one lesson note. It is identified by
 * lessons_note_id and paired with the current uid, and its type id is the lessonsNoteZan constant.
 */
package com.evlevex.client.request.teacher.note;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 课堂笔记点赞
 */
public class Request_lessonsNoteZan extends Request_Base {
	@Override
	public String getUrl() {
		return packageUrl("Tag/lessonsNoteZan");
	}
		
	@RequestColumn("uid")
	public String uid;
	
	@RequestColumn("lessons_note_id")
	public String lessons_note_id;

	/**
	 * The uid comes from UserComm at construction, so a request built before logout keeps the old
	 * id.
	 */
	public Request_lessonsNoteZan( String lessons_note_id) {
		super();
		this.lessons_note_id = lessons_note_id;
		this.uid = UserComm.getUid();
	}

	@Override
	public int getRequestTypeId() {
		return RequestInfo.mRequestType.lessonsNoteZan;
	}

}
