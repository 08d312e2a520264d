package cn.jzvd;

/**
 * Part of the cn.jzvd player replacement: the player's own previous/next and video/audio
 * buttons, handed to its owner.
 */
public interface OnVideoControlListener {

    /** true for "previous", false for "next". */
    void onVideoPosControl(boolean isPre);

    void onVideoTypeControl(boolean open);
}
