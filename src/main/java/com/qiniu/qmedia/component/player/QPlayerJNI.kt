/*
 * Wraps one native player instance behind a Long handle and forwards every control, render and
 * logging call to a JNI function, returning false without calling native code while no instance
 * exists. The lifecycle is init, then control calls, then unInit; after unInit, init can create a
 * new instance. Native state changes and notifications are wrapped in Messages and posted to a
 * main-looper Handler. That Handler then updates the cached state and fans events out to the two
 * listener lists, so listeners always run on the main thread. Loading the native library in the
 * companion object happens before any external function can be called.
 */
package com.qiniu.qmedia.component.player

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import android.util.Log
import android.view.Surface
import com.qiniu.qmedia.component.player.QPlayerSetting.QPlayerBlind
import com.qiniu.qmedia.component.player.QPlayerSetting.QPlayerDecoder
import com.qiniu.qmedia.component.player.QPlayerSetting.QPlayerRenderRatio
import com.qiniu.qmedia.component.player.QPlayerSetting.QPlayerSeek
import com.qiniu.qmedia.component.player.QPlayerSetting.QPlayerStart

/**
 * QPlayer播放器JNI层
 */
class QPlayerJNI(private var mLogLevel : QLogLevel, private val mLocalStorageDir: String) : QIPlayerStateChangeListenerCollection, QIPlayerControlHandler, QIPlayerRenderHandler,
    QIPlayerLogHandler {
    /**
     * Handle of the native player; 0 means no instance. init sets it, unInit clears it, and every
     * wrapper below checks it before calling native code.
     */
    private var mNativePlayerPointer : Long = 0
    private var mWakeLock: PowerManager.WakeLock? = null

    /**
     * State listeners and notify listeners live in separate lists. The notify list can only be
     * managed from inside this module through the internal methods below.
     */
    private val mPlayerStateChangeListeners = mutableListOf<QIPlayerStateChangeListener>()
    private val mPlayerNotifiyListeners = mutableListOf<QIPlayerNotifyListener>()

    /**
     * Last state delivered by the Handler. It is only written on the main thread, just before the
     * state listeners are called.
     */
    private var mCurrentPlayerState: QPlayerState = QPlayerState.NONE
    override fun addPlayerStateChangeListener(listener: QIPlayerStateChangeListener) {
        mPlayerStateChangeListeners.add(listener)
    }

    override fun removePlayerStateChangeListener(listener: QIPlayerStateChangeListener) {
        mPlayerStateChangeListeners.remove(listener)
    }

    override fun removeAllPlayerStateChangeListener() {
        mPlayerStateChangeListeners.clear()
    }

    internal fun addPlayerNotifyListener(listener: QIPlayerNotifyListener) {
        mPlayerNotifiyListeners.add(listener)
    }

    internal fun removePlayerNotifyListener(listener: QIPlayerNotifyListener) {
        mPlayerNotifiyListeners.remove(listener)
    }

    internal fun removeAllPlayerNotifyListener() {
        mPlayerNotifiyListeners.clear()
    }

    /**
     * Bound to the main Looper, so posting from any thread moves the listener callbacks onto the
     * UI thread. The message's what field, taken from MessageIdentify, selects which list is
     * notified.
     */
    private val mPlayerHandler: Handler = object: Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MessageIdentify.PLAYER_STATE_CHANGE.value) {
                mCurrentPlayerState = msg.obj as QPlayerState
                for (listener in mPlayerStateChangeListeners) {
                    listener.onStateChanged(mCurrentPlayerState)
                }
            } else if (msg.what  == MessageIdentify.PLAYER_NOTIFIY.value) {
                val notify = msg.obj as QPlayerNotify
                val bundle = msg.data
                for (listener in mPlayerNotifiyListeners) {
                    listener.onNotify(notify, bundle)
                }
            }
        }
    }

    /**
     * Converts the raw Int to QPlayerState on the calling thread and queues it. Listeners see the
     * change later, when the main Looper reaches the message, not during this call.
     */
    private fun onStateChangedFromNative(newPlayerState: Int) {
        //回抛消息到主线程回调
        val message: Message = mPlayerHandler.obtainMessage(MessageIdentify.PLAYER_STATE_CHANGE.value)
        message.obj = QPlayerState.valueOf(newPlayerState)
        mPlayerHandler.sendMessage(message)
    }

    private fun onNotifyFromNative(notifyId: Int, bundle: Bundle?) {
        //回抛消息到主线程回调
        val message: Message = mPlayerHandler.obtainMessage(MessageIdentify.PLAYER_NOTIFIY.value)
        // QPlayerNotify.valueOf scans every entry and returns NONE for an id it does not know. An
        // unknown id is still delivered, as NONE, rather than dropped.
        message.obj = QPlayerNotify.valueOf(notifyId)
        // A null bundle is stored as the message data and reaches listeners as msg.data.
        message.data = bundle
        mPlayerHandler.sendMessage(message)
    }

    /**
     * Creates the native player once. A second call while a handle exists returns false and keeps
     * the existing instance.
     */
    override fun init(context: Context): Boolean {
        if (mNativePlayerPointer != 0.toLong()) {
            return false
        }
        // Arguments are positional and must match the nativeInit signature order. Device model,
        // manufacturer, OS release and API level come from Build, and the appId slot receives the
        // application package name.
        mNativePlayerPointer = nativeInit(
            "",
            Build.MODEL,
            Build.MANUFACTURER,
            Build.VERSION.RELEASE,
            Build.VERSION.SDK_INT,
            "1.1.4",
            getPacketName(context),
            "",
            "",
            mLogLevel.level,
            mLocalStorageDir
        )
        // A zero handle from nativeInit means creation failed; the wrappers then keep returning
        // false until init succeeds.
        return mNativePlayerPointer != 0.toLong()
    }

    override fun pauseRender(): Boolean {
        if (mNativePlayerPointer == 0.toLong()) {
            return false
        }
        return nativePauseRender(mNativePlayerPointer)
    }

    /**
     * Message codes used to route messages inside mPlayerHandler. The two values must stay
     * distinct.
     */
    enum class MessageIdentify(val value: Int) {
        PLAYER_STATE_CHANGE(1),
        PLAYER_NOTIFIY(2),
    }

    /**
     * 跳转，seek到[position]位置
     * @return true:设置成功，false:设置失败
     */
    override fun seek(position: Long): Boolean {
        if (mNativePlayerPointer == 0.toLong()) {
            return false
        }
        return nativeSeek(mNativePlayerPointer, position)
    }

    override fun switchQuality(userType: String, urlType: QURLType, quality: Int, immediately: Boolean): Boolean {
        if (mNativePlayerPointer == 0.toLong()) {
            return false
        }
        return nativeSwitchQuality(mNativePlayerPointer, userType, urlType.value, quality, immediately)
    }

    /**
     * 恢复渲染
     * @return true:设置成功，false:设置失败
     */
    override fun resumeRender(): Boolean {
        if (mNativePlayerPointer == 0.toLong()) {
            return false
        }
        return nativeResumeRender(mNativePlayerPointer)
    }
    /**
     * 停止
     * @return true:设置成功，false:设置失败
     */
    override fun stop(): Boolean {
        if (mNativePlayerPointer == 0.toLong()) {
            return false
        }
        return nativeStop(mNativePlayerPointer)
    }
    /**
     * 释放
     * @return true:设置成功，false:设置失败
     */
    override fun release(): Boolean {
        if (mNativePlayerPointer == 0.toLong()) {
            return false
        }
        // release only forwards to native code and keeps the handle, so calls after release still
        // reach the native instance. Only unInit clears the handle.
        return nativeRelease(mNativePlayerPointer)
    }

    /***
     * 释放player native内资源
     */
    fun unInit(): Boolean {
        if (mNativePlayerPointer == 0.toLong()) {
            return false
        }
        nativeUninit(mNativePlayerPointer)
        // Zeroing the handle after nativeUninit makes every later wrapper call return false
        // instead of passing a stale handle. It also lets init run again.
        mNativePlayerPointer = 0
        Log.i(TAG, "android platform unInit")
        return true
    }
    /**
     * 设置播放信息并播放
     * @param mediaItem 待播放的信息
     * @return true:设置成功，false:设置失败
     */
    override fun playMediaItem(mediaItem: QMediaItemContext): Boolean {
        if (mNativePlayerPointer == 0.toLong()) {
            return false
        }
        // Passes the media item's own native handle, taken from its mQPlayMediaJNI, so that item
        // must already hold a native instance.
        if (nativePlayMediaItem(
                mNativePlayerPointer,
                mediaItem.mQPlayMediaJNI.mNativePlayMediaPointer
            )
        ) {
            return true
        }
        return false
    }

    /**
     * 播放Model
     * @param mediaModel 待播放的信息
     * @param startPos 起始播放位置
     * @return true:设置成功，false:设置失败
     */
    override fun playMediaModel(mediaModel: QMediaModel, startPos: Long): Boolean {
        if (mNativePlayerPointer == 0.toLong()) {
            return false
        }
        // Unlike playMediaItem, this passes the Kotlin QMediaModel object itself and the start
        // position directly to native code.
        if (nativePlay(mNativePlayerPointer, mediaModel, startPos)) {
            return true
        }
        return false
    }

    override fun setSpeed(speed: Float): Boolean {
        if (mNativePlayerPointer == 0.toLong()) {
            return false
        }
        return nativeSetSpeed(mNativePlayerPointer, speed)
    }

    override fun setSurface(surface: Surface?): Boolean {
        if (mNativePlayerPointer == 0.toLong()) {
            return false
        }
        // The Surface is passed as Any?, so null is forwarded to nativeSetSurfaceHolder unchanged.
        return nativeSetSurfaceHolder(mNativePlayerPointer, surface)
    }

    override fun synchSurfaceSize(width: Int, height: Int): Boolean {
        if (mNativePlayerPointer == 0.toLong()) {
            return false
        }
        return nativeSynchSurfaceSize(mNativePlayerPointer, width, height)
    }

    override fun setRenderRatio(ratio: QPlayerRenderRatio): Boolean {
        if (mNativePlayerPointer == 0.toLong()) {
            return false
        }
        return  nativeSetRenderRatio(mNativePlayerPointer, ratio.value)
    }

    override fun setBlindType(type: QPlayerBlind): Boolean {
        if (mNativePlayerPointer == 0.toLong()) {
            return false
        }
        return nativeSetBlindType(mNativePlayerPointer, type.value)
    }

    override fun setPanoramaViewRotate(rotateX: Float, rotateY: Float): Boolean {
        if (mNativePlayerPointer == 0.toLong()) {
            return false
        }
        return nativeSetPanoramaViewRotate(mNativePlayerPointer, rotateX, rotateY)
    }

    override fun setDecodeType(type: QPlayerDecoder): Boolean {
        if (mNativePlayerPointer == 0.toLong()) {
            return false
        }
        return nativeSetDecoderType(mNativePlayerPointer, type.value)
    }

    override fun setStartAction(action: QPlayerStart): Boolean {
        if (mNativePlayerPointer == 0.toLong()) {
            return false
        }
        return nativeSetStartAction(mNativePlayerPointer, action.value)
    }

    override fun setSeekMode(mode: QPlayerSeek): Boolean {
        if (mNativePlayerPointer == 0.toLong()) {
            return false
        }
        return nativeSetSeekMode(mNativePlayerPointer, mode.value)
    }

    override fun forceAuthenticationFromNetwork(): Boolean {
        if (mNativePlayerPointer == 0.toLong()) {
            return false
        }
        return nativeForceAuthenticationFromNetwork(mNativePlayerPointer)
    }

    override fun setSEIEnable(enable: Boolean): Boolean {
        if (mNativePlayerPointer == 0.toLong()) {
            return false
        }
        return nativeSetSEIEnable(mNativePlayerPointer, enable)
    }

    override fun setLogLevel(level: QLogLevel): Boolean {
        if (mNativePlayerPointer == 0.toLong()) {
            return false
        }
        // The stored level changes only when a native instance exists. Before init this returns
        // false, and init still uses the level given to the constructor.
        mLogLevel = level
        return nativeSetLogLevel(mNativePlayerPointer, level.level)
    }

    /**
     * Returns the package name from applicationInfo, which init passes as the appId argument of
     * nativeInit.
     */
    private fun getPacketName(context: Context): String {
        val PackageName = context.applicationInfo.packageName
        return PackageName
    }

    //local log for native
    override fun log(level: QLogLevel, log: String): Boolean {
        //check the native pointer
        if (mNativePlayerPointer == 0.toLong()) {
            return false
        }
        var threadInfo = "";
        // Reads the stack frame at LOG_STACK_TRACE_INDEX of the current thread's trace to find the
        // caller's file and line.
        val stractTrace = Thread.currentThread().stackTrace[LOG_STACK_TRACE_INDEX]
        if (stractTrace != null) {
            threadInfo = "T" + Thread.currentThread().id + " " +
                    stractTrace.fileName + " L" + stractTrace.lineNumber + " "
        }
        return nativeLog(mNativePlayerPointer, level.level, threadInfo + log)
    }

    /**
     * Draws a single frame at the given frame time in nanoseconds. QPlayerNotify documents
     * NOTIFY_SCREEN_RENDER_OVER_ONE_FRAME as the callback for this call after a pause.
     */
    fun renderOneFrame(frameTimeNanos: Long): Boolean {
        if (mNativePlayerPointer == 0.toLong()) {
            return false
        }
        return nativeRenderOneFrame(mNativePlayerPointer, frameTimeNanos)
    }

    //region 核心模块
    /***
     * 内部初始化
     * [appId] app包名
     * [logLevel] 日志级别
     * [localStorageDir] 本地存储目录
     */
    private external fun nativeInit( //deviceId
        deviceId: String,
        //deviceModel
        deviceModel: String,
        //deviceManufacturer
        deviceManufacturer: String,
        //osVersion
        osVersion: String,
        //apiLevel
        apiLevel: Int,
        //qplayer2Version
        qplayer2Version: String,
        //appId
        appId: String,
        //appVersion
        appVersion: String,
        //authorId
        authorId: String,
        //logLevel
        logLevel: Int,
        //localStorageDir
        localStorageDir : String,
    ): Long

    /**
     * 暂停
     * @param nativePlayerPointer native指针地址
     */
    private external fun nativePause(nativePlayerPointer: Long): Boolean

    /**
     * Called by pauseRender. The Kotlin-side guard already ensures the handle is nonzero.
     */
    private external fun nativePauseRender(nativePlayerPointer: Long): Boolean

    /**
     * 恢复
     * @param nativePlayerPointer native指针地址
     */
    private external fun nativeResume(nativePlayerPointer: Long): Boolean

    /**
     * 恢复渲染
     * @param nativePlayerPointer native指针地址
     */
    private external fun nativeResumeRender(nativePlayerPointer: Long): Boolean

    /**
     * 停止
     * @param nativePlayerPointer native指针地址
     */
    private external fun nativeStop(nativePlayerPointer: Long): Boolean

    /**
     * 释放
     * @param nativePlayerPointer native指针地址
     */
    private external fun nativeRelease(nativePlayerPointer: Long): Boolean

    /**
     * 卸载
     * @param nativePlayerPointer native指针地址
     */
    private external fun nativeUninit(nativePlayerPointer: Long): Boolean

    /**
     * 播放MediaItem
     * @param nativePlayerPointer native指针
     * @param nativeMediaItemPointer nativeMedia指针
     */
    private external fun nativePlayMediaItem(
        nativePlayerPointer: Long,
        nativeMediaItemPointer: Long
    ): Boolean

    /**
     * Native entry point behind playMediaModel. It receives the model object rather than a native
     * handle.
     */
    private external fun nativePlay(
        nativePlayerPointer: Long,
        mediaModel: QMediaModel,
        startPos: Long
    ):Boolean

    private external fun nativeSeek(nativePlayerPointer: Long, position: Long): Boolean

    /**
     * urlType arrives as the Int value of QURLType. userType and quality are passed through
     * unchanged.
     */
    private external fun nativeSwitchQuality(nativePlayerPointer: Long, userType: String, urlType: Int, quality: Int, immediately: Boolean): Boolean

    private external fun nativeSetSpeed(nativePlayerPointer: Long, speed: Float): Boolean

    /**
     * Declared with Any? rather than Surface, so any object, including null, can be handed to
     * native code.
     */
    private external fun nativeSetSurfaceHolder(
        nativePlayerPointer: Long,
        surfaceHolder: Any?
    ): Boolean

    private external fun nativeSynchSurfaceSize(
        nativePlayerPointer: Long,
        width: Int,
        height: Int
    ): Boolean

    /**
     * Each setting enum (render ratio, blind type, decoder, start action, seek mode) is passed as
     * its Int value field. The native side therefore matches on those numbers, not on enum
     * ordinals.
     */
    private external fun nativeSetRenderRatio(nativePlayerPointer: Long, ratio: Int): Boolean

    private external fun nativeSetBlindType(nativePlayerPointer: Long, type: Int): Boolean
    private external fun nativeSetPanoramaViewRotate(
        nativePlayerPointer: Long,
        rotateX: Float,
        rotateY: Float
    ): Boolean

    private external fun nativeSetDecoderType(nativePlayerPointer: Long, type: Int): Boolean

    private external fun nativeSetStartAction(nativePlayerPointer: Long, mode: Int): Boolean

    private external fun nativeSetSeekMode(nativePlayerPointer: Long, mode: Int): Boolean

    private external fun nativeForceAuthenticationFromNetwork(nativePlayerPointer: Long): Boolean

    private external fun nativeSetSEIEnable(nativePlayerPointer: Long, enable: Boolean): Boolean

    private external fun nativeSetLogLevel(nativePlayerPointer: Long, level: Int): Boolean

    /**
     * Receives the already prefixed message built by log, together with the numeric level of
     * QLogLevel.
     */
    private external fun nativeLog(
        nativePlayerPointer: Long,
        level: Int,
        log: String
    ): Boolean

    private external fun nativeRenderOneFrame(
        nativePlayerPointer: Long,
        frameTimeNanos: Long
    ): Boolean

    companion object {
        /**
         * Stack depth read by log to locate the caller's frame. Adding a wrapper call between the
         * caller and log would shift the frame it reports.
         */
        private const val LOG_STACK_TRACE_INDEX = 2
        const val TAG = "QPlayerJNI"
        /**
         * Runs when QPlayerJNI is first initialized, so the native library is loaded before any
         * instance can call an external function.
         */
        init {
            QPlayerSoLoader.load()
        }
    }
}
