/*
 * Base for requests to one service. Each instance stamps request_time when it is constructed, and
 * packageUrl joins the shared base URL with a subclass path. Before the inherited parameter
 * collection runs, the refreshToken hook is called.
 */
package com.bradatec.AFiyFrame.mResponse.youlian;

import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.app.TimeUtil;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

/**
 * 友联的请求基类
 * <p>
 * 自动添加的参数：<p>
 * request_time = 时间戳<p>
 */
abstract public class Request_BaseYL extends IRequest {
    /**
     * 请求时间戳
     */
    @RequestColumn("request_time")
    public String request_time;


    public Request_BaseYL() {
        // 请求时间
        request_time = TimeUtil.getTimeStamp();
    }

    /**
     * 封装成正式的请求url 规则： baseurl+子类url(path)
     */
    public String packageUrl(String path) {
        return NetCommInfo.UrlInfo.BaseUrl + path;
    }

    @Override
    public void AutoAnntationParmeter() {
        // The hook runs first on every call, so anything it sets on this object is in place before
        // the inherited step.
        refreshToken();
        super.AutoAnntationParmeter();
    }


    /**
     * 刷新令牌，默认空实现
     */
    protected void refreshToken() {

    }
}
