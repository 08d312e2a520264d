/*
 * Builds a request to customer/addFeedBack with feedback text and the current uid. Its type id is
 * the feedback constant.
 */
package com.evlevex.client.request.userInfo;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_addFeedBack extends Request_Base {

	@Override
	public String getUrl() {
		return packageUrl("customer/addFeedBack");
	}

	@RequestColumn("uid")
	public String uid;

	@RequestColumn("type")
	public int type;//反馈类型  
	@RequestColumn("fb_content")
	public String fb_content;//反馈内容
	@RequestColumn("pic_ids")
	public String pic_ids;//选填反馈图片的id
	@RequestColumn("email")
	public String email;//邮箱
	@RequestColumn("mobile")
	public String mobile;//手机号码

	
	/**
	 * Only fb_content and uid are set here. type stays 0, and pic_ids, email and mobile stay null,
	 * unless the caller assigns these public fields after construction.
	 */
	public Request_addFeedBack(String fb_content) {
		super();
		this.fb_content = fb_content;
		this.uid = UserComm.getUid();
	}

	@Override
	public int getRequestTypeId() {
		return RequestInfo.mRequestType.feedback;
	}

}
