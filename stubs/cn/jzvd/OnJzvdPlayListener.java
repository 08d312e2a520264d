package cn.jzvd;

/**
 * Part of the cn.jzvd player replacement: what a player tells its owner while it plays.
 */
public interface OnJzvdPlayListener {

    /** The start button was pressed; return true to stop the player from acting on it. */
    boolean OnJzvdStartBtn(Jzvd jzvd);

    void OnJzvdPrepared(Jzvd jzvd);

    void OnJzvdStart(Jzvd jzvd);

    void OnJzvdPause(Jzvd jzvd);

    void OnJzvdComplete(Jzvd jzvd);

    /** Called on every progress tick while playing. */
    void OnJzvdProgress(Jzvd jzvd);

    /** A timer choice made on the player's own controls (the type is the subclass's menu item). */
    void onStartTimerTask(Jzvd jzvd, int type);

    /** true when playback stalls to buffer, false when it goes on. */
    void onNetUnstable(Jzvd jzvd, boolean unstable);

    /** The player left full screen. */
    void OnScreenChange(Jzvd jzvd);
}
