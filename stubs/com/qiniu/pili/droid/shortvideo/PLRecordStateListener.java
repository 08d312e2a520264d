// Stand-in for the Qiniu short-video recording SDK (not served; camera, microphone and encoder are not rebuilt): what the recorder reports.
package com.qiniu.pili.droid.shortvideo;

public interface PLRecordStateListener {
    void onReady();

    void onError(int code);

    void onDurationTooShort();

    void onRecordStarted();

    /** sectionDurationMs: the section being recorded; totalDurationMs: all sections with it. */
    void onSectionRecording(long sectionDurationMs, long totalDurationMs, int sectionCount);

    void onRecordStopped();

    void onSectionIncreased(long incDurationMs, long totalDurationMs, int sectionCount);

    void onSectionDecreased(long decDurationMs, long totalDurationMs, int sectionCount);

    void onRecordCompleted();
}
