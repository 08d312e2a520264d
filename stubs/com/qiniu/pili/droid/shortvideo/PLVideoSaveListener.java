// Stand-in for the Qiniu short-video recording SDK (not served; camera, microphone and encoder are not rebuilt): result of joining the sections into a file.
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoSaveListener {
    void onSaveVideoSuccess(String filePath);

    void onSaveVideoFailed(int errorCode);

    void onSaveVideoCanceled();

    void onProgressUpdate(float percentage);
}
