/*
 * Upload result callback: the source request, a success flag, the parsed result or null, and a
 * message.
 */
package com.bradatec.AFiyFrame.mRequest.okHttp.commOkRequest;

public interface OnUploadFileListener<T> {
    void uploadFile(BaseOkRequest baseOkRequest, boolean isSucess, T t, String message);
}
