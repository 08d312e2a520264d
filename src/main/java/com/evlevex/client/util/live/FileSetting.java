package com.evlevex.client.util.live;

import com.bradatec.AFiyFrame.comm.net.NetCommInfo;

/**
 * Where UploadClient puts uploaded videos (object storage): on the app's own server, whose address
 * MyApplication sets from its setting before this class is first read.
 */
public class FileSetting {

    /**
     * Storage endpoint.
     */
    public static String MyData1 = NetCommInfo.UrlInfo.RootUrl;
    /**
     * Where the upload credentials (STS token) are fetched.
     */
    public static String MyData7 = NetCommInfo.UrlInfo.BaseUrl + "Resource/stsToken";
    /**
     * Bucket.
     */
    public static String MyData8 = "evlevex";
    /**
     * Folder (object key prefix) of the uploaded videos.
     */
    public static String MyData9 = "nolive/video/";
}
