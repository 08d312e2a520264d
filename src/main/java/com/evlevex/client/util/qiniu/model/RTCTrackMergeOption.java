package com.evlevex.client.util.qiniu.model;

import com.qiniu.droid.rtc.QNTrackInfo;
import com.qiniu.droid.rtc.model.QNMergeTrackOption;

/**
 * One published track in the merged live picture: its place there and whether it takes part.
 */
public class RTCTrackMergeOption {

    private final QNTrackInfo trackInfo;
    private final QNMergeTrackOption mergeTrackOption = new QNMergeTrackOption();
    /**
     * Every track starts included.
     */
    private boolean trackInclude = true;

    public RTCTrackMergeOption(QNTrackInfo trackInfo) {
        this.trackInfo = trackInfo;
        // The id is copied only here, so a track whose id changes needs a new option, as
        // refreshMergeData creates.
        mergeTrackOption.setTrackId(trackInfo.getTrackId());
    }

    public QNTrackInfo getTrackInfo() {
        return trackInfo;
    }

    public QNMergeTrackOption getQNMergeTrackOption() {
        return mergeTrackOption;
    }

    public boolean isTrackInclude() {
        return trackInclude;
    }

    public void setTrackInclude(boolean trackInclude) {
        this.trackInclude = trackInclude;
    }

    /**
     * Takes the place (position, layer, size, stretch) of the given layout slot.
     */
    public void updateQNMergeTrackOption(QNMergeTrackOption layout) {
        // Only the place is copied. The track id stays as set by the constructor.
        mergeTrackOption.setX(layout.getX());
        mergeTrackOption.setY(layout.getY());
        mergeTrackOption.setZ(layout.getZ());
        mergeTrackOption.setWidth(layout.getWidth());
        mergeTrackOption.setHeight(layout.getHeight());
        mergeTrackOption.setStretchMode(layout.getStretchMode());
    }
}
