/*
 * Contract for receiving upload progress, the finished object URL, or failure.
 */
package com.evlevex.client.util.file_util;

public interface OnUploadListener {

    void onUploadFileProgress(long currentSize, long totalSize, String oosPath, boolean isSuccess);

    void onUploadFileFail();
}
