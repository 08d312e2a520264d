package com.evlevex.client.util.qiniu.model;

import com.qiniu.droid.rtc.QNTrackInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 合流数据：the users of the live room in the order they joined, each with the merge options of the
 * tracks they published; the live screen lays the video ones out for the merged picture.
 */
public class RTCRoomUsersMergeOption {

    /**
     * The LinkedHashMap keeps join order, and that order is the order of the merged tracks.
     */
    private final Map<String, List<RTCTrackMergeOption>> roomUsers = new LinkedHashMap<>();

    public void onUserJoined(String userId, String userData) {
        // Joining again keeps the tracks already held.
        if (!roomUsers.containsKey(userId)) {
            roomUsers.put(userId, new ArrayList<RTCTrackMergeOption>());
        }
    }

    public void onUserLeft(String userId) {
        // Leaving drops all the user's options.
        roomUsers.remove(userId);
    }

    /**
     * A track already held is not added twice.
     */
    public void onTracksPublished(String userId, List<QNTrackInfo> trackInfoList) {
        // A user seen first by publishing is added at the end.
        onUserJoined(userId, null);
        List<RTCTrackMergeOption> options = roomUsers.get(userId);
        for (QNTrackInfo trackInfo : trackInfoList) {
            if (find(options, trackInfo) == null) {
                options.add(new RTCTrackMergeOption(trackInfo));
            }
        }
    }

    public void onTracksUnPublished(String userId, List<QNTrackInfo> trackInfoList) {
        List<RTCTrackMergeOption> options = roomUsers.get(userId);
        // Tracks of an unknown user are ignored.
        if (options == null) {
            return;
        }
        for (QNTrackInfo trackInfo : trackInfoList) {
            RTCTrackMergeOption option = find(options, trackInfo);
            if (option != null) {
                options.remove(option);
            }
        }
    }

    /**
     * Every track takes part again and the merge options follow the tracks' current ids (a track
     * published again gets a new one).
     */
    public void refreshMergeData() {
        for (Map.Entry<String, List<RTCTrackMergeOption>> entry : roomUsers.entrySet()) {
            List<RTCTrackMergeOption> fresh = new ArrayList<>();
            for (RTCTrackMergeOption option : entry.getValue()) {
                // The new option reads the track's id now. Its place is reset to the defaults and
                // trackInclude to true.
                fresh.add(new RTCTrackMergeOption(option.getTrackInfo()));
            }
            // setValue during entry iteration is allowed and keeps the order.
            entry.setValue(fresh);
        }
    }

    public List<RTCTrackMergeOption> getRTCVideoMergeOptions() {
        return collect(true);
    }

    public List<RTCTrackMergeOption> getRTCAudioTracks() {
        return collect(false);
    }

    private List<RTCTrackMergeOption> collect(boolean video) {
        List<RTCTrackMergeOption> result = new ArrayList<>();
        for (List<RTCTrackMergeOption> options : roomUsers.values()) {
            for (RTCTrackMergeOption option : options) {
                // A track that is not video counts as audio.
                if (option.getTrackInfo().isVideo() == video) {
                    result.add(option);
                }
            }
        }
        return result;
    }

    /**
     * The option of the same track: the same object, or one with the same track id.
     */
    private static RTCTrackMergeOption find(List<RTCTrackMergeOption> options, QNTrackInfo trackInfo) {
        for (RTCTrackMergeOption option : options) {
            QNTrackInfo held = option.getTrackInfo();
            // A track with a null id matches only the same object.
            if (held == trackInfo || (held.getTrackId() != null && held.getTrackId().equals(trackInfo.getTrackId()))) {
                return option;
            }
        }
        return null;
    }
}
