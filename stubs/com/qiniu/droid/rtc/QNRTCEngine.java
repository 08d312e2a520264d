// Stand-in for the Qiniu real-time video SDK's engine (not served). The media engine, the camera and the Qiniu room
// server are not rebuilt: no picture or sound is captured, sent or received and nothing reaches a live address. The
// stand-in keeps the room's states and rules so the live screens run: joining a room goes CONNECTING -> CONNECTED,
// publishing gives the tracks ids and reports onLocalPublished, merge and forward jobs report their creation, leaving
// goes back to IDLE and reports onRoomLeft, and wrong calls answer through onError with the codes the app handles.
// No other user ever joins the room. Every report comes later on the main thread, as the SDK's do.
package com.qiniu.droid.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qiniu.droid.rtc.model.QNForwardJob;
import com.qiniu.droid.rtc.model.QNMergeJob;
import com.qiniu.droid.rtc.model.QNMergeTrackOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QNRTCEngine {
    /** Error codes reported through onError. */
    private static final int ERROR_TOKEN_INVALID = 10001;
    private static final int ERROR_INVALID_PARAMETER = 10053;
    private static final int ERROR_NOT_IN_ROOM = 20500;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final QNRTCEngineEventListener listener;
    private final String userId;
    private QNRoomState state = QNRoomState.IDLE;
    private boolean frontCamera;
    private boolean capturing;
    private boolean remoteAudioMuted;
    private boolean destroyed;
    private int lastTrackNumber;
    private QNBeautySetting beautySetting;
    private QNCaptureVideoCallback captureCallback;
    private final Map<QNTrackInfo, QNLocalAudioPacketCallback> localAudioCallbacks = new HashMap<>();
    private final Map<QNTrackInfo, QNRemoteAudioPacketCallback> remoteAudioCallbacks = new HashMap<>();
    private final List<QNTrackInfo> publishedTracks = new ArrayList<>();
    private final Map<String, QNMergeJob> mergeJobs = new HashMap<>();
    private final Map<String, QNForwardJob> forwardJobs = new HashMap<>();

    private QNRTCEngine(QNRTCSetting setting, QNRTCEngineEventListener listener) {
        this.listener = listener;
        this.frontCamera = setting == null || setting.getCameraID() == QNRTCSetting.CAMERA_FACING_ID.FRONT;
        this.userId = "local-" + Integer.toHexString(System.identityHashCode(this));
    }

    public static QNRTCEngine createEngine(Context context, QNRTCSetting setting, QNRTCEngineEventListener listener) {
        return new QNRTCEngine(setting, listener);
    }

    public QNTrackInfo.Builder createTrackInfoBuilder() {
        return new QNTrackInfo.Builder();
    }

    public QNRoomState getRoomState() {
        return state;
    }

    public void setCaptureVideoCallBack(QNCaptureVideoCallback callback) {
        captureCallback = callback;
    }

    /**
     * Kept but never called, since no audio is encoded or sent here; the SDK calls it for each
     * local packet.
     */
    public void setLocalAudioPacketCallback(QNTrackInfo track, QNLocalAudioPacketCallback callback) {
        localAudioCallbacks.put(track, callback);
    }

    /**
     * Likewise never called, because nothing is received, unlike the SDK.
     */
    public void setRemoteAudioPacketCallback(QNTrackInfo track, QNRemoteAudioPacketCallback callback) {
        remoteAudioCallbacks.put(track, callback);
    }

    /**
     * Only stored: no frame is captured, so these levels change no picture, unlike the SDK, which
     * applies them to the camera video.
     */
    public void setBeauty(QNBeautySetting setting) {
        beautySetting = setting;
    }

    /**
     * Only a flag: nothing plays either way, whereas the SDK silences the remote tracks.
     */
    public void muteRemoteAudio(boolean mute) {
        remoteAudioMuted = mute;
    }

    /** The tracks carry their muted flag; with no other member in the room nobody is told. */
    public void muteTracks(List<QNTrackInfo> tracks) {
    }

    public void startCapture() {
        if (destroyed || capturing) {
            return;
        }
        capturing = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (captureCallback != null) {
                    captureCallback.onCaptureStarted();
                }
            }
        });
    }

    public void stopCapture() {
        if (!capturing) {
            return;
        }
        capturing = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (captureCallback != null) {
                    captureCallback.onCaptureStopped();
                }
            }
        });
    }

    /**
     * Only flips a flag; no physical camera is switched, as the SDK would do.
     */
    public void switchCamera(final QNCameraSwitchResultCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!capturing) {
                    callback.onCameraSwitchError("the camera is not capturing");
                    return;
                }
                frontCamera = !frontCamera;
                callback.onCameraSwitchDone(frontCamera);
            }
        });
    }

    /** A join while joining or in a room is ignored. */
    public void joinRoom(final String roomToken) {
        if (destroyed || state != QNRoomState.IDLE) {
            return;
        }
        if (TextUtils.isEmpty(roomToken)) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_TOKEN_INVALID, "the room token is empty");
                }
            });
            return;
        }
        setState(QNRoomState.CONNECTING);
        setState(QNRoomState.CONNECTED);
    }

    /** Leaving unpublishes the local tracks and ends the room's jobs. */
    public void leaveRoom() {
        if (destroyed || state == QNRoomState.IDLE) {
            return;
        }
        publishedTracks.clear();
        mergeJobs.clear();
        forwardJobs.clear();
        setState(QNRoomState.IDLE);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRoomLeft();
            }
        });
    }

    public void publishTracks(final List<QNTrackInfo> tracks) {
        if (!inRoom()) {
            error(ERROR_NOT_IN_ROOM, "join a room before publishing");
            return;
        }
        final List<QNTrackInfo> published = new ArrayList<>();
        for (QNTrackInfo track : tracks) {
            if (!publishedTracks.contains(track)) {
                track.published(userId + "-" + (++lastTrackNumber), userId);
                publishedTracks.add(track);
            }
            published.add(track);
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onLocalPublished(published);
            }
        });
    }

    public void createForwardJob(QNForwardJob job) {
        String problem = !inRoom() ? "not in a room"
                : TextUtils.isEmpty(job.getForwardJobId()) ? "forward job without id"
                : TextUtils.isEmpty(job.getPublishUrl()) ? "forward job without publish url"
                : !isPublished(job.getAudioTrack()) && !isPublished(job.getVideoTrack()) ? "no published track to forward"
                : null;
        if (problem != null) {
            error(ERROR_INVALID_PARAMETER, problem);
            return;
        }
        final String id = job.getForwardJobId();
        forwardJobs.put(id, job);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onCreateForwardJobSuccess(id);
            }
        });
    }

    public void stopForwardJob(String forwardJobId) {
        forwardJobs.remove(forwardJobId);
    }

    public void createMergeJob(QNMergeJob job) {
        String problem = !inRoom() ? "not in a room"
                : TextUtils.isEmpty(job.getMergeJobId()) ? "merge job without id"
                : TextUtils.isEmpty(job.getPublishUrl()) ? "merge job without publish url"
                : job.getWidth() <= 0 || job.getHeight() <= 0 ? "merge job without size"
                : null;
        if (problem != null) {
            error(ERROR_INVALID_PARAMETER, problem);
            return;
        }
        final String id = job.getMergeJobId();
        job.getLayouts().clear();
        mergeJobs.put(id, job);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onCreateMergeJobSuccess(id);
            }
        });
    }

    /** Replaces the layout of a running merge job; each option must name a track published in the room. */
    public void setMergeStreamLayouts(List<QNMergeTrackOption> options, String mergeJobId) {
        QNMergeJob job = mergeJobId == null ? null : mergeJobs.get(mergeJobId);
        if (job == null) {
            error(ERROR_INVALID_PARAMETER, "no running merge job " + mergeJobId);
            return;
        }
        for (QNMergeTrackOption option : options) {
            if (findPublished(option.getTrackId()) == null) {
                error(ERROR_INVALID_PARAMETER, "track " + option.getTrackId() + " is not published in the room");
                return;
            }
        }
        job.getLayouts().clear();
        job.getLayouts().addAll(options);
    }

    public void stopMergeStream(String mergeJobId) {
        if (mergeJobId != null) {
            mergeJobs.remove(mergeJobId);
        }
    }

    /** Only this client is in the room, so there is no other user to remove. */
    public void kickOutUser(String remoteUserId) {
        error(ERROR_INVALID_PARAMETER, "user " + remoteUserId + " is not in the room");
    }

    /** Releases the engine: it leaves the room without reports, and nothing queued is reported any more. */
    public void destroy() {
        destroyed = true;
        capturing = false;
        state = QNRoomState.IDLE;
        publishedTracks.clear();
        mergeJobs.clear();
        forwardJobs.clear();
        MAIN.removeCallbacksAndMessages(this);
    }

    private boolean inRoom() {
        return state == QNRoomState.CONNECTED || state == QNRoomState.RECONNECTED;
    }

    private boolean isPublished(QNTrackInfo track) {
        return track != null && publishedTracks.contains(track);
    }

    private QNTrackInfo findPublished(String trackId) {
        for (QNTrackInfo track : publishedTracks) {
            if (track.getTrackId().equals(trackId)) {
                return track;
            }
        }
        return null;
    }

    private void setState(final QNRoomState newState) {
        state = newState;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRoomStateChanged(newState);
            }
        });
    }

    private void error(final int code, final String description) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onError(code, description);
            }
        });
    }

    private void post(Runnable report) {
        if (!destroyed) {
            MAIN.postAtTime(report, this, SystemClock.uptimeMillis());
        }
    }
}
