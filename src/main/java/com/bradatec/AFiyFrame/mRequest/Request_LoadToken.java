/*
 * Request whose URL is BaseUrl joined directly to Qiniu/upLoadToken rather than built through
 * packageUrl, and which reports the LoadToken type id.
 */
package com.bradatec.AFiyFrame.mRequest;

import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 获取上传凭证
 */
public class Request_LoadToken extends Request_Base {
    @Override
    public String getUrl() {
        return NetCommInfo.UrlInfo.BaseUrl+"Qiniu/upLoadToken";
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.LoadToken;
    }
}
