package com.evlevex.client.util.qiniu;

/**
 * The size (px) of the merged live picture; the live screen sets it from the screen size.
 */
public class QNAppServer {

    /**
     * The defaults match the standard capture preset in QiNiuConfig (480 x 848).
     */
    public static int STREAMING_WIDTH = 480;
    public static int STREAMING_HEIGHT = 848;
}
