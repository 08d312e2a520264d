/*
 * Holds the version-check endpoint path and the full URL built by prefixing the shared base URL.
 */
package com.bradatec.AFiyFrame.utils.other.appUpdata;

import com.bradatec.AFiyFrame.comm.net.NetCommInfo;

public class AppUpInfo {

    /**
     * APP更新检查
     */
    public static final String ShrotUpAppUrl = "Program/versionCheck";
    public static final String UpAppUrl = NetCommInfo.UrlInfo.BaseUrl +ShrotUpAppUrl;

}
