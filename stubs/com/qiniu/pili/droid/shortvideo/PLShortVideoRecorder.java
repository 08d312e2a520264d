// Stand-in for the Qiniu short-video recorder (not served). The camera, microphone and encoders are devices and are
// not rebuilt: nothing is drawn on the preview and no picture or sound is recorded. The stand-in keeps the recorder's
// timing and states so the recording screen runs: it is ready once resumed after prepare, a section records (its
// running length is reported every 100 ms) until endSection or the longest recording length, and the sections can be
// deleted. Joining them into a file fails with 13 (no video in the sections), as there is none to write. Every
// report comes on the main thread.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class PLShortVideoRecorder {
    /** Save error: the sections hold no video. */
    private static final int ERROR_NO_VIDEO = 13;
    private static final long TICK_MS = 100;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Long> sections = new ArrayList<>();
    private PLRecordStateListener listener;
    private PLRecordSetting recordSetting;
    private boolean prepared;
    private boolean ready;
    private boolean recording;
    private long sectionStart;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            long section = SystemClock.uptimeMillis() - sectionStart;
            long total = recordedTotal() + section;
            if (listener != null) {
                listener.onSectionRecording(section, total, sections.size() + 1);
            }
            if (recordSetting != null && total >= recordSetting.getMaxRecordDuration()) {
                endSection();
                report(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRecordCompleted();
                    }
                });
            } else {
                main.postDelayed(this, TICK_MS);
            }
        }
    };

    public void setRecordStateListener(PLRecordStateListener listener) {
        this.listener = listener;
    }

    /** faceBeautySetting: the SDK's own beauty settings; the app passes none. */
    public void prepare(GLSurfaceView preview, PLCameraSetting cameraSetting, PLMicrophoneSetting microphoneSetting,
                        PLVideoEncodeSetting videoEncodeSetting, PLAudioEncodeSetting audioEncodeSetting,
                        Object faceBeautySetting, PLRecordSetting recordSetting) {
        // This stub keeps only recordSetting and ignores the preview and the camera, microphone
        // and encode settings, unlike the SDK's recorder, which records from the camera and
        // microphone with them.
        this.recordSetting = recordSetting;
        prepared = true;
    }

    public void resume() {
        if (!prepared || ready) {
            return;
        }
        ready = true;
        report(new Runnable() {
            @Override
            public void run() {
                listener.onReady();
            }
        });
    }

    public void pause() {
        if (recording) {
            endSection();
        }
        ready = false;
    }

    /** False when not ready, already recording, or the longest length is reached. */
    public boolean beginSection() {
        if (!ready || recording
                || (recordSetting != null && recordedTotal() >= recordSetting.getMaxRecordDuration())) {
            return false;
        }
        recording = true;
        sectionStart = SystemClock.uptimeMillis();
        report(new Runnable() {
            @Override
            public void run() {
                listener.onRecordStarted();
            }
        });
        main.postDelayed(tick, TICK_MS);
        return true;
    }

    public boolean endSection() {
        if (!recording) {
            return false;
        }
        recording = false;
        main.removeCallbacks(tick);
        final long section = SystemClock.uptimeMillis() - sectionStart;
        sections.add(section);
        final long total = recordedTotal();
        final int count = sections.size();
        report(new Runnable() {
            @Override
            public void run() {
                listener.onRecordStopped();
                listener.onSectionIncreased(section, total, count);
            }
        });
        return true;
    }

    public void deleteAllSections() {
        while (!sections.isEmpty()) {
            final long removed = sections.remove(sections.size() - 1);
            final long total = recordedTotal();
            final int count = sections.size();
            report(new Runnable() {
                @Override
                public void run() {
                    listener.onSectionDecreased(removed, total, count);
                }
            });
        }
    }

    public void concatSections(final PLVideoSaveListener saveListener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                saveListener.onSaveVideoFailed(ERROR_NO_VIDEO);
            }
        });
    }

    public void destroy() {
        recording = false;
        ready = false;
        prepared = false;
        sections.clear();
        main.removeCallbacksAndMessages(null);
    }

    private long recordedTotal() {
        long total = 0;
        for (long section : sections) {
            total += section;
        }
        return total;
    }

    private void report(final Runnable report) {
        if (listener != null) {
            main.post(report);
        }
    }
}
