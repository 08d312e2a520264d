package com.qiniu.qmedia.component.player

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.annotation.Keep

/**
 * 媒体项对象
 *
 * @param mStartPos 起始播放时间点
 * @param logLevel 日志级别
 * @param localStorageDir 本地缓存目录
 * @see QMediaModel
 * @see QLogLevel
 */
class QMediaItemJNI(
    private val mModel: QMediaModel,
    private val mStartPos: Long,
    logLevel: QLogLevel,
    localStorageDir: String
) :
    QIMediaItemStateChangeListenerCollection,
    QIMediaItemControlHandler,
    QIMediaItemUsedHandler,
    QIMediaItemLogHandler {

    companion object {
        /**
         * Index into Thread.stackTrace that log() reads as its caller's frame; the entries before
         * it are getStackTrace and log itself, so adding a wrapper call in between would shift the
         * reported file and line.
         */
        private const val LOG_STACK_TRACE_INDEX = 2
    }

    // region 内部成员

    private var mCurrentState = QMediaItemState.NONE
    /**
     * Zero means "no native instance", either because nativeInit returned 0 or after unInit; every
     * public call checks it first and returns false instead of passing a zero handle to native
     * code.
     */
    internal var mNativePlayMediaPointer: Long = 0
    /**
     * Both listener lists are read on the main thread inside mPlayerHandler; adding or removing
     * from another thread while a message is being dispatched can throw
     * ConcurrentModificationException.
     */
    private val mMediaItemStateChangeListeners = mutableListOf<QIMediaItemStateChangeListener>()
    private val mMediaItemNotifiyListeners = mutableListOf<QIMediaItemNotifyListener>()

    // endregion

    private var mLogLevel = logLevel
    /**
     * Native callbacks can arrive on any thread; posting them to the main looper makes state
     * updates and listener calls run in order on the UI thread.
     */
    private val mPlayerHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MessageIdentify.PLAY_MEDIA_STATE_CHANGE.value -> {
                    // mCurrentState is only written here, on the main thread, so it trails the
                    // native state by however long the message waits in the queue.
                    mCurrentState = msg.obj as QMediaItemState

                    for (listener in mMediaItemStateChangeListeners) {
                        listener.onStateChanged(mCurrentState)
                    }
                }
                MessageIdentify.PLAY_MEDIA_NOTIFIY.value -> {
                    val notify = msg.obj as QMediaItemNotify

                    for (listener in mMediaItemNotifiyListeners) {
                        // msg.data is the Bundle supplied by native code in onNotifyFromNative.
                        listener.onNotify(notify, msg.data)
                    }
                }
            }
        }
    }

    init {
        // The shared library must be loaded before the first external call, which is nativeInit
        // just below.
        QPlayerSoLoader.load()

        // 设备信息
        val deviceModel = Build.MODEL 
        val deviceManufacturer = Build.MANUFACTURER 
        val osVersion = Build.VERSION.RELEASE 
        val apiLevel = Build.VERSION.SDK_INT 
        // 应用信息
        val appId = ""
        val version = ""
        val authorId = ""

        // The first argument is deviceId; it and the app fields are sent as empty strings.
        mNativePlayMediaPointer = nativeInit(
            "",
            deviceModel,
            deviceManufacturer,
            osVersion,
            apiLevel,
            appId,
            version,
            authorId,
            logLevel.level,
            localStorageDir
        )
    }

    /**
     * 开始播放（后台线程接口）.
     * 状态切换为 QMediaItemState.LOADING.
     *
     * @return 是否成功
     */
    override fun start(): Boolean {
        if (mNativePlayMediaPointer == 0L) {
            return false
        }

        // The start position is the one fixed at construction, so every start() begins from
        // mStartPos.
        return nativeStart(mNativePlayMediaPointer, mModel, mStartPos)
    }

    /**
     * 暂停（后台线程接口）.
     * 状态切换为 QMediaItemState.PAUSED.
     *
     * @return 是否成功
     */
    override fun pause(): Boolean {
        if (mNativePlayMediaPointer == 0L) {
            return false
        }

        return nativePause(mNativePlayMediaPointer)
    }

    /**
     * 重新开始播放（后台线程接口）.
     * 状态切换为 QMediaItemState.LOADING.
     *
     * @return 是否成功
     */
    override fun resume(): Boolean {
        if (mNativePlayMediaPointer == 0L) {
            return false
        }

        return nativeResume(mNativePlayMediaPointer)
    }

    /**
     * 停止播放（后台线程接口）.
     * 状态切换为 QMediaItemState.STOPED.
     *
     * @return 是否成功
     */
    override fun stop(): Boolean {
        if (mNativePlayMediaPointer == 0L) {
            return false
        }

        return nativeStop(mNativePlayMediaPointer)
    }

    /**
     * 切换为使用状态（后台线程接口）.
     * 状态切换为 QMediaItemState.USED.
     *
     * @return 是否成功
     */
    override fun used(): Boolean {
        if (mNativePlayMediaPointer == 0L) {
            return false
        }

        return nativeUsed(mNativePlayMediaPointer)
    }

    override fun setLogLevel(level: QLogLevel): Boolean {
        if (mNativePlayMediaPointer == 0L) {
            return false
        }

        // The stored level is updated before the native call, so it changes even if
        // nativeSetLogLevel returns false.
        mLogLevel = level
        return nativeSetLogLevel(mNativePlayMediaPointer, level.level)
    }

    override fun log(level: QLogLevel, log: String): Boolean {
        if (mNativePlayMediaPointer == 0L) {
            return false
        }

        // Each line gets a prefix such as "T12 Foo.kt L34 " with the thread id, file and line,
        // followed by the message.
        val traceInfo: StackTraceElement? = Thread.currentThread().stackTrace[LOG_STACK_TRACE_INDEX]
        val curFileInfo = traceInfo?.let {
            "T${Thread.currentThread().id} ${it.fileName} L${it.lineNumber} "
        } ?: ""
        return nativeLog(mNativePlayMediaPointer, level.level, curFileInfo + log)
    }

    /**
     * native 内部的播放器对象指针置零并释放播放器对象.
     *
     * @return 是否成功
     */
    fun unInit(): Boolean {
        // Calling it again after the first release returns false and does not free the instance
        // twice.
        if (mNativePlayMediaPointer == 0L) {
            return false
        }

        nativeUnInit(mNativePlayMediaPointer)
        // Cleared only after nativeUnInit returns, so later calls see 0 and stop at their guard.
        mNativePlayMediaPointer = 0

        return true
    }

    /**
     * 添加播放器状态监听器
     *
     * @param listener 播放器状态监听器
     * @see QIMediaItemStateChangeListener
     */
    override fun addMediaItemStateChangeListener(listener: QIMediaItemStateChangeListener) {
        mMediaItemStateChangeListeners.add(listener)
    }

    /**
     * 移除指定的播放器状态监听器
     *
     * @param listener 播放器状态监听器
     * @see QIMediaItemStateChangeListener
     */
    override fun removePlayMediaStateChangeListener(listener: QIMediaItemStateChangeListener) {
        // Removes only the first equal entry; a listener added twice is still called once after
        // one removal.
        mMediaItemStateChangeListeners.remove(listener)
    }

    /**
     * 移除所有播放器状态监听器
     */
    override fun removeAllPlayMediaStateChangeListener() {
        mMediaItemStateChangeListeners.clear()
    }

    /**
     * 添加播放器消息监听器
     *
     * @param listener 播放器消息监听器
     * @see QIMediaItemNotifyListener
     */
    internal fun addPlayerNotifyListener(listener: QIMediaItemNotifyListener) {
        mMediaItemNotifiyListeners.add(listener)
    }

    /**
     * 移除指定的播放器消息监听器
     *
     * @param listener 播放器消息监听器
     * @see QIMediaItemNotifyListener
     */
    internal fun removePlayerNotifyListener(listener: QIMediaItemNotifyListener) {
        mMediaItemNotifiyListeners.remove(listener)
    }

    /**
     * 移除所有播放器消息监听器
     */
    internal fun removeAllPlayerNotifyListener() {
        mMediaItemNotifiyListeners.clear()
    }

    @Keep
    private fun onStateChangedFromNative(state: Int) {
        val newMessage = mPlayerHandler.obtainMessage(MessageIdentify.PLAY_MEDIA_STATE_CHANGE.value)
        // Codes that are not known map to NONE rather than throwing.
        newMessage.obj = QMediaItemState.valueOf(state)
        mPlayerHandler.sendMessage(newMessage)
    }

    @Keep
    private fun onNotifyFromNative(notifyId: Int, data: Bundle) {
        val newMessage = mPlayerHandler.obtainMessage(MessageIdentify.PLAY_MEDIA_NOTIFIY.value)
        newMessage.obj = QMediaItemNotify.valueOf(notifyId)
        newMessage.data = data
        mPlayerHandler.sendMessage(newMessage)
    }

    // Native Method

    /**
     * 初始化对象，在 Native 层创建实例
     *
     * @param deviceId 设备id
     * @param deviceModel 设备型号
     * @param deviceManufacturer 设备生产厂商
     * @param osVersion 系统版本号
     * @param apiLevel 系统接口等级
     * @param appId 应用 id
     * @param version 应用版本号
     * @param authorId 应用作者 id
     * @param logLevel 日志输出级别
     * @return 返回 native 实例指针
     */
    private external fun nativeInit(
        deviceId: String,
        deviceModel: String,
        deviceManufacturer: String,
        osVersion: String,
        apiLevel: Int,
        appId: String,
        version: String,
        authorId: String,
        logLevel: Int,
        localStorageDir: String
    ): Long

    /**
     * 开始播放（后台线程接口）.
     *
     * @param nativeMediaItemPointer native 实例指针
     * @param mediaModel 播放源信息
     * @param startPos 播放起始位置
     * @return 是否成功
     * @see QMediaModel
     */
    private external fun nativeStart(
        nativeMediaItemPointer: Long,
        mediaModel: QMediaModel,
        startPos: Long
    ): Boolean

    /**
     * 暂停（后台线程接口）.
     *
     * @param nativeMediaItemPointer native 实例指针
     * @return 是否成功
     */
    private external fun nativePause(nativeMediaItemPointer: Long): Boolean

    /**
     * 重新开始播放（后台线程接口）.
     *
     * @param nativeMediaItemPointer native 实例指针
     * @return 是否成功
     */
    private external fun nativeResume(nativeMediaItemPointer: Long): Boolean

    /**
     * 停止播放（后台线程接口）.
     *
     * @param nativeMediaItemPointer native 实例指针
     * @return 是否成功
     */
    private external fun nativeStop(nativeMediaItemPointer: Long): Boolean

    /**
     * 切换为使用状态（后台线程接口）.
     *
     * @param nativeMediaItemPointer native 实例指针
     * @return 是否成功
     */
    private external fun nativeUsed(nativeMediaItemPointer: Long): Boolean

    /**
     * native 设置日志级别（后台线程接口）.
     *
     * @param nativeMediaItemPointer native 实例指针
     * @param level 日志级别
     * @return 是否成功
     */
    private external fun nativeSetLogLevel(nativeMediaItemPointer: Long, level: Int): Boolean

    /**
     * native 写入日志（后台线程接口）.
     *
     * @param nativeMediaItemPointer native 实例指针
     * @param level 日志级别
     * @param log 日志内容
     * @return 是否成功
     */
    private external fun nativeLog(
        nativeMediaItemPointer: Long,
        level: Int,
        log: String
    ): Boolean

    /**
     * native 内部的播放器对象指针置零并释放播放器对象（后台线程接口）.
     *
     * @param nativeMediaItemPointer native 实例指针
     * @return 是否成功
     */
    private external fun nativeUnInit(nativeMediaItemPointer: Long): Boolean

    /**
     * The what codes used by mPlayerHandler; the two values must stay different.
     */
    enum class MessageIdentify(val value: Int) {
        PLAY_MEDIA_STATE_CHANGE(1),
        PLAY_MEDIA_NOTIFIY(2)
    }
}
