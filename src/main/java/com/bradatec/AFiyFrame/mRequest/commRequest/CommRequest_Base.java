/*
 * Abstract request base declaring token, app id and request-time fields, each tagged with a
 * RequestColumn name. The time field maps to reuest_time.
 */
package com.bradatec.AFiyFrame.mRequest.commRequest;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

public abstract class CommRequest_Base extends IRequest {

    @RequestColumn("access_token")
    public String access_token;

    @RequestColumn("appid")
    public String appId;

    @RequestColumn("reuest_time")
    public String request_time;

}
