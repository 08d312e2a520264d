/*
 * Builds a request to Tag/getCutImg that describes a span of a video: start and end times, the
 * video URL and the chapter. Unlike the note requests, it has no uid field. getRequestTypeId
 * returns the getCutImg constant.
 */
package com.evlevex.client.request.teacher.note;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 截取视频
 */
public class Request_getCutImg extends Request_Base {

	@Override
	public String getUrl() {
		return packageUrl("Tag/getCutImg");
	}
	
	@RequestColumn("start_time")
    public String start_time;
	@RequestColumn("end_time")
    public String end_time;
	@RequestColumn("video_url")
	public String video_url;
	@RequestColumn("chapter_id")
	public String chapter_id;
	
	
	
	 
	/**
	 * All four values are stored as given. The times are strings, so any format or ordering
	 * between start_time and end_time is left to the caller.
	 */
	public Request_getCutImg(String start_time, String end_time,
			String video_url, String chapter_id) {
		super();
		this.start_time = start_time;
		this.end_time = end_time;
		this.video_url = video_url;
		this.chapter_id = chapter_id;
	}



	@Override
	public int getRequestTypeId() {
		return RequestInfo.mRequestType.getCutImg;
	}

	

}
