package com.qiniu.qmedia.component.player

import android.util.Log

/**
 * Stand-in for the QPlayer2 SDK's native library loader. The native player (the other side of the
 * external functions in QPlayerJNI and QMediaItemJNI) is not available to this project; this
 * loads it when an APK ships it, and otherwise logs that it is missing, so that those external
 * calls fail where they are made.
 */
object QPlayerSoLoader {

    private const val TAG = "QPlayerSoLoader"
    private const val LIBRARY = "qplayer2-core"

    @Volatile
    var isLoaded = false
        private set

    @Synchronized
    fun load() {
        if (isLoaded) return
        try {
            System.loadLibrary(LIBRARY)
            isLoaded = true
        } catch (e: UnsatisfiedLinkError) {
            Log.w(TAG, "native player library $LIBRARY not available: ${e.message}")
        }
    }
}
