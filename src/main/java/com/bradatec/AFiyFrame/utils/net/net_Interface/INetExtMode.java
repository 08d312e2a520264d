/*
 * Extension hook called before a request is sent and when its response arrives, with a success
 * flag.
 */
package com.bradatec.AFiyFrame.utils.net.net_Interface;

import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

public interface INetExtMode {

    // 发出请求预操作

    boolean onSendReqeust(IRequest r,INetEvent cb);

    boolean onNetResp(IRequest r, INetEvent cb, BaseHttpResponse resp,boolean isSucess);


}
