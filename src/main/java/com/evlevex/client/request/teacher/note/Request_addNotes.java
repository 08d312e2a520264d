/*
 * Builds a request to Tag/uploadNote that adds or edits a lesson note. It has two constructors,
 * and each fills a different subset of the tagged fields. Both read the uid from UserComm.
 * getRequestTypeId returns the addNotes constant from RequestInfo.mRequestType.
 */
package com.evlevex.client.request.teacher.note;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//添加笔记&修改
public class Request_addNotes extends Request_Base {

	@Override
	public String getUrl() {
		return packageUrl("Tag/uploadNote");
	}

	@RequestColumn("lessons_id")
	public String lessons_id;

	@RequestColumn("content")
	public String content;

	@RequestColumn("chapter_id")
	public String chapter_id;

	/**
	 * start and end are kept as strings and passed through as given, with no parsing or range
	 * check here.
	 */
	@RequestColumn("start")
	public String start;
	@RequestColumn("end")
	public String end;
	@RequestColumn("type")
	public int type;//1：笔记方式 2：画笔方式
    @RequestColumn("id")
	public String id;
	@RequestColumn("uid")
	public String uid;
    @RequestColumn("cut_type")
	public int cut_type;
    @RequestColumn("period")
	public String period;

	/**
	 * This full form sets every tagged field: note content, position (start, end), type, cut_type
	 * and period. id and period are stored unchanged.
	 */
	public Request_addNotes(String lessons_id, String content,
			String chapter_id, String start, String end, int type, String id,int cut_type,String period) {
		super();
		this.lessons_id = lessons_id;
		this.content = content;
		this.chapter_id = chapter_id;
		this.start = start;
		this.end = end;
		this.type = type;
		this.id=id;
		this.cut_type=cut_type;
		this.period=period;
		this.uid = UserComm.getUid();
	}
	/**
	 * In this short form the parameters come in the order chapter_id, id, content, which differs
	 * from the field order. start, end and period stay null, and type and cut_type stay 0, the
	 * Java defaults.
	 */
	public Request_addNotes(String lessons_id,
			String chapter_id, String id,String content) {
		super();
		this.lessons_id = lessons_id;
		this.content = content;
		this.chapter_id = chapter_id;
		this.id=id;
		this.uid = UserComm.getUid();
	}

	@Override
	public int getRequestTypeId() {
		return RequestInfo.mRequestType.addNotes;
	}
}
