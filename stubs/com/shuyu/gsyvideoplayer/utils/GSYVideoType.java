package com.shuyu.gsyvideoplayer.utils;

/**
 * Replacement for GSYVideoPlayer's display setting: the shape every GSY player gives its picture.
 */
public class GSYVideoType {

    /** The video's own aspect ratio, fitted into the player. */
    public static final int SCREEN_TYPE_DEFAULT = 0;
    public static final int SCREEN_TYPE_16_9 = 1;
    public static final int SCREEN_TYPE_4_3 = 2;
    /** Fills the player, cutting off what does not fit. */
    public static final int SCREEN_TYPE_FULL = 4;
    /** Stretched to the player's size. */
    public static final int SCREEN_MATCH_FULL = -4;

    private static int showType = SCREEN_TYPE_DEFAULT;

    public static int getShowType() {
        return showType;
    }

    public static void setShowType(int type) {
        showType = type;
    }
}
