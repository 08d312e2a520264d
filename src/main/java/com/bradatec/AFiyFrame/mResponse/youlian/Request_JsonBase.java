/*
 * Sets the response mode to mJsonObject for every Request_BaseYL subclass extending it.
 */
package com.bradatec.AFiyFrame.mResponse.youlian;

import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

public abstract class Request_JsonBase extends Request_BaseYL {
    @Override
    public IRequest.HttpResponseMode getHttpResponseMode() {
        return IRequest.HttpResponseMode.mJsonObject;
    }
}
