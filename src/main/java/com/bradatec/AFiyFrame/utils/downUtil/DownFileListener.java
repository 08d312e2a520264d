/*
 * Receives a download's lifecycle events, each carrying the downloader that raised it and the task
 * id; onPause has an empty default body, so implementers may leave it out.
 */
package com.bradatec.AFiyFrame.utils.downUtil;

public interface DownFileListener {
    void onPend(IDownLoader iDownLoader, Object taskId);

    void onProgress(IDownLoader iDownLoader, int soFarBytes, int totalBytes,int speed, Object taskId);

    void onError(IDownLoader iDownLoader, Throwable e, Object taskId);

    void onStarted(IDownLoader iDownLoader, boolean resumed, int soFarBytes, int totalBytes, Object taskId);

    default void onPause(IDownLoader iDownLoader, int soFarBytes, int totalBytes, Object taskId) {
    }

    void onCompleted(IDownLoader iDownLoader, String path,Object taskId);

    void blockComplete(IDownLoader iDownLoader, Object taskId);
}
