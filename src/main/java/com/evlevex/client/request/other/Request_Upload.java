/*
 * Builds an image upload request whose only tagged value is the File passed in; unlike most
 * requests here, it has no user id.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

import java.io.File;

/**
 *  上传图片
 * */
public class Request_Upload extends Request_Base {

    @Override
    public String getUrl() {
        return packageUrl("Resource/uploadPic");
    }

    /**
     * Holds the reference only; the file is not opened or checked here.
     */
    @RequestColumn("file")
    public File file;


    public Request_Upload(File file) {
        this.file=file;
    }


    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.UpLoadPic;
    }
}
