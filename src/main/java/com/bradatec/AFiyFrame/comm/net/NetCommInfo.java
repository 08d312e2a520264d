/*
 * Static network settings and URL builders that join relative paths onto RootUrl or BaseUrl. Path
 * fields without initializers start out null.
 */
package com.bradatec.AFiyFrame.comm.net;

import android.text.TextUtils;

public class NetCommInfo {

    public static class UrlInfo {
        public static String RootUrl = "";
        /**
         * Built once when the class initializes, so reassigning RootUrl later leaves BaseUrl
         * unchanged.
         */
        public static String BaseUrl = RootUrl + "/";

        public static final String GetUserInfo = "user/CgetUserInfo";
        public static final String LoadToken = "Qiniu/upLoadToken";
        public static final String uploadFile = "Resource/uploadFile";
    }

    public static String AppName = "LsYj2019";

    public static String CachePath;
    public static String CacheApkPath = "";

    public static String CompressPath;
    public static String EvleVex_LittleVideo;
    public static String EvleVex_LessionVideoCache;
    public static String EvleVex_File;

    public static String DCIM_PHOTOPathItem = "EvleVex";

    /**
     * Prefixes RootUrl unless the url starts with "http", a test that also matches "https". A null
     * url throws NullPointerException.
     */
    public static String SrotUrlToImageUrl(String url) {
        if (!url.startsWith("http")) {
            url = UrlInfo.RootUrl + url;
        }
        return url;
    }


    /**
     * Returns an empty string for a null or empty id. Otherwise an id of "7" yields BaseUrl +
     * "file/download.action?id=7".
     */
    public static String ReadNetImg(String imgId) {
        String imageurl = "";
        if (!TextUtils.isEmpty(imgId)) {
            imageurl = UrlInfo.BaseUrl + "file/download.action?id=" + imgId;
        }
        return imageurl;
    }


    public static String getHXHeadUrl(String HxUserName) {
        return UrlInfo.BaseUrl + "User/getHuanxinUserHead/hx_username/" + HxUserName;
    }

    public static String DCIM_PHOTOPath;



}
