// Stand-in for the Qiniu real-time video SDK (not served; a device and media engine, not rebuilt): how a track fills its place in a
// merged picture.
package com.qiniu.droid.rtc.model;

public enum QNStretchMode {
    ASPECT_FILL, ASPECT_FIT, SCALE_TO_FIT
}
