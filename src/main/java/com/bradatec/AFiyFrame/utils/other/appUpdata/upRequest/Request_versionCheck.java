/*
 * Version-check request: it sends type "2" with the base parameters to the AppUpInfo URL and
 * reports the fixed type id.
 */
package com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.AppUpInfo;

public class Request_versionCheck extends Request_Base {
    public final static int UpAppTypeId=107821;

    @RequestColumn("type")
    public String type="2";




    @Override
    public String getUrl() {
        return AppUpInfo.UpAppUrl;
    }
    @Override
    public int getRequestTypeId() {
        return UpAppTypeId;
    }

}
