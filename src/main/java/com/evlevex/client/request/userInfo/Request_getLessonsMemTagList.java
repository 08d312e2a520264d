/*
 * Builds a request to Tag/getLessonsMemTagList with no tagged fields and no constructor logic, so
 * every instance is identical. Its type id is the getLessonsMemTagList constant.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 个人中心获取列表
 */
public class Request_getLessonsMemTagList extends Request_Base {
	@Override
	public String getUrl() {
		return packageUrl("Tag/getLessonsMemTagList");
	}

	@Override
	public int getRequestTypeId() {
		return RequestInfo.mRequestType.getLessonsMemTagList;
	}
}
