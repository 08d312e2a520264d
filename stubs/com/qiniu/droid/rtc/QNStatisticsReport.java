// Stand-in for the Qiniu real-time video SDK (not served; a device and media engine, not rebuilt): a track's sending or receiving figures.
package com.qiniu.droid.rtc;

public class QNStatisticsReport {
    public String userId;
    public String trackId;
    public int videoBitrate;
    public int audioBitrate;
}
