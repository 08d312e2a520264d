package cn.jzvd;

/**
 * Part of the cn.jzvd player replacement: which player is playing (first floor) and which one is
 * shown full screen (second floor).
 */
public class JzvdMgr {

    private static Jzvd firstFloor;
    private static Jzvd secondFloor;

    public static Jzvd getFirstFloor() {
        return firstFloor;
    }

    public static void setFirstFloor(Jzvd jzvd) {
        firstFloor = jzvd;
    }

    public static Jzvd getSecondFloor() {
        return secondFloor;
    }

    public static void setSecondFloor(Jzvd jzvd) {
        secondFloor = jzvd;
    }

    /** The full-screen player if there is one, else the playing one. */
    public static Jzvd getCurrentJzvd() {
        return secondFloor != null ? secondFloor : firstFloor;
    }

    /** Leaves full screen and stops the playing player. */
    public static void completeAll() {
        if (secondFloor != null) Jzvd.quitFullscreenOrTinyWindow();
        if (firstFloor != null) {
            Jzvd playing = firstFloor;
            firstFloor = null;
            playing.onCompletion();
        }
    }
}
